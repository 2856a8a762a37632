/*
 * Concrete binding for audio_vertical_list_search_header, which has views but no expressions or
 * variables. The public constructor maps the inflated tree into six slots. The private constructor
 * casts those slots into the parent's fields in its parameter order, then sets a single dirty bit
 * and requests a rebind. The execution pass only clears that bit.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class AudioVerticalListSearchHeaderBindingImpl extends AudioVerticalListSearchHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in all, the root at 0 and five id-mapped views; for example folder_chooser at
        // slot 4 becomes the TextViewPopupSpinner field.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_audio, 1);
        sViewsWithIds.put(R.id.sort_by_btn, 2);
        sViewsWithIds.put(R.id.folder_chooser_container, 3);
        sViewsWithIds.put(R.id.folder_chooser, 4);
        sViewsWithIds.put(R.id.pull_to_refresh_label, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AudioVerticalListSearchHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AudioVerticalListSearchHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the arguments are reordered from slot order to the parent's
        // parameter order (slot 4 first, slot 2 last).
        super(bindingComponent, root, 0
            , (com.solvafen.beatbox.view.custom.TextViewPopupSpinner) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it marks a full rebind pending, so
                // hasPendingBindings reports true until executeBindings runs.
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
        // With no layout variables, nothing is stored and the method returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
