/*
 * Binds the audio chooser sheet layout: its root ConstraintLayout, four views found by id, and an
 * embedded percent_progress layout held as a nested PercentProgressBinding. The public constructor
 * maps the inflated tree into a six-slot array. The private constructor casts each slot into the
 * parent's fields, registers the nested binding as a child and schedules a first pass. Dirty state
 * is one bit mask guarded by this object's lock. A change reported by the nested binding sets bit
 * 0, invalidateAll sets bit 1, and executeBindings clears the mask and then runs the nested
 * binding's pending work.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class AudioChooserSheetBindingImpl extends AudioChooserSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 6 matches the bindings array; setIncludes(0, ...) says the percent_progress include
        // sits inside the root (slot 0) and its binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"percent_progress"},
            new int[] {1},
            new int[] {R.layout.percent_progress});
        // Maps view ids to slots for views that carry no expressions; for example tab_layout goes
        // to slot 3 and is later cast to TabLayout in the super call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout_panel, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.pager, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AudioChooserSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AudioChooserSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, local id 0, which onFieldChange routes to
        // progressMask.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progressMask);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating also resets the nested binding, so a full rebind reaches the
        // percent_progress views as well.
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
        if (progressMask.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested binding observes against the same lifecycle as this
        // one.
        progressMask.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressMask((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressMask(com.solvafen.beatbox.databinding.PercentProgressBinding ProgressMask, int fieldId) {
        // field id 0 stands for a change of all properties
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
        // Runs the nested binding's pending bindings; this layout has no expressions of its own to
        // evaluate.
        executeBindingsOn(progressMask);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressMask
        flag 1 (0x2L): null
    flag mapping end*/
}
