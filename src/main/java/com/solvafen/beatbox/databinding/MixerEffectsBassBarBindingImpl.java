/*
 * Ties the bass effect bar layout to its view fields. A static table gives each view with an id a
 * slot. mapBindings fills an 11-slot array from the inflated tree, with the root in slot 0, and
 * the private constructor passes the slots on to the base class. A dirty-flag word, guarded by
 * this object's lock, records whether a rebind is pending: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerEffectsBassBarBindingImpl extends MixerEffectsBassBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 go to the views below and slot 0 to the root, so the array size given to
        // mapBindings is 11, one more than the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.applied_switch_container, 1);
        sViewsWithIds.put(R.id.applied_switch, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.bass_seek_bar, 4);
        sViewsWithIds.put(R.id.freq_label, 5);
        sViewsWithIds.put(R.id.bass_frequency_value, 6);
        sViewsWithIds.put(R.id.bass_frequency_count_hx_text, 7);
        sViewsWithIds.put(R.id.width_label, 8);
        sViewsWithIds.put(R.id.bass_width_value, 9);
        sViewsWithIds.put(R.id.bass_width_count_hz_text, 10);
    }

    public MixerEffectsBassBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MixerEffectsBassBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the switch
        // (slot 2) comes before its container (slot 1), and frequency text slot 7 comes before
        // value slot 6. The zero means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.altevel.niceswitch.NiceSwitch) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears the root's own tag before setRootTag stores this binding on it.
        this.bassBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit value 2 marks a full rebind, and requestRebind then schedules
                // executeBindings.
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
        // 29: id of the isEnabled variable
        if (29 == variableId) {
            setIsEnabled((boolean) variable);
        }
        else {
            // False tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEnabled(boolean IsEnabled) {
        // Only stores the value; it sets no dirty bit and asks for no rebind.
        this.mIsEnabled = IsEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
