/*
 * Ties the delay effect bar layout to its view fields. A static table puts eight views with ids
 * into slots 1 to 8, and mapBindings fills a 9-slot array with the root in slot 0. The private
 * constructor then passes the slots to the base class in that class's parameter order. A
 * dirty-flag word, locked on this object, tracks pending rebinds: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerEffectsDelayBarBindingImpl extends MixerEffectsDelayBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The highest slot is 8, so mapBindings is given a size of 9 to leave room for the root at
        // slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.applied_switch_container, 1);
        sViewsWithIds.put(R.id.applied_switch, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.left_delay_value, 4);
        sViewsWithIds.put(R.id.left_delay_sec_text, 5);
        sViewsWithIds.put(R.id.right_delay_value, 6);
        sViewsWithIds.put(R.id.right_delay_sec_text, 7);
        sViewsWithIds.put(R.id.use_head_phones_label, 8);
    }

    public MixerEffectsDelayBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MixerEffectsDelayBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: content is slot 3 but comes third, right after the
        // container at slot 1. The left seconds text (slot 5) is passed before the left value
        // (slot 4).
        super(bindingComponent, root, 0
            , (com.altevel.niceswitch.NiceSwitch) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears the root's tag so setRootTag can record this binding on it.
        this.delayBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 2 marks everything stale, and requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction onward, because the field starts all ones and the
            // constructor then calls invalidateAll.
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
            // Any id other than 29 is rejected and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEnabled(boolean IsEnabled) {
        // Stores the flag only; no dirty bit changes.
        this.mIsEnabled = IsEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit, so hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
