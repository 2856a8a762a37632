/*
 * Binds the mixer sample tools panel layout: a root ConstraintLayout whose visibility follows
 * showSampleToolsPanel, and six included bars (repeat, cut, volume, speed, effects, equalizer)
 * whose roots are enabled only while neither main playback nor recording is active. A setter
 * stores its value, sets a bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes a snapshot of those bits, clears them and updates only the views
 * whose bits were set. Change notices from the included bars arrive through onFieldChange.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to all six
 * children, so the panel and its bars update together.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.utils.common.CommonUtils;

public class MixerSampleToolsPanelNewBindingImpl extends MixerSampleToolsPanelNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: slot 0 is the root, slot 1 is the LinearLayout that hosts the
        // includes, slots 2 to 7 are the six included bars in the order listed, and slot 8 is the
        // tools container. The count must match the 9 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"mixer_repeat_bar", "mixer_cut_bar", "mixer_volume_bar", "mixer_speed_bar", "mixer_effects_bar", "mixer_equalizer_bar"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.mixer_repeat_bar, R.layout.mixer_cut_bar, R.layout.mixer_volume_bar,
                R.layout.mixer_speed_bar, R.layout.mixer_effects_bar, R.layout.mixer_equalizer_bar});
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by binding tag; the tools container lands in slot 8.
        sViewsWithIds.put(R.id.mixer_tools_container, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public MixerSampleToolsPanelNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 9-element array using sIncludes and
        // sViewsWithIds. The private constructor then casts each slot to its view or binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MixerSampleToolsPanelNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count, one observed field per included bar, matching
        // localFieldIds 0 to 5 in onFieldChange. The casts follow the superclass constructor's
        // parameter order, not slot order; for example, the cut bar comes first, from slot 3.
        super(bindingComponent, root, 6
            , (com.solvafen.beatbox.databinding.MixerCutBarBinding) bindings[3]
            , (com.solvafen.beatbox.databinding.MixerEffectsBarBinding) bindings[6]
            , (com.solvafen.beatbox.databinding.MixerEqualizerBarBinding) bindings[7]
            , (com.solvafen.beatbox.databinding.MixerRepeatBarBinding) bindings[2]
            , (com.solvafen.beatbox.databinding.MixerSpeedBarBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.solvafen.beatbox.databinding.MixerVolumeBarBinding) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag this view carried for mapping, now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marks each included bar as contained in this binding, so the bar's rebind requests are
        // routed through this parent.
        setContainedBinding(this.mixerCutBar);
        setContainedBinding(this.mixerEffectsBar);
        setContainedBinding(this.mixerEqualizerBar);
        setContainedBinding(this.mixerRepeatBar);
        setContainedBinding(this.mixerSpeedBar);
        setContainedBinding(this.mixerVolumeBar);
        // Stores this binding on the root view so it can be looked up from the view later;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2000 is the full-refresh bit, and on its own it
                // satisfies both masks tested in executeBindings (0x3400 and 0x2800), so every
                // view is recomputed.
                mDirtyFlags = 0x2000L;
        }
        // Each child is invalidated too, so the next pass also rebinds every bar in full before
        // requestRebind schedules it.
        mixerRepeatBar.invalidateAll();
        mixerCutBar.invalidateAll();
        mixerVolumeBar.invalidateAll();
        mixerSpeedBar.invalidateAll();
        mixerEffectsBar.invalidateAll();
        mixerEqualizerBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own dirty bits are checked first, under the lock. The children are queried outside the
        // lock, and the first child with pending work ends the scan.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mixerRepeatBar.hasPendingBindings()) {
            return true;
        }
        if (mixerCutBar.hasPendingBindings()) {
            return true;
        }
        if (mixerVolumeBar.hasPendingBindings()) {
            return true;
        }
        if (mixerSpeedBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEffectsBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEqualizerBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps a numeric variable id to its typed setter; any other id returns false, so the
        // caller learns this binding has no such variable. A value of the wrong type fails the
        // cast with ClassCastException, and a null passed for a boolean id fails when it is
        // unboxed.
        boolean variableSet = true;
        if (4 == variableId) {
            setCanSplit((boolean) variable);
        }
        else if (18 == variableId) {
            setHasEffectsChanged((boolean) variable);
        }
        else if (53 == variableId) {
            setSelectionMode((com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity.SelectionMode) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (33 == variableId) {
            setIsMainPlaying((boolean) variable);
        }
        else if (59 == variableId) {
            setShowSampleToolsPanel((boolean) variable);
        }
        else if (37 == variableId) {
            setIsRecording((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCanSplit(boolean CanSplit) {
        this.mCanSplit = CanSplit;
    }
    public void setHasEffectsChanged(boolean HasEffectsChanged) {
        this.mHasEffectsChanged = HasEffectsChanged;
    }
    public void setSelectionMode(@Nullable com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity.SelectionMode SelectionMode) {
        this.mSelectionMode = SelectionMode;
    }
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
    }
    /**
     * Bit 0x400 feeds the 0x3400 mask in executeBindings, so the enabled state of all six bars is
     * recomputed on the next pass. Property observers are notified with the same id 33 that
     * setVariable accepts.
     */
    public void setIsMainPlaying(boolean IsMainPlaying) {
        this.mIsMainPlaying = IsMainPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    /**
     * Bit 0x800 feeds only the 0x2800 mask, so only the root's visibility is recomputed.
     */
    public void setShowSampleToolsPanel(boolean ShowSampleToolsPanel) {
        this.mShowSampleToolsPanel = ShowSampleToolsPanel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 shares the 0x3400 mask with isMainPlaying, since both inputs decide whether the
     * bars are enabled.
     */
    public void setIsRecording(boolean IsRecording) {
        this.mIsRecording = IsRecording;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to every included bar, so their own observed data follows the same
        // lifecycle as the panel.
        super.setLifecycleOwner(lifecycleOwner);
        mixerRepeatBar.setLifecycleOwner(lifecycleOwner);
        mixerCutBar.setLifecycleOwner(lifecycleOwner);
        mixerVolumeBar.setLifecycleOwner(lifecycleOwner);
        mixerSpeedBar.setLifecycleOwner(lifecycleOwner);
        mixerEffectsBar.setLifecycleOwner(lifecycleOwner);
        mixerEqualizerBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A change with fieldId 0 from the repeat bar sets bit 0x8 and returns true, so a rebind
     * follows; other field ids are ignored. The five handlers below differ only in the bar and the
     * bit.
     */
    private boolean onChangeMixerRepeatBar(MixerRepeatBarBinding MixerRepeatBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerCutBar(MixerCutBarBinding MixerCutBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerVolumeBar(MixerVolumeBarBinding MixerVolumeBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerSpeedBar(MixerSpeedBarBinding MixerSpeedBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEffectsBar(MixerEffectsBarBinding MixerEffectsBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEqualizerBar(MixerEqualizerBarBinding MixerEqualizerBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the flag mapping at the end of the class: 0 volume, 1 equalizer, 2
        // cut, 3 repeat, 4 effects, 5 speed. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMixerVolumeBar((MixerVolumeBarBinding) object, fieldId);
            case 1 :
                return onChangeMixerEqualizerBar((MixerEqualizerBarBinding) object, fieldId);
            case 2 :
                return onChangeMixerCutBar((MixerCutBarBinding) object, fieldId);
            case 3 :
                return onChangeMixerRepeatBar((MixerRepeatBarBinding) object, fieldId);
            case 4 :
                return onChangeMixerEffectsBar((MixerEffectsBarBinding) object, fieldId);
            case 5 :
                return onChangeMixerSpeedBar((MixerSpeedBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock, so a setter that runs during the rest of this method
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read once into locals, so the whole pass works from one consistent set.
        boolean isMainPlaying = mIsMainPlaying;
        boolean showSampleToolsPanel = mShowSampleToolsPanel;
        boolean isRecording = mIsRecording;
        boolean isMainPlayingNotIsMainPlaying = false;
        boolean notIsRecording = false;
        boolean isMainPlayingIsRecordingFalse = false;
        int showSampleToolsPanelViewVISIBLEViewGONE = 0;

        // 0x3400 covers isMainPlaying, isRecording and full refresh. The branch bits 0x20000 and
        // 0x10000 exist only in the local copy and record which side of !isMainPlaying ?
        // !isRecording : false is needed.
        if ((dirtyFlags & 0x3400L) != 0) {
            // read !isMainPlaying
            isMainPlayingNotIsMainPlaying = !isMainPlaying;

            if ((dirtyFlags & 0x3400L) != 0) {
                if (isMainPlayingNotIsMainPlaying) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        if ((dirtyFlags & 0x2800L) != 0) {

                if ((dirtyFlags & 0x2800L) != 0) {
                    if(showSampleToolsPanel) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            // read showSampleToolsPanel ? View.VISIBLE : View.GONE
            showSampleToolsPanelViewVISIBLEViewGONE = ((showSampleToolsPanel) ? (View.VISIBLE) : (View.GONE));
        }

        // !isRecording is read only on the 0x20000 branch, that is, when main playback is stopped.
        if ((dirtyFlags & 0x20000L) != 0) {
            // read !isRecording
            notIsRecording = !isRecording;
        }

        // Worked example: isMainPlaying false and isRecording false gives true, so the bars are
        // enabled. isMainPlaying true gives false whatever isRecording is, and isMainPlaying false
        // with isRecording true also gives false.
        if ((dirtyFlags & 0x3400L) != 0) {
            // read !isMainPlaying ? !isRecording : false
            isMainPlayingIsRecordingFalse = (isMainPlayingNotIsMainPlaying) ? notIsRecording : false;
        }

        if ((dirtyFlags & 0x2800L) != 0) {
            // When showSampleToolsPanel is false, GONE hides the whole panel and also removes it
            // from layout, not just from view.
            this.mboundView0.setVisibility(showSampleToolsPanelViewVISIBLEViewGONE);
        }

        if ((dirtyFlags & 0x3400L) != 0) {
            // Each bar's root view receives the same flag through CommonUtils.setEnabled.
            CommonUtils.setEnabled(this.mixerCutBar.getRoot(), isMainPlayingIsRecordingFalse);
            CommonUtils.setEnabled(this.mixerEffectsBar.getRoot(), isMainPlayingIsRecordingFalse);
            CommonUtils.setEnabled(this.mixerEqualizerBar.getRoot(), isMainPlayingIsRecordingFalse);
            CommonUtils.setEnabled(this.mixerRepeatBar.getRoot(), isMainPlayingIsRecordingFalse);
            CommonUtils.setEnabled(this.mixerSpeedBar.getRoot(), isMainPlayingIsRecordingFalse);
            CommonUtils.setEnabled(this.mixerVolumeBar.getRoot(), isMainPlayingIsRecordingFalse);
        }
        // Runs the children's pending bindings after this binding's own view updates, in the same
        // order as invalidateAll.
        executeBindingsOn(mixerRepeatBar);
        executeBindingsOn(mixerCutBar);
        executeBindingsOn(mixerVolumeBar);
        executeBindingsOn(mixerSpeedBar);
        executeBindingsOn(mixerEffectsBar);
        executeBindingsOn(mixerEqualizerBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mixerVolumeBar
        flag 1 (0x2L): mixerEqualizerBar
        flag 2 (0x4L): mixerCutBar
        flag 3 (0x8L): mixerRepeatBar
        flag 4 (0x10L): mixerEffectsBar
        flag 5 (0x20L): mixerSpeedBar
        flag 10 (0x400L): isMainPlaying
        flag 11 (0x800L): showSampleToolsPanel
        flag 12 (0x1000L): isRecording
        flag 13 (0x2000L): null
        flag 14 (0x4000L): showSampleToolsPanel ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): showSampleToolsPanel ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): !isMainPlaying ? !isRecording : false
        flag 17 (0x20000L): !isMainPlaying ? !isRecording : false
    flag mapping end
    */
}
