/*
 * Binds a project list item and evaluates its one expression: the type label shows the string
 * resource named by the bound ProjectType. setProjectType stores the value, sets dirty bit 0 and
 * schedules a rebind; invalidateAll sets bit 1 instead. executeBindings takes and clears the flags
 * under the lock. If either bit was set, it reads the type's resource id and writes it to
 * projectTypePreview. Views are mapped into eight slots: 0 and 1 are not listed in sViewsWithIds,
 * and the other six are.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.main.ProjectType;

/**
 * Variable id 47 selects projectType in setVariable; it is the same id setProjectType passes to
 * notifyPropertyChanged.
 */
public class ProjectListItemBindingImpl extends ProjectListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slots 0 and 1 are taken by views not listed in this table.
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.more_btn, 3);
        sViewsWithIds.put(R.id.project_size, 4);
        sViewsWithIds.put(R.id.duration, 5);
        sViewsWithIds.put(R.id.date, 6);
        sViewsWithIds.put(R.id.project_name, 7);
    }

    public ProjectListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 and 1, plus the six ids at 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProjectListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; slot 0 is the
        // root ConstraintLayout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags on the two views that carry them, now that mapBindings has read them.
        this.projectPreview.setTag(null);
        this.projectTypePreview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-invalidate flag, separate from bit 0, which only
                // setProjectType sets; executeBindings treats either one as a reason to rebind the
                // label.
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
        // Any id other than 47 is rejected by returning false.
        if (47 == variableId) {
            setProjectType((ProjectType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProjectType(@Nullable ProjectType ProjectType) {
        // Null is accepted and stored as is.
        this.mProjectType = ProjectType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for id 47 before requesting the rebind.
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a flag set by a later
            // setProjectType call triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProjectType projectType = mProjectType;
        // Stays 0 when projectType is null.
        int projectTypeProjectTypeTypeNameResIdInt0 = 0;

        // Mask 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2;
        // after setProjectType they are 0x1. Either path rewrites the label, while flags of 0
        // leave it alone.
        if ((dirtyFlags & 0x3L) != 0) {
                if (projectType != null) {
                    // read projectType.typeNameResId
                    projectTypeProjectTypeTypeNameResIdInt0 = projectType.getTypeNameResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The int overload of setText treats the value as a string resource id.
            this.projectTypePreview.setText(projectTypeProjectTypeTypeNameResIdInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
