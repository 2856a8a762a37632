/*
 * Drives the audio mixer screen's view state from a few flags and one click listener. Each
 * observed setter stores its value, ORs a bit into mDirtyFlags under the object lock and requests
 * a rebind. executeBindings later takes and clears those bits, derives enabled and visibility
 * states, and updates only the views whose input bits are set, then binds the three included
 * panels. Ten click wrappers made in the constructor carry ids 1 to 10, and
 * _internalCallbackOnClick forwards each to the one mClicks listener. The constructor's closing
 * invalidateAll sets the bit that every view-updating mask includes, so the first bind applies
 * everything.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerRecordTrackView;
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTracksDrawerView;
import com.solvafen.beatbox.view.container.LockableHorizontalScrollView;
import com.solvafen.beatbox.view.container.LockableScrollView;
import com.solvafen.beatbox.view.drawing.IndicatorView;
import com.solvafen.beatbox.view.drawing.TimeLineView;
import com.solvafen.beatbox.view.drawing.tooltip.MaskedToolTipView;

public class ActivityAudioMixerBindingImpl extends ActivityAudioMixerBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    /**
     * Slot 0, the root, includes three panel layouts whose bindings land in slots 18, 19 and 20 of
     * the 51-slot binding array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 21 to 50 of the binding array; slots 1 to 17 have no entry in this
     * table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 51 matches the array size passed to mapBindings and is one more than the
        // highest slot used, 50.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(51);
        sIncludes.setIncludes(0, 
            new String[] {"mixer_tools_panel", "mixer_settings_panel", "percent_progress"},
            new int[] {18, 19, 20},
            new int[] {com.solvafen.beatbox.R.layout.mixer_tools_panel, com.solvafen.beatbox.R.layout.mixer_settings_panel, com.solvafen.beatbox.R.layout.percent_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solvafen.beatbox.R.id.app_bar, 21);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.headphones_on_off_icon, 22);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.buy_pro_text, 23);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.undo_redo_panel, 24);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.project_info_panel, 25);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.project_size, 26);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.playback_ms_value, 27);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.duration_ms_value, 28);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.adViewContainer, 29);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_panel, 30);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.drawer_horizontal_scroll, 31);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.contentContainer, 32);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.timeline_container, 33);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.timeline_view, 34);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.group_selection_container, 35);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.group_selection_check_box, 36);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_repeat_tool_btn_name, 37);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.drawer_vertical_scrll, 38);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.record_track_view, 39);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.tracksLayout, 40);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.indicatorView, 41);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.dragIndicator, 42);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.overlay_buttons_panel, 43);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.overlay_play_stop_btn, 44);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_tool_bottom_sheet, 45);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_effects_tool_sheet, 46);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.mixer_effect_tool_details_bottom_sheet, 47);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.audio_chooser_sheet, 48);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.adViewContainer2, 49);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.tooltip_masked_view, 50);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * These image views back no superclass field; executeBindings drives only their enabled state:
     * 2, 4 and 8 with controlsEnabled, 13 with undoEnabled and 15 with redoEnabled.
     */
    @NonNull
    private final ImageView mboundView13;
    @NonNull
    private final ImageView mboundView15;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final ImageView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback116;
    /**
     * Source ids as attached in executeBindings: 1 close, 2 mixer settings, 3 headphones, 4 buy
     * pro, 5 orientation, 6 record, 7 undo, 8 redo, 9 export, 10 add track.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback112;
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    @Nullable
    private final android.view.View.OnClickListener mCallback117;
    @Nullable
    private final android.view.View.OnClickListener mCallback113;
    @Nullable
    private final android.view.View.OnClickListener mCallback109;
    @Nullable
    private final android.view.View.OnClickListener mCallback114;
    @Nullable
    private final android.view.View.OnClickListener mCallback110;
    @Nullable
    private final android.view.View.OnClickListener mCallback115;
    @Nullable
    private final android.view.View.OnClickListener mCallback111;

    /**
     * mapBindings fills a 51-slot array from the inflated root using the include and id tables,
     * and the private constructor then unpacks it.
     */
    public ActivityAudioMixerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 3 as the observed-field count, matching the three included bindings that
     * onFieldChange handles, then casts each slot to its superclass field; a slot whose view type
     * differs from the cast fails with ClassCastException here.
     */
    private ActivityAudioMixerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[29]
            , (FrameLayout) bindings[49]
            , (FrameLayout) bindings[17]
            , (FrameLayout) bindings[21]
            , (FrameLayout) bindings[48]
            , (FrameLayout) bindings[6]
            , (AppCompatTextView) bindings[23]
            , (FrameLayout) bindings[1]
            , (ConstraintLayout) bindings[32]
            , (View) bindings[42]
            , (LockableHorizontalScrollView) bindings[31]
            , (LockableScrollView) bindings[38]
            , (AppCompatTextView) bindings[28]
            , (FrameLayout) bindings[16]
            , (CheckBox) bindings[36]
            , (LinearLayout) bindings[35]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[22]
            , (IndicatorView) bindings[41]
            , (FrameLayout) bindings[47]
            , (FrameLayout) bindings[46]
            , (ConstraintLayout) bindings[30]
            , (AppCompatTextView) bindings[37]
            , (FrameLayout) bindings[3]
            , (MixerSettingsPanelBinding) bindings[19]
            , (FrameLayout) bindings[45]
            , (MixerToolsPanelBinding) bindings[18]
            , (FrameLayout) bindings[7]
            , (LinearLayout) bindings[43]
            , (FloatingActionButton) bindings[44]
            , (AppCompatTextView) bindings[27]
            , (PercentProgressBinding) bindings[20]
            , (ConstraintLayout) bindings[25]
            , (TextView) bindings[26]
            , (FrameLayout) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (MixerRecordTrackView) bindings[39]
            , (FrameLayout) bindings[14]
            , null
            , (ConstraintLayout) bindings[33]
            , (TimeLineView) bindings[34]
            , (MaskedToolTipView) bindings[50]
            , (MixerTracksDrawerView) bindings[40]
            , (FrameLayout) bindings[12]
            , (LinearLayout) bindings[24]
            );
        // Each view held in a field has its tag reset to null once it has been assigned.
        this.addTrackBtn.setTag(null);
        this.buyPro.setTag(null);
        this.closeBtn.setTag(null);
        this.exportBtn.setTag(null);
        this.headphonesOnOff.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mixerSettingsBtn.setTag(null);
        // Included panel bindings are registered as contained instead of having their tags
        // cleared; executeBindingsOn binds them at the end of each pass.
        setContainedBinding(this.mixerSettingsPanel);
        setContainedBinding(this.mixerToolsPanel);
        this.orientationBtn.setTag(null);
        setContainedBinding(this.progressMask);
        this.recBtn.setTag(null);
        this.recBtnCircleImage.setTag(null);
        this.recBtnRectImage.setTag(null);
        this.redoBtn.setTag(null);
        this.undoBtn.setTag(null);
        // Tags the root so this binding can be looked up from the root view.
        setRootTag(root);
        // listeners
        mCallback116 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 9);
        mCallback112 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 5);
        mCallback108 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback117 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 10);
        mCallback113 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 6);
        mCallback109 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        mCallback114 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 7);
        mCallback110 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback115 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 8);
        mCallback111 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
        // Runs last, so every field and listener exists before the first rebind is requested; it
        // also replaces the all-ones initial mDirtyFlags with only the full-refresh bit.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so pending single bits are dropped; this is harmless because
     * 0x10000 is in every view-updating mask, and it is the only bit that reattaches the ten click
     * listeners. The included panels are invalidated too before one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        mixerToolsPanel.invalidateAll();
        mixerSettingsPanel.invalidateAll();
        progressMask.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has dirty bits or any of the three included bindings reports
     * pending work; the lock is held only while reading this binding's own bits.
     */
    @Override
    public boolean hasPendingBindings() {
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
     * Dispatches by variable id to the matching setter and returns false for unknown ids. Boolean
     * cases unbox the argument, so passing null for any of them throws NullPointerException; only
     * id 7, the click listener, accepts null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (60 == variableId) {
            setShowSettingsPanel((Boolean) variable);
        }
        else if (5 == variableId) {
            setCanUndo((Boolean) variable);
        }
        else if (19 == variableId) {
            setHasOverlaySamples((Boolean) variable);
        }
        else if (33 == variableId) {
            setIsMainPlaying((Boolean) variable);
        }
        else if (46 == variableId) {
            setPlayWhileRecord((Boolean) variable);
        }
        else if (28 == variableId) {
            setIsEmptyProject((Boolean) variable);
        }
        else if (55 == variableId) {
            setShowGridButton((Boolean) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (59 == variableId) {
            setShowSampleToolsPanel((Boolean) variable);
        }
        else if (37 == variableId) {
            setIsRecording((Boolean) variable);
        }
        else if (3 == variableId) {
            setCanRedo((Boolean) variable);
        }
        else if (24 == variableId) {
            setIsDragging((Boolean) variable);
        }
        else if (39 == variableId) {
            setIsTrackSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The observed setters share one pattern: store the value, OR a distinct bit under the lock,
     * notify, request a rebind. Their bits are 0x8 settings panel, 0x10 undo, 0x40 playing, 0x400
     * clicks, 0x1000 recording and 0x2000 redo.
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
     * Stores the value only, with no dirty bit, notification or rebind, and executeBindings never
     * reads it, so setting it alone changes no view.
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
    /**
     * Store-only setter with the same behaviour as setHasOverlaySamples; isEmptyProject and
     * showGridButton below work the same way.
     */
    public void setPlayWhileRecord(boolean PlayWhileRecord) {
        this.mPlayWhileRecord = PlayWhileRecord;
    }
    public void setIsEmptyProject(boolean IsEmptyProject) {
        this.mIsEmptyProject = IsEmptyProject;
    }
    public void setShowGridButton(boolean ShowGridButton) {
        this.mShowGridButton = ShowGridButton;
    }
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Store-only setter, like setHasOverlaySamples.
     */
    public void setShowSampleToolsPanel(boolean ShowSampleToolsPanel) {
        this.mShowSampleToolsPanel = ShowSampleToolsPanel;
    }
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
    /**
     * Store-only setter; setIsTrackSelected below works the same way.
     */
    public void setIsDragging(boolean IsDragging) {
        this.mIsDragging = IsDragging;
    }
    public void setIsTrackSelected(boolean IsTrackSelected) {
        this.mIsTrackSelected = IsTrackSelected;
    }

    /**
     * Passes the same owner down to all three included bindings after setting it here, so they
     * observe under one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mixerToolsPanel.setLifecycleOwner(lifecycleOwner);
        mixerSettingsPanel.setLifecycleOwner(lifecycleOwner);
        progressMask.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids 0, 1 and 2 are the tools panel, progress mask and settings panel; any other
     * id reports no change.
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
    // field id 0 means the whole included binding changed
    private boolean onChangeMixerToolsPanel(com.solvafen.beatbox.databinding.MixerToolsPanelBinding MixerToolsPanel, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; any other field id leaves the flags
        // untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the tools panel, using bit 0x2.
     */
    private boolean onChangeProgressMask(com.solvafen.beatbox.databinding.PercentProgressBinding ProgressMask, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the tools panel, using bit 0x4.
     */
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
     * Snapshots and clears the flags in one locked step, so a setter that runs during the pass
     * sets bits for the next pass instead of losing them. Fields are then copied into locals
     * before use.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showSettingsPanel = mShowSettingsPanel;
        boolean canUndo = mCanUndo;
        boolean isMainPlaying = mIsMainPlaying;
        android.view.View.OnClickListener clicks = mClicks;
        boolean isRecording = mIsRecording;
        boolean canRedo = mCanRedo;
        // These defaults remain only when the matching mask is clear, and in that case no view
        // update that reads them runs.
        boolean notMainPlaying = false;
        int isRecordingViewVISIBLEViewGONE = 0;
        int isRecordingViewGONEViewVISIBLE = 0;
        // editing controls are enabled only while neither playing nor recording
        boolean controlsEnabled = false;
        boolean recBtnEnabled = false;
        boolean undoEnabled = false;
        boolean redoEnabled = false;

        // 0x13050 covers full refresh, redo, recording, playing and undo, and all of them need
        // notMainPlaying. The branch bits set here feed the later 0x240000 test: 0x40000 when not
        // playing, and 0x200000 when playing and the playing/recording mask 0x11040 is also set.
        if ((dirtyFlags & 0x13050L) != 0) {
            // read !(isMainPlaying)
            notMainPlaying = !isMainPlaying;
            if (notMainPlaying) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
            if ((dirtyFlags & 0x11040L) != 0) {
                if (notMainPlaying) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // 0x11000 means full refresh or recording. The two visibility values are opposites:
        // recording true gives VISIBLE for the rect image and GONE for the circle image.
        if ((dirtyFlags & 0x11000L) != 0) {
            if (isRecording) {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x1000000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x800000L;
            }
            isRecordingViewVISIBLEViewGONE = isRecording ? View.VISIBLE : View.GONE;
            isRecordingViewGONEViewVISIBLE = isRecording ? View.GONE : View.VISIBLE;
        }
        // controlsEnabled becomes !isRecording only through bit 0x40000, that is, when not
        // playing; entering through 0x200000 alone leaves it false.
        if ((dirtyFlags & 0x240000L) != 0) {
            if ((dirtyFlags & 0x11000L) != 0) {
                if (isRecording) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                // read !(isRecording)
                controlsEnabled = !isRecording;
            }
        }
        // Forcing false while playing makes controlsEnabled equal !isMainPlaying && !isRecording.
        // Not playing and not recording gives true, not playing but recording gives false, and
        // playing gives false in either case. Masks 0x11050 and 0x13040 add undo and redo to the
        // playing and recording inputs.
        if ((dirtyFlags & 0x13050L) != 0) {
            if (!notMainPlaying) {
                controlsEnabled = false;
            }
            if ((dirtyFlags & 0x11050L) != 0) {
                if (controlsEnabled) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x13040L) != 0) {
                if (controlsEnabled) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
        }
        else {
            // Every mask below that reads controlsEnabled is a subset of 0x13050, so this false
            // value is never applied to a view.
            controlsEnabled = false;
        }
        if ((dirtyFlags & 0x11040L) != 0) {
            // The record button stays enabled while recording even during playback. Playing and
            // recording gives true, playing and not recording gives false, and not playing gives
            // true.
            recBtnEnabled = notMainPlaying || isRecording;
        }
        if ((dirtyFlags & 0x11050L) != 0) {
            // Undo and redo each need controlsEnabled plus their own flag; for example, not
            // playing, not recording and canUndo false gives undoEnabled false.
            undoEnabled = controlsEnabled && canUndo;
        }
        if ((dirtyFlags & 0x13040L) != 0) {
            redoEnabled = controlsEnabled && canRedo;
        }
        // batch finished
        if ((dirtyFlags & 0x10000L) != 0) {
            // Listeners are attached only on a full refresh because the wrappers never change. A
            // later setClicks still takes effect, since each wrapper reads mClicks at click time.
            this.addTrackBtn.setOnClickListener(mCallback117);
            this.buyPro.setOnClickListener(mCallback111);
            this.closeBtn.setOnClickListener(mCallback108);
            this.exportBtn.setOnClickListener(mCallback116);
            this.headphonesOnOff.setOnClickListener(mCallback110);
            this.mixerSettingsBtn.setOnClickListener(mCallback109);
            this.orientationBtn.setOnClickListener(mCallback112);
            this.recBtn.setOnClickListener(mCallback113);
            this.redoBtn.setOnClickListener(mCallback115);
            this.undoBtn.setOnClickListener(mCallback114);
        }
        if ((dirtyFlags & 0x11040L) != 0) {
            // Close, settings and orientation use the NoHide helper, while add track and three
            // image views use setEnabled. Only the record button follows recBtnEnabled.
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.addTrackBtn, controlsEnabled);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabledNoHide(this.closeBtn, controlsEnabled);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.mboundView2, controlsEnabled);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.mboundView4, controlsEnabled);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.mboundView8, controlsEnabled);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabledNoHide(this.mixerSettingsBtn, controlsEnabled);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabledNoHide(this.orientationBtn, controlsEnabled);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.recBtn, recBtnEnabled);
        }
        if ((dirtyFlags & 0x10040L) != 0) {
            // Export and the circle image depend only on playing (mask 0x10040), so they stay
            // enabled during recording as long as playback is stopped.
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.exportBtn, notMainPlaying);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.recBtnCircleImage, notMainPlaying);
        }
        if ((dirtyFlags & 0x11050L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.mboundView13, undoEnabled);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabledNoHide(this.undoBtn, undoEnabled);
        }
        if ((dirtyFlags & 0x13040L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.mboundView15, redoEnabled);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabledNoHide(this.redoBtn, redoEnabled);
        }
        if ((dirtyFlags & 0x10400L) != 0) {
            // 0x10400 means full refresh or clicks; both panels receive the same listener object.
            this.mixerSettingsPanel.setClicks(clicks);
            this.mixerToolsPanel.setClicks(clicks);
        }
        if ((dirtyFlags & 0x10008L) != 0) {
            // Only the settings panel receives showSettingsPanel, under mask 0x10008.
            this.mixerSettingsPanel.setShowSettingsPanel(showSettingsPanel);
        }
        if ((dirtyFlags & 0x11000L) != 0) {
            this.recBtnCircleImage.setVisibility(isRecordingViewGONEViewVISIBLE);
            this.recBtnRectImage.setVisibility(isRecordingViewVISIBLEViewGONE);
        }
        // Included bindings run last, after this pass has handed them clicks and
        // showSettingsPanel, so they bind with the new values in the same pass.
        executeBindingsOn(mixerToolsPanel);
        executeBindingsOn(mixerSettingsPanel);
        executeBindingsOn(progressMask);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every source id from 1 to 10 does the same thing: read mClicks now and pass it the
        // clicked view if it is non-null. A null listener makes the click do nothing, and ids
        // outside 1 to 10 are ignored.
        switch(sourceId) {
            case 1: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Id 10 is the add-track button's wrapper, the last one attached in executeBindings.
            case 10: {
                // Clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                clicksJavaLangObjectNull = (clicks) != (null);


                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
