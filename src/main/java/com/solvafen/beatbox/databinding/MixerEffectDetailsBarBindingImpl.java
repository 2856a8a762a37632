/*
 * Binds the effect details bar layout, whose root holds nine included effect sub-layouts and six
 * views found by id. Construction maps a 16-slot view array, passes it to the superclass, then
 * registers each included binding as a contained child. After that most work is delegation:
 * invalidation, pending checks, the lifecycle owner and binding execution are each forwarded to
 * the nine children. onFieldChange turns a child's whole-object change into one bit of
 * mDirtyFlags, and the clicks variable is only stored.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerEffectDetailsBarBindingImpl extends MixerEffectDetailsBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 16 matches the slot count passed to mapBindings: slot 0 is the root, slots 1 to
        // 9 are the included layouts, and slots 10 to 15 are the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Includes hang off slot 0, and the three arrays line up by position, so the fourth entry
        // puts an item-sequence layout in slot 4 and the fifth puts the same layout again in slot
        // 5.
        sIncludes.setIncludes(0, 
            new String[] {"mixer_effects_bass_bar", "mixer_effects_reverb_bar", "mixer_effects_delay_bar", "mixer_effects_item_sequence_bar", "mixer_effects_item_sequence_bar", "mixer_effects_tremolo_bar", "mixer_effects_vibrato_bar", "mixer_effects_flanger_bar", "mixer_effects_phaser_bar"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.mixer_effects_bass_bar, R.layout.mixer_effects_reverb_bar, R.layout.mixer_effects_delay_bar, R.layout.mixer_effects_item_sequence_bar,
            R.layout.mixer_effects_item_sequence_bar, R.layout.mixer_effects_tremolo_bar, R.layout.mixer_effects_vibrato_bar, R.layout.mixer_effects_flanger_bar,
            R.layout.mixer_effects_phaser_bar});
        // Each view id is mapped to its slot in the binding array, so bindings[12] in the
        // constructor is the view found by the apply button id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sheet_action_btns_panel, 10);
        sViewsWithIds.put(R.id.reset_bass_btn, 11);
        sViewsWithIds.put(R.id.apply_btn, 12);
        sViewsWithIds.put(R.id.tool_play_stop_btn, 13);
        sViewsWithIds.put(R.id.done_panel_btn, 14);
        sViewsWithIds.put(R.id.adViewContainer, 15);
    }

    /**
     * mapBindings walks the inflated root once and returns the filled 16-slot array, which the
     * private constructor unpacks.
     */
    public MixerEffectDetailsBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MixerEffectDetailsBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order rather than slot order, so
        // slots are passed out of sequence; the 9 is the count of local fields, one per included
        // binding handled in onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.ImageButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (MixerEffectsBassBarBinding) bindings[1]
            , (MixerEffectsItemSequenceBarBinding) bindings[5]
            , (MixerEffectsDelayBarBinding) bindings[3]
            , (MixerEffectsItemSequenceBarBinding) bindings[4]
            , (MixerEffectsFlangerBarBinding) bindings[8]
            , (MixerEffectsPhaserBarBinding) bindings[9]
            , (MixerEffectsReverbBarBinding) bindings[2]
            , (MixerEffectsTremoloBarBinding) bindings[6]
            , (MixerEffectsVibratoBarBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
            );
        // Clears the tag on the root that the mapping step used to locate it.
        this.effectsBar.setTag(null);
        // Registering each child as contained routes the child's rebind requests through this
        // binding, so the children are bound together with the parent.
        setContainedBinding(this.mixerEffectsBassBar);
        setContainedBinding(this.mixerEffectsChorusBar);
        setContainedBinding(this.mixerEffectsDelayBar);
        setContainedBinding(this.mixerEffectsEchoBar);
        setContainedBinding(this.mixerEffectsFlangerBar);
        setContainedBinding(this.mixerEffectsPhaserBar);
        setContainedBinding(this.mixerEffectsReverbBar);
        setContainedBinding(this.mixerEffectsTremoloBar);
        setContainedBinding(this.mixerEffectsVibratoBar);
        // Stores this binding on the root view so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x400 lies outside the nine child bits in the flag mapping, so afterwards
        // hasPendingBindings reports true for this binding alone until executeBindings zeroes the
        // flags.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Each child keeps its own dirty flags, so each one is invalidated separately.
        mixerEffectsBassBar.invalidateAll();
        mixerEffectsReverbBar.invalidateAll();
        mixerEffectsDelayBar.invalidateAll();
        mixerEffectsEchoBar.invalidateAll();
        mixerEffectsChorusBar.invalidateAll();
        mixerEffectsTremoloBar.invalidateAll();
        mixerEffectsVibratoBar.invalidateAll();
        mixerEffectsFlangerBar.invalidateAll();
        mixerEffectsPhaserBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock the writers use; the children are then checked in
        // turn, and the first one with pending work ends the search with true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mixerEffectsBassBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEffectsReverbBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEffectsDelayBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEffectsEchoBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEffectsChorusBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEffectsTremoloBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEffectsVibratoBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEffectsFlangerBar.hasPendingBindings()) {
            return true;
        }
        if (mixerEffectsPhaserBar.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding and all nine children are clean.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the only variable handled here and goes to setClicks; any other id returns
        // false, telling the caller the variable does not belong to this layout.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        // Stores the listener for getClicks; no dirty bit is set and no rebind is requested here.
        this.mClicks = Clicks;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to all nine children so their observation follows the same lifecycle
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mixerEffectsBassBar.setLifecycleOwner(lifecycleOwner);
        mixerEffectsReverbBar.setLifecycleOwner(lifecycleOwner);
        mixerEffectsDelayBar.setLifecycleOwner(lifecycleOwner);
        mixerEffectsEchoBar.setLifecycleOwner(lifecycleOwner);
        mixerEffectsChorusBar.setLifecycleOwner(lifecycleOwner);
        mixerEffectsTremoloBar.setLifecycleOwner(lifecycleOwner);
        mixerEffectsVibratoBar.setLifecycleOwner(lifecycleOwner);
        mixerEffectsFlangerBar.setLifecycleOwner(lifecycleOwner);
        mixerEffectsPhaserBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which child reported the change; ids 0 to 8 match the count 9 given
        // to the superclass, and each handler sets the bit listed in the flag mapping. Unknown ids
        // fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeMixerEffectsTremoloBar((MixerEffectsTremoloBarBinding) object, fieldId);
            case 1 :
                return onChangeMixerEffectsFlangerBar((MixerEffectsFlangerBarBinding) object, fieldId);
            case 2 :
                return onChangeMixerEffectsBassBar((MixerEffectsBassBarBinding) object, fieldId);
            case 3 :
                return onChangeMixerEffectsDelayBar((MixerEffectsDelayBarBinding) object, fieldId);
            case 4 :
                return onChangeMixerEffectsChorusBar((MixerEffectsItemSequenceBarBinding) object, fieldId);
            case 5 :
                return onChangeMixerEffectsVibratoBar((MixerEffectsVibratoBarBinding) object, fieldId);
            case 6 :
                return onChangeMixerEffectsReverbBar((MixerEffectsReverbBarBinding) object, fieldId);
            case 7 :
                return onChangeMixerEffectsPhaserBar((MixerEffectsPhaserBarBinding) object, fieldId);
            case 8 :
                return onChangeMixerEffectsEchoBar((MixerEffectsItemSequenceBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMixerEffectsTremoloBar(MixerEffectsTremoloBarBinding MixerEffectsTremoloBar, int fieldId) {
        // Only fieldId 0 marks the child dirty; for example the delay bar (id 3) reporting fieldId
        // 0 sets 0x8 and returns true, while any other fieldId leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEffectsFlangerBar(MixerEffectsFlangerBarBinding MixerEffectsFlangerBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEffectsBassBar(MixerEffectsBassBarBinding MixerEffectsBassBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEffectsDelayBar(MixerEffectsDelayBarBinding MixerEffectsDelayBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEffectsChorusBar(MixerEffectsItemSequenceBarBinding MixerEffectsChorusBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEffectsVibratoBar(MixerEffectsVibratoBarBinding MixerEffectsVibratoBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEffectsReverbBar(MixerEffectsReverbBarBinding MixerEffectsReverbBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEffectsPhaserBar(MixerEffectsPhaserBarBinding MixerEffectsPhaserBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMixerEffectsEchoBar(MixerEffectsItemSequenceBarBinding MixerEffectsEchoBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed under the lock before the children run, so a change arriving
            // meanwhile sets its bit afresh and is not lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings now instead of waiting for the
        // child's own scheduled pass.
        executeBindingsOn(mixerEffectsBassBar);
        executeBindingsOn(mixerEffectsReverbBar);
        executeBindingsOn(mixerEffectsDelayBar);
        executeBindingsOn(mixerEffectsEchoBar);
        executeBindingsOn(mixerEffectsChorusBar);
        executeBindingsOn(mixerEffectsTremoloBar);
        executeBindingsOn(mixerEffectsVibratoBar);
        executeBindingsOn(mixerEffectsFlangerBar);
        executeBindingsOn(mixerEffectsPhaserBar);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x400 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): MixerEffectsTremoloBar
        flag 1 (0x2L): MixerEffectsFlangerBar
        flag 2 (0x4L): MixerEffectsBassBar
        flag 3 (0x8L): MixerEffectsDelayBar
        flag 4 (0x10L): MixerEffectsChorusBar
        flag 5 (0x20L): MixerEffectsVibratoBar
        flag 6 (0x40L): MixerEffectsReverbBar
        flag 7 (0x80L): MixerEffectsPhaserBar
        flag 8 (0x100L): MixerEffectsEchoBar
    flag mapping end*/
}
