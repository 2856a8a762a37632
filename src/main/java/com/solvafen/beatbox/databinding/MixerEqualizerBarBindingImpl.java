/*
 * Concrete equalizer bar binding that locates nine views by id plus the root, casts them into the
 * parent's fields, and keeps a dirty-flag word under the instance lock. The constructor ends by
 * calling invalidateAll, which sets a flag and requests a rebind. executeBindings then only clears
 * the flags.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerEqualizerBarBindingImpl extends MixerEqualizerBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because mapBindings puts the root in slot 0.
        sViewsWithIds.put(R.id.applied_switch_container, 1);
        sViewsWithIds.put(R.id.applied_switch, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.db_values_labels_panel, 4);
        sViewsWithIds.put(R.id.plus_15_text, 5);
        sViewsWithIds.put(R.id.plus_0_text, 6);
        sViewsWithIds.put(R.id.minus_15_text, 7);
        sViewsWithIds.put(R.id.seek_bars_recycler_view, 8);
        sViewsWithIds.put(R.id.band_templates_recycler_vew, 9);
    }

    public MixerEqualizerBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 10 is the root in slot 0 plus the nine ids above in slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MixerEqualizerBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.altevel.niceswitch.NiceSwitch) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.solvafen.beatbox.view.container.LockableRecyclerView) bindings[8]
            );
        // Clears the layout tag mapBindings read from the root; setRootTag then records this
        // binding on the root view for later lookups.
        this.equalizerBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1 so that a rebind is reported as pending; it replaces any earlier value
                // rather than adding to it.
                mDirtyFlags = 0x1L;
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
        // No variables are declared for this layout, so nothing is stored; the method returns true
        // for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the parent was built with 0 local fields, so no observable is
        // registered to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only step, since no expressions feed these views;
            // hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
