/*
 * Concrete data-binding class for the exported-audio preview layout: the public constructor maps
 * the inflated view tree into a 12-slot array and the private one hands each slot, cast to its
 * widget type, to the superclass. The showViews and clicks setters only store their values and
 * call no rebind, and executeBindings applies nothing to the views, so setting these variables
 * leaves the screen as inflated. One dirty-flag long, guarded by synchronized(this), links
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class ActivityExportedAudioPreviewBindingImpl extends ActivityExportedAudioPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the array that mapBindings fills; slot 0 is the root, so
        // these 11 ids plus the root account for the count of 12 passed below.
        sViewsWithIds.put(R.id.back_btn, 1);
        sViewsWithIds.put(R.id.audio_saved_label, 2);
        sViewsWithIds.put(R.id.audio_preview_title, 3);
        sViewsWithIds.put(R.id.home_btn, 4);
        sViewsWithIds.put(R.id.album_art, 5);
        sViewsWithIds.put(R.id.saved_name, 6);
        sViewsWithIds.put(R.id.saved_path, 7);
        sViewsWithIds.put(R.id.audio_controls_anchor, 8);
        sViewsWithIds.put(R.id.overlay_play_stop_btn, 9);
        sViewsWithIds.put(R.id.share_button, 10);
        sViewsWithIds.put(R.id.adViewContainer, 11);
    }

    public ActivityExportedAudioPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and returns the views found, with the root at index 0
        // and each id at the index given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityExportedAudioPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked; arguments follow the
        // superclass parameter order, not index order, so adViewContainer comes first although it
        // sits at bindings[11].
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (com.andremion.music.MusicCoverView) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            );
        // Clears the tag that inflation left on the root, then registers this binding on the root
        // view so later lookups of the view find it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever flags were set with one bit so hasPendingBindings reports
                // true; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x4L;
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
        // Variable id 61 selects showViews and 7 selects clicks; any other id returns false so the
        // caller learns the variable is not part of this layout. A null showViews value is unboxed
        // into a boolean parameter and throws NullPointerException.
        if (61 == variableId) {
            setShowViews((Boolean) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowViews(boolean ShowViews) {
        this.mShowViews = ShowViews;
    }
    @Override
    public void setClicks(@Nullable View.OnClickListener Clicks) {
        this.mClicks = Clicks;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is nothing to react to, so no change
        // notification ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, which makes hasPendingBindings false again; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
