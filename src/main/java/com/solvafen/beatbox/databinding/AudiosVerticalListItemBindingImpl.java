/*
 * Concrete binding for audios_vertical_list_item, a layout with eight id-mapped views and no
 * expressions. Construction runs mapBindings over the inflated tree into nine slots, casts them
 * into the parent's alphabetically ordered parameters, clears the root's tag, attaches the binding
 * to the root and invalidates. The one dirty bit is set by invalidateAll and cleared by
 * executeBindings, which has nothing else to do.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class AudiosVerticalListItemBindingImpl extends AudiosVerticalListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots, the root at 0 plus eight views by id; for example audio_creation_date at
        // slot 8 is the first view argument in the super call.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_stop_btn, 1);
        sViewsWithIds.put(R.id.play_progress, 2);
        sViewsWithIds.put(R.id.audio_name, 3);
        sViewsWithIds.put(R.id.choose_audio_btn, 4);
        sViewsWithIds.put(R.id.more_action_btn, 5);
        sViewsWithIds.put(R.id.show_name_action_btn, 6);
        sViewsWithIds.put(R.id.audio_duration, 7);
        sViewsWithIds.put(R.id.audio_creation_date, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AudiosVerticalListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AudiosVerticalListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (com.solvafen.beatbox.view.drawing.CirclePlaybackProgress) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            );
        // Slot 0 is the root FrameLayout; its tag is cleared before setRootTag attaches this
        // binding to the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, so a full invalidation is the only pending state this binding
                // can have.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields (count 0), so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing the mask is what makes hasPendingBindings return false
            // afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
