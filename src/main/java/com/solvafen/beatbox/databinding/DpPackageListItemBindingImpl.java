/*
 * Concrete binding for the drum-package row. It only maps views: mapBindings finds five children
 * by id at indices 1 to 5 and puts the root ConstraintLayout at 0. The constructor casts each slot
 * into the base class's fields, clears the root tag and calls invalidateAll. With no variables or
 * observed fields, executeBindings just resets _dirtyFlags, so after the first pass
 * hasPendingBindings returns false until something invalidates again.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class DpPackageListItemBindingImpl extends DpPackageListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The index given to each id is the bindings[] slot read by the matching cast in the
        // private constructor. For example, drum_package_name is read from slot 5.
        sViewsWithIds.put(R.id.drum_pad_btn, 1);
        sViewsWithIds.put(R.id.package_preview_image, 2);
        sViewsWithIds.put(R.id.play_stop_preview_btn, 3);
        sViewsWithIds.put(R.id.play_progress, 4);
        sViewsWithIds.put(R.id.drum_package_name, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long _dirtyFlags = -1L;

    public DpPackageListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DpPackageListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields. The arguments follow the base constructor's parameter order, so
        // the slots are read as 5, 1, 2, 4, 3.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.flaviofaria.kenburnsview.KenBurnsView) bindings[2]
            , (com.solvafen.beatbox.view.drawing.CirclePlaybackProgress) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once the view has been found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Any nonzero value means work is pending.
                _dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (_dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change notification is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on a variable, so the bind pass only clears the flags.
        synchronized(this) {
            _dirtyFlags = 0;
        }
    }
}
