/*
 * Supplies the phaser bar binding's concrete behaviour. It resolves twelve views with ids plus the
 * root into a 13-slot array, hands them to the parent constructor, and keeps a dirty-flag word
 * under the object's monitor. invalidateAll, hasPendingBindings and executeBindings coordinate
 * only through that word, and isEnabled is stored but drives no view update.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

@SuppressWarnings("unchecked")
public class MixerEffectsPhaserBarBindingImpl extends MixerEffectsPhaserBarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot; slot 0 is the root, so 12 ids need 13 slots.
        sViewsWithIds.put(R.id.expandable_content, 1);
        sViewsWithIds.put(R.id.params_container, 2);
        sViewsWithIds.put(R.id.applied_switch_container, 3);
        sViewsWithIds.put(R.id.applied_switch, 4);
        sViewsWithIds.put(R.id.phaser_delay_seek_bar, 5);
        sViewsWithIds.put(R.id.phaser_decay_seek_bar, 6);
        sViewsWithIds.put(R.id.phaser_speed_seek_bar, 7);
        sViewsWithIds.put(R.id.type_title, 8);
        sViewsWithIds.put(R.id.type_radio_group, 9);
        sViewsWithIds.put(R.id.type_triangle, 10);
        sViewsWithIds.put(R.id.type_sinusoidal, 11);
        sViewsWithIds.put(R.id.item_divider, 12);
    }

    public MixerEffectsPhaserBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MixerEffectsPhaserBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order: the decay seek bar is slot 6 and is
        // passed before the delay seek bar in slot 5. A wrong index here would assign the wrong
        // view or throw ClassCastException.
        super(bindingComponent, root, 0
            , (com.altevel.niceswitch.NiceSwitch) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[6]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[5]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[7]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.RadioButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            );
        // The root is the phaserBar field itself, so its tag is cleared through that field.
        this.phaserBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This write and the reads in hasPendingBindings and executeBindings use the same monitor,
        // so a rebind request and its completion are seen consistently across threads.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the generated id of the isEnabled variable
        if (29 == variableId) {
            setIsEnabled((boolean) variable);
        }
        else {
            // False tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEnabled(boolean IsEnabled) {
        this.mIsEnabled = IsEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed local fields there is nothing whose change could call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
