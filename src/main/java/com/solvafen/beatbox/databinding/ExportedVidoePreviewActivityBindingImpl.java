/*
 * Binds the exported video preview screen's views and keeps one boolean, showViews, in step with
 * the visibility of seven of them. The public constructor uses mapBindings to collect the inflated
 * views into an 11-slot array. The private constructor hands typed slots to the base class, resets
 * tags and calls invalidateAll, which sets up the first pass. setShowViews stores its value and
 * sets a bit in mDirtyFlags under the object lock. executeBindings later takes and clears those
 * bits and applies visibility only when they ask for it.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class ExportedVidoePreviewActivityBindingImpl extends ExportedVidoePreviewActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that only have ids take slots 8 to 10, after the views used by expressions in
        // slots 0 to 7. The size 11 passed to mapBindings must cover the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_preview_container, 8);
        sViewsWithIds.put(R.id.video_preview, 9);
        sViewsWithIds.put(R.id.adViewContainer, 10);
    }

    public ExportedVidoePreviewActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ExportedVidoePreviewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot mapBindings filled for that view, so this argument order must
        // match the base constructor's parameters: slot 10 is the ad container and slot 0 the root
        // ConstraintLayout. A local field count of 0 means no observable fields are watched, which
        // is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.VideoView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Tags on the views reached by slot number are reset once mapping is done.
        this.backBtn.setTag(null);
        this.btnOnScreenPlay.setTag(null);
        this.drumButtonSettingTitle.setTag(null);
        this.homeBtn.setTag(null);
        this.root.setTag(null);
        this.shareButton.setTag(null);
        this.videoControlsAnchor.setTag(null);
        this.videoSavedLabel.setTag(null);
        // setRootTag records this binding on the root view so a later bind on the same view can
        // find it.
        setRootTag(root);
        // Puts the binding in a dirty state, so the first executeBindings applies visibility even
        // if setShowViews is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. executeBindings tests with mask 0x5 (0x1 | 0x4), so
                // 0x4 alone forces visibility to be reapplied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed by executeBindings means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 61 goes to setShowViews and 7 to setClicks. Any other id returns false, telling the
        // caller this layout has no such variable.
        if (61 == variableId) {
            // The cast unboxes, so a null or non-Boolean value throws instead of acting as false.
            setShowViews((boolean) variable);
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
        synchronized(this) {
            // Bit 0x1 marks showViews as changed and falls inside the 0x5 mask that
            // executeBindings tests.
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several setter
        // calls can share one pass.
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter that runs during this pass sets fresh
            // bits that the next pass will see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showViews = mShowViews;
        int showViewsViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                if (showViews) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }


                // read showViews ? View.VISIBLE : View.INVISIBLE
                showViewsViewVISIBLEViewINVISIBLE = (showViews) ? View.VISIBLE : View.INVISIBLE;
        }
        // Example: showViews false gives View.INVISIBLE, so all seven views vanish but keep their
        // layout space; true restores View.VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {

            this.backBtn.setVisibility(showViewsViewVISIBLEViewINVISIBLE);
            this.btnOnScreenPlay.setVisibility(showViewsViewVISIBLEViewINVISIBLE);
            this.drumButtonSettingTitle.setVisibility(showViewsViewVISIBLEViewINVISIBLE);
            this.homeBtn.setVisibility(showViewsViewVISIBLEViewINVISIBLE);
            this.shareButton.setVisibility(showViewsViewVISIBLEViewINVISIBLE);
            this.videoControlsAnchor.setVisibility(showViewsViewVISIBLEViewINVISIBLE);
            this.videoSavedLabel.setVisibility(showViewsViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
