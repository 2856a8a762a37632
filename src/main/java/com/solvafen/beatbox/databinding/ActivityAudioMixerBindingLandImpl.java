/*
 * Binds the landscape audio mixer layout to a handful of boolean flags and one click listener, and
 * keeps the header buttons, the record button images and three included panel bindings in step
 * with them. Setters store a value, set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, derives the enable states, and touches only the views whose
 * bits were set. Every button click comes back through _internalCallbackOnClick and is forwarded
 * to the one listener given to setClicks. The lifecycle owner, invalidation and pending checks are
 * passed on to the three included bindings.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.utils.common.CommonUtils;

public class ActivityAudioMixerBindingLandImpl extends ActivityAudioMixerBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    /**
     * Describes the three included layouts so mapBindings can inflate-bind them into the same
     * bindings array as the plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 50 to match the bindings array built in the public constructor, so every index
        // used below must stay under 50.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(50);
        // The includes hang off root index 0 and land at indexes 18, 19 and 20, which the private
        // constructor casts to the panel and progress binding types.
        sIncludes.setIncludes(0, 
            new String[] {"mixer_tools_panel", "mixer_settings_panel", "percent_progress"},
            new int[] {18, 19, 20},
            new int[] {com.solvafen.beatbox.R.layout.mixer_tools_panel, com.solvafen.beatbox.R.layout.mixer_settings_panel, com.solvafen.beatbox.R.layout.percent_progress});
        // Views found by resource id rather than by tag get indexes 21 to 49; indexes 0 to 17 are
        // the tagged views that the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solvafen.beatbox.R.id.app_bar, 21);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.headphones_on_off_icon, 22);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.undo_redo_panel, 23);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.project_info_panel, 24);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.project_size, 25);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.playback_ms_value, 26);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.duration_ms_value, 27);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.buy_pro_text, 28);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_panel, 29);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.drawer_horizontal_scroll, 30);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.contentContainer, 31);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.timeline_container, 32);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.timeline_view, 33);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.group_selection_container, 34);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.group_selection_check_box, 35);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_repeat_tool_btn_name, 36);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.drawer_vertical_scrll, 37);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.record_track_view, 38);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.tracksLayout, 39);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.time_line_touch_mask, 40);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.indicatorView, 41);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.dragIndicator, 42);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.overlay_play_stop_btn, 43);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.audio_chooser_sheet, 44);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.adViewContainer, 45);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_tool_bottom_sheet, 46);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_effects_tool_sheet, 47);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_effect_tool_details_bottom_sheet, 48);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.tooltip_masked_view, 49);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views held only by this class, with no base-class field; their enabled state follows
     * CanPlay, AllowUndo or AllowRedo in executeBindings.
     */
    @NonNull
    private final android.widget.ImageView boundImageView11;
    @NonNull
    private final android.widget.ImageView boundImageView2;
    @NonNull
    private final android.widget.ImageView boundImageView4;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // click listeners
    private final android.view.View.OnClickListener recClickListener;
    /**
     * Each click listener carries a fixed source id from 1 to 10, and that id is what
     * _internalCallbackOnClick switches on; all of them end up calling mClicks.
     */
    private final android.view.View.OnClickListener orientationClickListener;
    private final android.view.View.OnClickListener mixerSettingsClickListener;
    private final android.view.View.OnClickListener addTrackClickListener;
    private final android.view.View.OnClickListener buyProClickListener;
    private final android.view.View.OnClickListener headphonesClickListener;
    private final android.view.View.OnClickListener exportClickListener;
    private final android.view.View.OnClickListener undoClickListener;
    private final android.view.View.OnClickListener redoClickListener;
    private final android.view.View.OnClickListener closeClickListener;

    /**
     * Resolves all 50 views and included bindings from the inflated root in one pass, then hands
     * the array to the private constructor.
     */
    public ActivityAudioMixerBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot of bindings to the type the base class expects; a view of another type in
     * the layout would fail here with a ClassCastException.
     */
    private ActivityAudioMixerBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching cases 0 to 2 in onFieldChange.
        // Two base fields receive null, so code reaching them through this binding must allow for
        // null.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[45]
            , null
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[44]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.view.View) bindings[42]
            , (com.solvafen.beatbox.view.container.LockableHorizontalScrollView) bindings[30]
            , (com.solvafen.beatbox.view.container.LockableScrollView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.CheckBox) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[22]
            , (com.solvafen.beatbox.view.drawing.IndicatorView) bindings[41]
            , (android.widget.FrameLayout) bindings[48]
            , (android.widget.FrameLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (android.widget.FrameLayout) bindings[3]
            , (com.solvafen.beatbox.databinding.MixerSettingsPanelBinding) bindings[19]
            , (android.widget.FrameLayout) bindings[46]
            , (com.solvafen.beatbox.databinding.MixerToolsPanelBinding) bindings[18]
            , (android.widget.FrameLayout) bindings[10]
            , null
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.solvafen.beatbox.pagesredesign.audiomixer.MixerRecordTrackView) bindings[38]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (com.solvafen.beatbox.view.drawing.TimeLineView) bindings[33]
            , (com.solvafen.beatbox.view.drawing.tooltip.MaskedToolTipView) bindings[49]
            , (com.solvafen.beatbox.pagesredesign.audiomixer.MixerTracksDrawerView) bindings[39]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            );
        // Clearing the tags that mapBindings used to find these views leaves them free for other
        // code that calls setTag.
        this.addTrackBtn.setTag(null);
        this.buyPro.setTag(null);
        this.closeBtn.setTag(null);
        this.exportBtn.setTag(null);
        this.headphonesOnOff.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.boundImageView11 = (android.widget.ImageView) bindings[11];
        this.boundImageView11.setTag(null);
        this.boundImageView2 = (android.widget.ImageView) bindings[2];
        this.boundImageView2.setTag(null);
        this.boundImageView4 = (android.widget.ImageView) bindings[4];
        this.boundImageView4.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.mixerSettingsBtn.setTag(null);
        // Registers each included binding as a child, so its changes reach onFieldChange and its
        // rebinds are tied to this one.
        setContainedBinding(this.mixerSettingsPanel);
        setContainedBinding(this.mixerToolsPanel);
        this.orientationBtn.setTag(null);
        setContainedBinding(this.progressMask);
        this.recBtn.setTag(null);
        this.recBtnCircleImage.setTag(null);
        this.recBtnRectImage.setTag(null);
        this.redoBtn.setTag(null);
        this.undoBtn.setTag(null);
        // Marks the root so the binding can later be found again from the view.
        setRootTag(root);
        // listeners
        this.recClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 7);
        // Listeners are built after setRootTag but before invalidateAll, because the first binding
        // pass attaches them to the buttons.
        this.orientationClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 6);
        this.mixerSettingsClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        this.addTrackClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 10);
        this.buyProClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 8);
        this.headphonesClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        this.exportClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 9);
        this.undoClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
        this.redoClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 5);
        this.closeClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        // Leaves only the 0x10000 bit set, so the first executeBindings pass sets every listener
        // and computes every enable and visibility state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x10000 is in every outer mask in executeBindings
                // except the internal 0x240000, and already forces a full refresh.
                mDirtyFlags = 0x10000L;
        }
        // The included panels get their own full refresh as well, so one call refreshes the whole
        // screen.
        mixerToolsPanel.invalidateAll();
        mixerSettingsPanel.invalidateAll();
        progressMask.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first, then each included binding, and returns true at
        // the first pending one.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mixerToolsPanel.hasPendingBindings()) {
            return true;
        }
        if (mixerSettingsPanel.hasPendingBindings()) {
            return true;
        }
        if (progressMask.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps numeric variable ids to setters and returns false for any id it does not know, leaving
     * state unchanged. A null value for a boolean id throws a NullPointerException on unboxing,
     * and a value of the wrong type throws a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (60 == variableId) {
            setShowSettingsPanel((boolean) variable);
        }
        else if (5 == variableId) {
            setCanUndo((boolean) variable);
        }
        else if (19 == variableId) {
            setHasOverlaySamples((boolean) variable);
        }
        else if (33 == variableId) {
            setIsMainPlaying((boolean) variable);
        }
        else if (46 == variableId) {
            setPlayWhileRecord((boolean) variable);
        }
        else if (28 == variableId) {
            setIsEmptyProject((boolean) variable);
        }
        else if (55 == variableId) {
            setShowGridButton((boolean) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (59 == variableId) {
            setShowSampleToolsPanel((boolean) variable);
        }
        else if (37 == variableId) {
            setIsRecording((boolean) variable);
        }
        else if (3 == variableId) {
            setCanRedo((boolean) variable);
        }
        else if (24 == variableId) {
            setIsDragging((boolean) variable);
        }
        else if (39 == variableId) {
            setIsTrackSelected((boolean) variable);
        }
        else {
            // Unknown ids are reported back to the caller rather than ignored quietly.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to each included binding too, so they observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mixerToolsPanel.setLifecycleOwner(lifecycleOwner);
        mixerSettingsPanel.setLifecycleOwner(lifecycleOwner);
        progressMask.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change in an observed child to its handler by local field id: 0 is the tools panel,
     * 1 the progress mask and 2 the settings panel. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMixerToolsPanel((com.solvafen.beatbox.databinding.MixerToolsPanelBinding) object, fieldId);
            case 1 :
                return onChangeProgressMask((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
            case 2 :
                return onChangeMixerSettingsPanel((com.solvafen.beatbox.databinding.MixerSettingsPanelBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts as a change; bit 0x1 then makes hasPendingBindings report true. No
     * branch in executeBindings tests 0x1, 0x2 or 0x4 directly.
     */
    private boolean onChangeMixerToolsPanel(com.solvafen.beatbox.databinding.MixerToolsPanelBinding MixerToolsPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressMask(com.solvafen.beatbox.databinding.PercentProgressBinding ProgressMask, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerSettingsPanel(com.solvafen.beatbox.databinding.MixerSettingsPanelBinding MixerSettingsPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits set by the setters: 0x8 showSettingsPanel, 0x10 canUndo, 0x40 isMainPlaying, 0x400
     * clicks, 0x1000 isRecording, 0x2000 canRedo. Each setter stores the value, sets its bit under
     * the lock, notifies its property id and asks for a rebind.
     */
    public void setShowSettingsPanel(boolean ShowSettingsPanel) {
        this.mShowSettingsPanel = ShowSettingsPanel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public void setCanUndo(boolean CanUndo) {
        this.mCanUndo = CanUndo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit is set and no rebind is requested. setPlayWhileRecord,
     * setIsEmptyProject, setShowGridButton, setShowSampleToolsPanel, setIsDragging and
     * setIsTrackSelected do the same.
     */
    public void setHasOverlaySamples(boolean HasOverlaySamples) {
        this.mHasOverlaySamples = HasOverlaySamples;
    }
    public void setIsMainPlaying(boolean IsMainPlaying) {
        this.mIsMainPlaying = IsMainPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public void setPlayWhileRecord(boolean PlayWhileRecord) {
        this.mPlayWhileRecord = PlayWhileRecord;
    }
    public void setIsEmptyProject(boolean IsEmptyProject) {
        this.mIsEmptyProject = IsEmptyProject;
    }
    public void setShowGridButton(boolean ShowGridButton) {
        this.mShowGridButton = ShowGridButton;
    }
    /**
     * A null listener is allowed; clicks are then dropped in _internalCallbackOnClick, and the
     * included panels receive null on the next pass.
     */
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setShowSampleToolsPanel(boolean ShowSampleToolsPanel) {
        this.mShowSampleToolsPanel = ShowSampleToolsPanel;
    }
    /**
     * Bit 0x1000 drives both record images and, through CanPlay and AllowRecord, the enable state
     * of most buttons.
     */
    public void setIsRecording(boolean IsRecording) {
        this.mIsRecording = IsRecording;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setCanRedo(boolean CanRedo) {
        this.mCanRedo = CanRedo;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setIsDragging(boolean IsDragging) {
        this.mIsDragging = IsDragging;
    }
    public void setIsTrackSelected(boolean IsTrackSelected) {
        this.mIsTrackSelected = IsTrackSelected;
    }

    /**
     * Applies pending changes in one pass on the thread that runs bindings. Derived values are
     * recomputed only when a mask covering their inputs is dirty, and each view group is written
     * only when its own mask matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setter that runs during this pass sets a
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so the whole pass works from one set of values even if
        // a setter runs meanwhile.
        boolean showSettingsPanel = mShowSettingsPanel;
        boolean canUndo = mCanUndo;
        boolean isMainPlaying = mIsMainPlaying;
        android.view.View.OnClickListener clicks = mClicks;
        boolean isRecording = mIsRecording;
        boolean canRedo = mCanRedo;
        // Defaults used when the matching mask is clean; the enable writes below run only under
        // masks that are subsets of the one that computes CanPlay.
        boolean isMainPlayingBooleanFalse = false;
        int isRecordingViewVISIBLEViewGONE = 0;
        int isRecordingViewGONEViewVISIBLE = 0;
        boolean CanPlay = false;
        boolean AllowUndo = false;
        boolean AllowRecord = false;
        boolean AllowRedo = false;

        // Mask 0x13050 covers invalidateAll, canRedo, isRecording, canUndo and isMainPlaying,
        // which are all the inputs of CanPlay. The bits 0x40000 and 0x20000 record which way
        // !isMainPlaying went, for use by the next block.
        if ((dirtyFlags & 0x13050L) != 0) {
            // read !isMainPlaying
            isMainPlayingBooleanFalse = !isMainPlaying;
            if (isMainPlayingBooleanFalse) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
            if ((dirtyFlags & 0x11040L) != 0) {
                if (isMainPlayingBooleanFalse) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // Mask 0x11000 is invalidateAll or isRecording; the two visibility values are exact
        // opposites, so exactly one of the two record images is VISIBLE.
        if ((dirtyFlags & 0x11000L) != 0) {
            if (isRecording) {
                    dirtyFlags |= 0x1100000L;
            }
            else {
                    dirtyFlags |= 0x880000L;
            }
            // the stop image shows while recording, the record image otherwise
            isRecordingViewVISIBLEViewGONE = ((isRecording) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            isRecordingViewGONEViewVISIBLE = ((isRecording) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Bit 0x40000 is set only when isMainPlaying is false, so CanPlay picks up !isRecording
        // only then and otherwise stays false here.
        if ((dirtyFlags & 0x240000L) != 0) {
            if ((dirtyFlags & 0x11000L) != 0) {
                if (isRecording) {
                        dirtyFlags |= 0x1100000L;
                }
                else {
                        dirtyFlags |= 0x880000L;
                }
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                // read !isRecording
                CanPlay = !isRecording;
            }
        }
        // Gives CanPlay = !isMainPlaying && !isRecording. With isMainPlaying false and isRecording
        // false, CanPlay is true. If either is true, CanPlay is false.
        if ((dirtyFlags & 0x13050L) != 0) {
            // read !isMainPlaying && !isRecording
            CanPlay = ((isMainPlayingBooleanFalse) && (CanPlay));
            if ((dirtyFlags & 0x11050L) != 0) {
                if (CanPlay) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x13040L) != 0) {
                if (CanPlay) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
        }
        else {
            // With none of the CanPlay inputs dirty, CanPlay is false, but it is then read by no
            // view update, since all masks that use it are within 0x13050.
            CanPlay = false;
        }
        // AllowRecord is true when not playing, or while recording. Playing and not recording
        // gives false, so the record button is off. Playing while recording gives true, so
        // recording can still be stopped.
        if ((dirtyFlags & 0x11040L) != 0) {
            // read !isMainPlaying ? true : isRecording
            AllowRecord = ((isMainPlayingBooleanFalse) ? (true) : (isRecording));
        }
        // Example: setCanUndo(true) sets only 0x10. That matches 0x13050 and 0x11050 but not
        // 0x11040 or 0x13040, so only the undo views are rewritten, with AllowUndo = CanPlay &&
        // true.
        if ((dirtyFlags & 0x11050L) != 0) {
            // read CanPlay && canUndo
            AllowUndo = ((CanPlay) && (canUndo));
        }
        if ((dirtyFlags & 0x13040L) != 0) {
            // read CanPlay && canRedo
            AllowRedo = ((CanPlay) && (canRedo));
        }

        // Listeners are attached only on a full refresh, since the listener objects are final and
        // never change after construction.
        if ((dirtyFlags & 0x10000L) != 0) {
                this.addTrackBtn.setOnClickListener(addTrackClickListener);
                this.buyPro.setOnClickListener(buyProClickListener);
                this.closeBtn.setOnClickListener(closeClickListener);
                this.exportBtn.setOnClickListener(exportClickListener);
                this.headphonesOnOff.setOnClickListener(headphonesClickListener);
                this.mixerSettingsBtn.setOnClickListener(mixerSettingsClickListener);
                this.orientationBtn.setOnClickListener(orientationClickListener);
                this.recBtn.setOnClickListener(recClickListener);
                this.redoBtn.setOnClickListener(redoClickListener);
                this.undoBtn.setOnClickListener(undoClickListener);
        }
        // Runs when playback, recording or a full refresh is dirty. Most header buttons follow
        // CanPlay, while recBtn follows AllowRecord so it stays usable while recording.
        if ((dirtyFlags & 0x11040L) != 0) {
                CommonUtils.setEnabled(this.addTrackBtn, CanPlay);
                CommonUtils.setEnabled(this.buyPro, CanPlay);
                // closeBtn, mixerSettingsBtn, orientationBtn, undoBtn and redoBtn go through
                // setEnabledNoHide; the other views here go through setEnabled.
                CommonUtils.setEnabledNoHide(this.closeBtn, CanPlay);
                CommonUtils.setEnabled(this.exportBtn, CanPlay);
                CommonUtils.setEnabled(this.boundImageView11, CanPlay);
                CommonUtils.setEnabled(this.boundImageView2, CanPlay);
                CommonUtils.setEnabled(this.boundImageView4, CanPlay);
                CommonUtils.setEnabledNoHide(this.mixerSettingsBtn, CanPlay);
                CommonUtils.setEnabledNoHide(this.orientationBtn, CanPlay);
                CommonUtils.setEnabled(this.recBtn, AllowRecord);
        }
        // The undo button and its image view share AllowUndo; they are rewritten when canUndo,
        // playback, recording or a full refresh is dirty.
        if ((dirtyFlags & 0x11050L) != 0) {
                CommonUtils.setEnabled(this.mboundView7, AllowUndo);
                CommonUtils.setEnabledNoHide(this.undoBtn, AllowUndo);
        }
        // Same as undo but for redo, keyed on bit 0x2000 instead of 0x10.
        if ((dirtyFlags & 0x13040L) != 0) {
                CommonUtils.setEnabled(this.mboundView9, AllowRedo);
                CommonUtils.setEnabledNoHide(this.redoBtn, AllowRedo);
        }
        // The listener is pushed into both panels before executeBindingsOn below, so they apply it
        // in this same pass.
        if ((dirtyFlags & 0x10400L) != 0) {
                this.mixerSettingsPanel.setClicks(clicks);
                this.mixerToolsPanel.setClicks(clicks);
        }
        // Only the settings panel receives showSettingsPanel; the tools panel has no such input
        // here.
        if ((dirtyFlags & 0x10008L) != 0) {
                this.mixerSettingsPanel.setShowSettingsPanel(showSettingsPanel);
        }
        // Circle shows when not recording and the rect while recording; both are written together
        // so they never show at once.
        if ((dirtyFlags & 0x11000L) != 0) {
                this.recBtnCircleImage.setVisibility(isRecordingViewGONEViewVISIBLE);
                this.recBtnRectImage.setVisibility(isRecordingViewVISIBLEViewGONE);
        }
        // The circle image is enabled only while main playback is off, and this is updated
        // independently of recording.
        if ((dirtyFlags & 0x10040L) != 0) {
                CommonUtils.setEnabled(this.recBtnCircleImage, isMainPlayingBooleanFalse);
        }
        // Included bindings run after this binding's own updates, so values pushed into them above
        // take effect in the same pass.
        executeBindingsOn(mixerToolsPanel);
        executeBindingsOn(mixerSettingsPanel);
        executeBindingsOn(progressMask);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All ten source ids, 1 through 10, do the same thing: they read mClicks once into a local
        // and forward the clicked view to it, so the single listener has to tell buttons apart by
        // the view. A null mClicks drops the click.
        switch(sourceId) {
            case 2: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
            case 7: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
            case 10: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
            case 9: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
            case 8: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
            case 6: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
            case 1: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
            case 5: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
            case 4: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
            case 3: {
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);

                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
