/*
 * Concrete binding for the tool bottom sheet that hosts eight included bar layouts. Static tables
 * assign sixteen slots: 0 for the root CardView, 1 for effectsList, 2–9 for the included bars
 * inside effectsList, and 10–15 for the id'd widgets. Each child binding is one observed local
 * field. A change reported by a child sets that child's bit in mDirtyFlags, and executeBindings
 * clears the flags and then runs each child's pending bindings. invalidateAll, hasPendingBindings
 * and setLifecycleOwner each fan out to all eight children, so the sheet and its bars stay in
 * step.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerToolBottomSheetBindingImpl extends MixerToolBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 16 must equal the array length passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The includes live under slot 1, effectsList. The three arrays are parallel: the i-th
        // name lands in the i-th slot with the i-th layout. For example, mixer_speed_bar goes to
        // slot 5 and R.layout.mixer_speed_bar, and slot 5 is cast to MixerSpeedBarBinding below.
        // Reordering one array but not the others puts the wrong binding in a slot, and the cast
        // then fails.
        sIncludes.setIncludes(1, 
            new String[] {"mixer_repeat_bar", "mixer_cut_bar", "mixer_volume_bar", "mixer_speed_bar", "mixer_equalizer_bar", "mixer_noise_remove_bar", "mixer_remove_vocal_bar", "mixer_voice_change_bar"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.mixer_repeat_bar,
                R.layout.mixer_cut_bar,
                R.layout.mixer_volume_bar,
                R.layout.mixer_speed_bar,
                R.layout.mixer_equalizer_bar,
                R.layout.mixer_noise_remove_bar,
                R.layout.mixer_remove_vocal_bar,
                R.layout.mixer_voice_change_bar});
        // Id'd widgets outside the includes take slots 10–15. Each slot must match the cast of the
        // same index in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sheet_action_btns_panel, 10);
        sViewsWithIds.put(R.id.reset_btn, 11);
        sViewsWithIds.put(R.id.apply_btn, 12);
        sViewsWithIds.put(R.id.tool_play_stop_btn, 13);
        sViewsWithIds.put(R.id.done_panel_btn, 14);
        sViewsWithIds.put(R.id.adViewContainer, 15);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public MixerToolBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds the sixteen-slot array, placing plain views and creating the child
        // bindings for the included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MixerToolBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local field ids handled in onFieldChange, 0 through 7. Adding a
        // bar means raising this number and adding a case.
        super(bindingComponent, root, 8
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.ImageButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.solvafen.beatbox.databinding.MixerCutBarBinding) bindings[3]
            , (com.solvafen.beatbox.databinding.MixerEqualizerBarBinding) bindings[6]
            , (com.solvafen.beatbox.databinding.MixerNoiseRemoveBarBinding) bindings[7]
            , (com.solvafen.beatbox.databinding.MixerRemoveVocalBarBinding) bindings[8]
            , (com.solvafen.beatbox.databinding.MixerRepeatBarBinding) bindings[2]
            , (com.solvafen.beatbox.databinding.MixerSpeedBarBinding) bindings[5]
            , (com.solvafen.beatbox.databinding.MixerVoiceChangeBarBinding) bindings[9]
            , (com.solvafen.beatbox.databinding.MixerVolumeBarBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
            );
        // effectsList and the root card have no entry in sViewsWithIds, so the tags that located
        // them are cleared here.
        this.effectsList.setTag(null);
        // The root card is kept only in this class; the abstract parent has no field for it.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // setContainedBinding links each child to this binding, so a rebind requested by a child
        // is routed through this one. All eight are linked before the first invalidateAll.
        setContainedBinding(this.mixerCutBar);
        setContainedBinding(this.mixerEqualizerBar);
        setContainedBinding(this.mixerNoiseRemoveBar);
        setContainedBinding(this.mixerRemoveVocalBar);
        setContainedBinding(this.mixerRepeatBar);
        setContainedBinding(this.mixerSpeedBar);
        setContainedBinding(this.mixerVoiceChangeBar);
        setContainedBinding(this.mixerVolumeBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 8 (0x100) is this binding's own "rebind everything" flag. The per-child bits
                // 0–7 are left clear because each child is invalidated directly below.
                mDirtyFlags = 0x100L;
        }
        mixerRepeatBar.invalidateAll();
        mixerCutBar.invalidateAll();
        mixerVolumeBar.invalidateAll();
        mixerSpeedBar.invalidateAll();
        mixerEqualizerBar.invalidateAll();
        mixerNoiseRemoveBar.invalidateAll();
        mixerRemoveVocalBar.invalidateAll();
        mixerVoiceChangeBar.invalidateAll();
        // Scheduled after all children are invalidated, so a single pass picks up the sheet and
        // every bar.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first, then each child in turn. The first child with pending work
        // returns true, so the order changes speed but not the result.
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
        if (mixerEqualizerBar.hasPendingBindings()) {
            return true;
        }
        if (mixerNoiseRemoveBar.hasPendingBindings()) {
            return true;
        }
        if (mixerRemoveVocalBar.hasPendingBindings()) {
            return true;
        }
        if (mixerVoiceChangeBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to all eight children so their own observers run under the same
        // owner as the sheet. A new included bar needs its own line here.
        super.setLifecycleOwner(lifecycleOwner);
        mixerRepeatBar.setLifecycleOwner(lifecycleOwner);
        mixerCutBar.setLifecycleOwner(lifecycleOwner);
        mixerVolumeBar.setLifecycleOwner(lifecycleOwner);
        mixerSpeedBar.setLifecycleOwner(lifecycleOwner);
        mixerEqualizerBar.setLifecycleOwner(lifecycleOwner);
        mixerNoiseRemoveBar.setLifecycleOwner(lifecycleOwner);
        mixerRemoveVocalBar.setLifecycleOwner(lifecycleOwner);
        mixerVoiceChangeBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps local field ids to children, and each handler sets bit 1 << id. For example, the
        // speed bar is id 5 and sets 0x20, and the volume bar is id 0 and sets 0x1, matching the
        // flag mapping below.
        switch (localFieldId) {
            case 0 :
                return onChangeMixerVolumeBar((com.solvafen.beatbox.databinding.MixerVolumeBarBinding) object, fieldId);
            case 1 :
                return onChangeMixerEqualizerBar((com.solvafen.beatbox.databinding.MixerEqualizerBarBinding) object, fieldId);
            case 2 :
                return onChangeMixerCutBar((com.solvafen.beatbox.databinding.MixerCutBarBinding) object, fieldId);
            case 3 :
                return onChangeMixerVoiceChangeBar((com.solvafen.beatbox.databinding.MixerVoiceChangeBarBinding) object, fieldId);
            case 4 :
                return onChangeMixerRepeatBar((com.solvafen.beatbox.databinding.MixerRepeatBarBinding) object, fieldId);
            case 5 :
                return onChangeMixerSpeedBar((com.solvafen.beatbox.databinding.MixerSpeedBarBinding) object, fieldId);
            case 6 :
                return onChangeMixerNoiseRemoveBar((com.solvafen.beatbox.databinding.MixerNoiseRemoveBarBinding) object, fieldId);
            case 7 :
                return onChangeMixerRemoveVocalBar((com.solvafen.beatbox.databinding.MixerRemoveVocalBarBinding) object, fieldId);
        }
        // Ids outside 0–7 return false, which tells the caller no rebind is needed.
        return false;
    }
    private boolean onChangeMixerCutBar(com.solvafen.beatbox.databinding.MixerCutBarBinding mixerCutBar, int fieldId) {
        // Only fieldId 0 marks the cut bar dirty; any other field id of the child is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEqualizerBar(com.solvafen.beatbox.databinding.MixerEqualizerBarBinding mixerEqualizerBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The equalizer bar is local field 1, so it sets bit 1 (0x2).
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerNoiseRemoveBar(com.solvafen.beatbox.databinding.MixerNoiseRemoveBarBinding mixerNoiseRemoveBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerRemoveVocalBar(com.solvafen.beatbox.databinding.MixerRemoveVocalBarBinding mixerRemoveVocalBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerRepeatBar(com.solvafen.beatbox.databinding.MixerRepeatBarBinding mixerRepeatBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The repeat bar is local field 4, so it sets bit 4 (0x10).
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerSpeedBar(com.solvafen.beatbox.databinding.MixerSpeedBarBinding mixerSpeedBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerVoiceChangeBar(com.solvafen.beatbox.databinding.MixerVoiceChangeBarBinding mixerVoiceChangeBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerVolumeBar(com.solvafen.beatbox.databinding.MixerVolumeBarBinding mixerVolumeBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The volume bar is local field 0, so it sets bit 0 (0x1). Each handler
                    // updates the flags inside synchronized(this), the same lock used by
                    // invalidateAll and executeBindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that arrives during the pass
            // sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Each child's pending bindings run inside this pass, in the same order used by
        // invalidateAll.
        executeBindingsOn(mixerRepeatBar);
        executeBindingsOn(mixerCutBar);
        executeBindingsOn(mixerVolumeBar);
        executeBindingsOn(mixerSpeedBar);
        executeBindingsOn(mixerEqualizerBar);
        executeBindingsOn(mixerNoiseRemoveBar);
        executeBindingsOn(mixerRemoveVocalBar);
        executeBindingsOn(mixerVoiceChangeBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mixerVolumeBar
        flag 1 (0x2L): mixerEqualizerBar
        flag 2 (0x4L): mixerCutBar
        flag 3 (0x8L): mixerVoiceChangeBar
        flag 4 (0x10L): mixerRepeatBar
        flag 5 (0x20L): mixerSpeedBar
        flag 6 (0x40L): mixerNoiseRemoveBar
        flag 7 (0x80L): mixerRemoveVocalBar
        flag 8 (0x100L): null
    flag mapping end*/
}
