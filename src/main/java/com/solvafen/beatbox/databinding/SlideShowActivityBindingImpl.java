/*
 * Drives the slide-show screen from two inputs: a click listener and an isPlaying flag. The
 * play/stop button gets one fixed internal callback that looks up the current listener at click
 * time, so changing the listener needs no view update. isPlaying is unboxed, with null treated as
 * false. It sets the activated state of the play/stop image and enables the undo and redo buttons
 * only while not playing. Setters record dirty bits in mDirtyFlags under a lock and request a
 * rebind; executeBindings consumes the bits and touches only the views those bits affect.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.utils.common.CommonUtils;

public class SlideShowActivityBindingImpl extends SlideShowActivityBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 16 hold the views reached only by id; slots 1 to 4 hold the play/stop frame
        // and image and the undo and redo buttons, and slot 0 holds the root.
        sViewsWithIds.put(R.id.slide_show_preview, 5);
        sViewsWithIds.put(R.id.slide_show_editor_panel, 6);
        sViewsWithIds.put(R.id.slide_show_editor_drawer_top_panel, 7);
        sViewsWithIds.put(R.id.progress_and_duration_ms_value, 8);
        sViewsWithIds.put(R.id.undo_redo_panel, 9);
        sViewsWithIds.put(R.id.timeline_top_offset, 10);
        sViewsWithIds.put(R.id.drawer_horizontal_scroll, 11);
        sViewsWithIds.put(R.id.contentContainer, 12);
        sViewsWithIds.put(R.id.timeline_view, 13);
        sViewsWithIds.put(R.id.slide_show_images_drawer, 14);
        sViewsWithIds.put(R.id.indicatorView, 15);
        sViewsWithIds.put(R.id.tools_bottom_panel, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public SlideShowActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: the root, four tagged views and twelve views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SlideShowActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.solvafen.beatbox.view.container.LockableHorizontalScrollView) bindings[11]
            , (com.solvafen.beatbox.view.drawing.IndicatorView) bindings[15]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.solvafen.beatbox.pagesredesign.slideshow.SlideShowImagesDrawerView) bindings[14]
            , (com.solvafen.beatbox.pagesredesign.slideshow.SlideShowPreview) bindings[5]
            , (android.view.View) bindings[10]
            , (com.solvafen.beatbox.view.drawing.TimeLineView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playStopBtn.setTag(null);
        this.playStopBtnImage.setTag(null);
        this.redoBtn.setTag(null);
        this.undoBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        // The callback object is created just above, before this first full invalidation, so the
        // initial pass has a non-null listener to attach to playStopBtn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial bit 0x4 is set; executeBindings still refreshes the isPlaying
                // views because it tests 0x6, and it attaches the play/stop callback because of
                // 0x4.
                mDirtyFlags = 0X4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 maps to clicks and id 35 to isPlaying, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (35 == variableId) {
            setIsPlaying((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            // Bit 0x1 is never tested on its own in executeBindings, because the click callback
            // reads mClicks at the moment of the click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsPlaying(@Nullable java.lang.Boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            // Bit 0x2 selects the views that depend on isPlaying in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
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
            // The bits are copied and cleared under the lock; bits a setter sets after this point
            // start a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        java.lang.Boolean isPlaying = mIsPlaying;
        boolean isPlayingBoxingRaw = false;
        boolean notIsPlayingBoxingRaw = false;

        // Runs for a new isPlaying or on the first pass. safeUnbox turns null into false, so
        // isPlaying null gives isPlayingBoxingRaw false and notIsPlayingBoxingRaw true.
        if ((dirtyFlags & 0x6L) != 0) {
                // read safeUnbox(isPlaying)
                isPlayingBoxingRaw = androidx.databinding.ViewDataBinding.safeUnbox(isPlaying);
                // read safeUnbox(!isPlaying)
                notIsPlayingBoxingRaw = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!isPlayingBoxingRaw));
        }

        // Only the first pass attaches the callback; later setClicks calls just change what it
        // forwards to.
        if ((dirtyFlags & 0x4L) != 0) {
            this.playStopBtn.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // View.setActivated exists only from API 11, hence the version check.
            if(getBuildSdkInt() >= 11) {
                this.playStopBtnImage.setActivated(isPlayingBoxingRaw);
            }
            // Example: isPlaying true gives false here, so undo and redo are both passed false
            // while playback runs.
            CommonUtils.setEnabled(this.redoBtn, notIsPlayingBoxingRaw);
            CommonUtils.setEnabled(this.undoBtn, notIsPlayingBoxingRaw);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clicks != null
        boolean clicksJavaLangObjectNull = false;
        // clicks
        android.view.View.OnClickListener clicks = mClicks;



        // mClicks is read once into a local, so a concurrent setClicks cannot make it null between
        // the check and the call; a null listener turns the click into a no-op. sourceId is not
        // consulted, because mCallback24, with id 1, is the only callback.
        clicksJavaLangObjectNull = (clicks) != (null);
        if (clicksJavaLangObjectNull) {


            clicks.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clicks
        flag 1 (0x2L): isPlaying
        flag 2 (0x4L): null
    flag mapping end*/
}
