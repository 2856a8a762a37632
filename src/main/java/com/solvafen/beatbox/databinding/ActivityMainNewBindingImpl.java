/*
 * Concrete binding for the main layout that also drives the included percent-progress binding: the
 * constructor records itself as its container, and invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to progressMask so the two stay in step. A
 * change notification for observed slot 0 with field id 0 sets a dirty bit here. The clicks setter
 * only stores the listener, and executeBindings applies no value to the views.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.solvafen.beatbox.R;

public class ActivityMainNewBindingImpl extends ActivityMainNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 6-slot array; setIncludes says the view at slot 1, the
        // inner ConstraintLayout, holds the percent_progress include whose binding lands at slot
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"percent_progress"},
            new int[] {2},
            new int[] {R.layout.percent_progress});
        // Id'd views take slots 3 to 5; slot 0 is the root DrawerLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_fragment_container, 3);
        sViewsWithIds.put(R.id.adViewContainer, 4);
        sViewsWithIds.put(R.id.navigation_view, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityMainNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityMainNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observed slot 0, which onFieldChange maps to progressMask.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.navigation.NavigationView) bindings[5]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[2]
            );
        this.drawerLayout.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding as the container of progressMask, after both root views have had
        // their inflation tags cleared.
        setContainedBinding(this.progressMask);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidating the included binding too means a full rebind also refreshes the
                // progress layout.
                mDirtyFlags = 0x4L;
        }
        progressMask.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (progressMask.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 (clicks) belongs to this layout; any other id returns false.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClicks(@Nullable View.OnClickListener Clicks) {
        this.mClicks = Clicks;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding gives the included binding the same lifecycle, so both observe and stop
        // together.
        progressMask.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressMask((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressMask(com.solvafen.beatbox.databinding.PercentProgressBinding ProgressMask, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work after this binding's flags are cleared.
        executeBindingsOn(progressMask);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
