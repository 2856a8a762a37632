/*
 * Binds the exported video preview screen for a layout that has no ad container, so that base
 * field receives null and only 10 slots are mapped. It tracks showViews and clicks as dirty bits.
 * The back button's taps go through one internal forwarder, mCallback128, which calls whatever
 * clicks holds at tap time. When showViews is false, the share button and controls anchor become
 * GONE and the other five become INVISIBLE. Setters mark bits under the lock and request a rebind;
 * executeBindings consumes them.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class ExportedVidoePreviewActivityBindingLargeImpl extends ExportedVidoePreviewActivityBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 8 and 9 hold views that only have ids; the root and the views used by expressions
        // fill slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_preview_container, 8);
        sViewsWithIds.put(R.id.video_preview, 9);
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback128;

    public ExportedVidoePreviewActivityBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ExportedVidoePreviewActivityBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // null in the adViewContainer position leaves that base field null whenever the binding is
        // built through this class.
        super(bindingComponent, root, 0
            , null // no adViewContainer in this layout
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
        this.backBtn.setTag(null);
        this.btnOnScreenPlay.setTag(null);
        this.drumButtonSettingTitle.setTag(null);
        this.homeBtn.setTag(null);
        this.root.setTag(null);
        this.shareButton.setTag(null);
        this.videoControlsAnchor.setTag(null);
        this.videoSavedLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback128 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        // mCallback128 is assigned before this call, so the pass it schedules can attach it to the
        // back button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x5 visibility test and the 0x4 listener test, so
                // invalidation reapplies everything.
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
        // Id 61 goes to setShowViews and 7 to setClicks; other ids return false, and the cast on
        // id 61 throws for null.
        if (61 == variableId) {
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            // Bit 0x2 lies outside both masks in executeBindings. The back button keeps the same
            // forwarder, which reads mClicks at each tap, so no reattach is needed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showViews = mShowViews;
        int showViewsViewVISIBLEViewGONE = 0;
        int showViewsViewVISIBLEViewINVISIBLE = 0;
        int showViewsViewVISIBLEViewINVISIBLE1 = 0;
        android.view.View.OnClickListener clicks = mClicks;

        if ((dirtyFlags & 0x5L) != 0) {



                if (showViews) {
                    dirtyFlags |= 0x50L;
                }
                else {
                    dirtyFlags |= 0x28L;
                }


                // read showViews ? View.VISIBLE : View.GONE
                showViewsViewVISIBLEViewGONE = (showViews) ? View.VISIBLE : View.GONE;


                // read showViews ? View.VISIBLE : View.INVISIBLE
                showViewsViewVISIBLEViewINVISIBLE = (showViews) ? View.VISIBLE : View.INVISIBLE;


                // read showViews ? View.VISIBLE : View.INVISIBLE
                showViewsViewVISIBLEViewINVISIBLE1 = (showViews) ? View.VISIBLE : View.INVISIBLE;
        }
        // Example: showViews false gives GONE for shareButton and videoControlsAnchor, which then
        // give up their layout space. The other five get INVISIBLE and keep theirs. true gives
        // VISIBLE to all seven.
        if ((dirtyFlags & 0x5L) != 0) {

            this.backBtn.setVisibility(showViewsViewVISIBLEViewINVISIBLE1);
            this.btnOnScreenPlay.setVisibility(showViewsViewVISIBLEViewINVISIBLE1);
            this.drumButtonSettingTitle.setVisibility(showViewsViewVISIBLEViewINVISIBLE1);
            this.homeBtn.setVisibility(showViewsViewVISIBLEViewINVISIBLE);
            this.shareButton.setVisibility(showViewsViewVISIBLEViewGONE);
            this.videoControlsAnchor.setVisibility(showViewsViewVISIBLEViewGONE);
            this.videoSavedLabel.setVisibility(showViewsViewVISIBLEViewINVISIBLE1);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the full-refresh pass, because the forwarder never changes after
            // construction.
            this.backBtn.setOnClickListener(mCallback128);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Reading mClicks once per tap means a later setClicks takes effect on the next tap.
        android.view.View.OnClickListener clicks = mClicks;


        // sourceId is not checked because this class creates only the forwarder with id 1. A null
        // clicks value drops the tap.
        if (clicks != null) {
            clicks.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
