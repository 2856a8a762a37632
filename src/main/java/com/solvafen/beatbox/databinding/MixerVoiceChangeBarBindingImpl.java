/*
 * Finds the views of mixer_voice_change_bar through an id table and hands them to
 * MixerVoiceChangeBarBinding in its constructor order. Beyond that it binds nothing: setLevel only
 * stores the value and executeBindings only clears the dirty flags, so no view changes when the
 * level is set.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerVoiceChangeBarBindingImpl extends MixerVoiceChangeBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers for views found by id. Slot 0 is the root, which is found without this
        // table, so the 14 slots passed to mapBindings run from 0 to 13.
        sViewsWithIds.put(R.id.voice_change_types_container, 1);
        sViewsWithIds.put(R.id.voice_change_radio_group, 2);
        sViewsWithIds.put(R.id.none_voice, 3);
        sViewsWithIds.put(R.id.roboto_voice, 4);
        sViewsWithIds.put(R.id.deep_voice, 5);
        sViewsWithIds.put(R.id.chipmunk_voice, 6);
        sViewsWithIds.put(R.id.telephone_voice, 7);
        sViewsWithIds.put(R.id.reverse_voice, 8);
        sViewsWithIds.put(R.id.distorted_voice, 9);
        sViewsWithIds.put(R.id.stuttering_voice, 10);
        sViewsWithIds.put(R.id.whispers_voice, 11);
        sViewsWithIds.put(R.id.alien_voice, 12);
        sViewsWithIds.put(R.id.harmonizer_voice, 13);
    }

    public MixerVoiceChangeBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MixerVoiceChangeBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's order, not slot order. Example: R.id.alien_voice
        // maps to slot 12, bindings[12] is the first cast, and so it becomes alienVoice; slot 0,
        // the root, becomes removeNoiseBar.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioButton) bindings[11]
            );
        // Only the root's tag is cleared; the views found by id keep theirs.
        this.removeNoiseBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is never tested by a bit mask; it only keeps hasPendingBindings true
                // until the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 40 is the only variable accepted. The Integer cast is then unboxed to int, so null
        // throws NullPointerException and a non-Integer throws ClassCastException.
        if (40 == variableId) {
            setLevel((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLevel(int Level) {
        // Only stores the value: it sets no dirty bit, sends no property-change notice and
        // requests no rebind, so observers are not told and getLevel simply returns this value.
        this.mLevel = Level;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    // Instance Bindings
    @Override
    protected void executeBindings() {
        // Clears the flags set by invalidateAll; there are no view updates to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
