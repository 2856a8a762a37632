/*
 * Ties the flanger effect bar layout to its view fields. A static table puts nineteen views with
 * ids into slots 1 to 19, and mapBindings fills a 20-slot array with the root at slot 0. The
 * private constructor casts each slot and passes it to the base class in that class's parameter
 * order. A dirty-flag word, guarded by this object's lock, marks pending rebinds: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reads it. The single variable id
 * accepted is 29, stored as isEnabled.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerEffectsFlangerBarBindingImpl extends MixerEffectsFlangerBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 19, and slot 0 is reserved for the root, which gives the
        // array size of 20 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.params_container, 1);
        sViewsWithIds.put(R.id.applied_switch_container, 2);
        sViewsWithIds.put(R.id.applied_switch, 3);
        sViewsWithIds.put(R.id.flanger_delay_value, 4);
        sViewsWithIds.put(R.id.flanger_count_sec_text, 5);
        sViewsWithIds.put(R.id.flanger_depth_seek_bar, 6);
        sViewsWithIds.put(R.id.flanger_regen_seek_bar, 7);
        sViewsWithIds.put(R.id.flanger_width_seek_bar, 8);
        sViewsWithIds.put(R.id.flanger_speed_seek_bar, 9);
        sViewsWithIds.put(R.id.flanger_phase_seek_bar, 10);
        sViewsWithIds.put(R.id.shape_title, 11);
        sViewsWithIds.put(R.id.shape_radio_group, 12);
        sViewsWithIds.put(R.id.shape_triangle, 13);
        sViewsWithIds.put(R.id.shape_sinusoidal, 14);
        sViewsWithIds.put(R.id.interpolation_title, 15);
        sViewsWithIds.put(R.id.interpolation_radio_group, 16);
        sViewsWithIds.put(R.id.interpolation_linear, 17);
        sViewsWithIds.put(R.id.interpolation_quadratic, 18);
        sViewsWithIds.put(R.id.item_divider, 19);
    }

    public MixerEffectsFlangerBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and puts each view into the slot that its id maps
        // to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MixerEffectsFlangerBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are ordered by the base constructor, not by slot: the phase seek bar is slot 10
        // but is passed second among the seek bars. The params container is slot 1 but is passed
        // sixteenth, and the divider is slot 19, cast as a plain View.
        super(bindingComponent, root, 0
            , (com.altevel.niceswitch.NiceSwitch) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[6]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[10]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[7]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[9]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[8]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioGroup) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.RadioButton) bindings[13]
            );
        // Removes any tag from the root before setRootTag stores this binding there.
        this.flangerBar.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty so its first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 2 flags a full rebind, and requestRebind schedules executeBindings.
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
            // Other ids return false, so the caller can tell the variable is not used by this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEnabled(boolean IsEnabled) {
        // Keeps the value for getIsEnabled; it does not touch the dirty flags.
        this.mIsEnabled = IsEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist here, so every change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset to zero, so no binding stays pending until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
