/*
 * Concrete binding for audio_library_sound_item, a layout with views but no binding expressions.
 * The public constructor walks the inflated tree into a seven-slot array, the private one casts
 * each slot into the parent's fields, and invalidateAll then schedules a pass. The single dirty
 * bit is the only state, and executeBindings just clears it because there is nothing to evaluate.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class AudioLibrarySoundItemBindingImpl extends AudioLibrarySoundItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; each non-root view is found by id, for example play_progress goes
        // to slot 4 and becomes playProgress.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_stop_btn, 1);
        sViewsWithIds.put(R.id.play_stop_image, 2);
        sViewsWithIds.put(R.id.loading_progress, 3);
        sViewsWithIds.put(R.id.play_progress, 4);
        sViewsWithIds.put(R.id.audio_name, 5);
        sViewsWithIds.put(R.id.choose_audio_btn, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AudioLibrarySoundItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AudioLibrarySoundItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (com.solvafen.beatbox.view.drawing.CirclePlaybackProgress) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Slot 0 is the root FrameLayout; its tag is cleared before setRootTag links this binding
        // to the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The local field count is 0, so no observable ever reports a change here.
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
