/*
 * Concrete binding for the colour preview item. It has no variables, so it only maps views.
 * mapBindings puts the root FrameLayout at index 0, root_card at 1 and color_image at 2. The
 * constructor casts these into the base fields, clears the root tag and calls invalidateAll.
 * executeBindings only resets _dirtyFlags, which is what hasPendingBindings checks, so nothing is
 * pending after the first pass.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class DrumButtonColorPreviewItemBindingImpl extends DrumButtonColorPreviewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array. The private constructor reads slot 2 for
        // colorImage and slot 1 for rootCard.
        sViewsWithIds.put(R.id.root_card, 1);
        sViewsWithIds.put(R.id.color_image, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long _dirtyFlags = -1L;

    public DrumButtonColorPreviewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DrumButtonColorPreviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, image then card, so the slots are
        // read as 2 and then 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        // The layout root is a FrameLayout, kept only so its tag can be cleared.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag. Any nonzero value counts as pending.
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
        // There are no observed fields, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no bound variables, the bind pass only clears the flags.
        synchronized(this) {
            _dirtyFlags = 0;
        }
    }
}
