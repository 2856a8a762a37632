/*
 * Fills in the chorus row binding by walking the row root once with mapBindings into an 11-slot
 * array. It places each slot into the parent constructor in field-name order. setVariable routes
 * the one known variable id to setClicks, and setClicks only stores the listener. The dirty flag
 * is set by invalidateAll and cleared by executeBindings, which writes nothing to the views.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class ChorusItemBindingImpl extends ChorusItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 10 follow this table, and slot 0 is the root. That is why 11 slots are
        // requested below: 10 ids plus the root.
        sViewsWithIds.put(R.id.title_panel, 1);
        sViewsWithIds.put(R.id.index, 2);
        sViewsWithIds.put(R.id.remove_btn, 3);
        sViewsWithIds.put(R.id.delay_label, 4);
        sViewsWithIds.put(R.id.chorus_delay_value, 5);
        sViewsWithIds.put(R.id.delay_count_sec_text, 6);
        sViewsWithIds.put(R.id.decay_factor_seek_bar, 7);
        sViewsWithIds.put(R.id.speed_factor_seek_bar, 8);
        sViewsWithIds.put(R.id.depth_factor_seek_bar, 9);
        sViewsWithIds.put(R.id.item_divider, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ChorusItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChorusItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices come from the table above. For example, bindings[5] is the delay value field
        // given first because its name sorts first, and bindings[1] is the title panel given last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[10]
            , (android.widget.ImageButton) bindings[3]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Slot 0 is always the root, here the row's LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses bit 0x2 as its full-rebind flag. Any nonzero value makes
                // hasPendingBindings return true.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the generated id of the "clicks" variable
        if (7 == variableId) {
            // A wrong value type throws ClassCastException here. Unknown ids fall to the else
            // branch and return false so the caller can report them.
            setClicks((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        // Only stores the listener. No dirty bit is changed and no rebind is requested, so
        // getClicks sees the new value immediately.
        this.mClicks = Clicks;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a binding pass only resets all flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
