/*
 * Binds the audio volume screen. It places the inflated views into the base class's fields, routes
 * the three buttons' clicks to one clicks variable, and turns the isPlaying variable into the
 * export button's enabled state and the play/stop image's activated state. Each setter or field
 * change sets a bit in mDirtyFlags under this object's lock and requests a rebind. executeBindings
 * then takes and clears those bits, applies only the affected parts, and runs the two included
 * bindings. Those included bindings follow this one's invalidation and lifecycle owner.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing Listener lets each OnClickListener created below call back into
 * _internalCallbackOnClick with its source id.
 */
public class ActivityAudioVolumeBindingImpl extends ActivityAudioVolumeBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 17 binding slots, indexes 0 to 16, the same count the public constructor
        // passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // percent_progress is included in the root (slot 0) with its binding in slot 7. Below,
        // volume_tool_bar sits inside slot 3, the mixer panel, with its binding in slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"percent_progress"},
            new int[] {7},
            new int[] {com.solvafen.beatbox.R.layout.percent_progress});
        sIncludes.setIncludes(3, 
            new String[] {"volume_tool_bar"},
            new int[] {6},
            new int[] {com.solvafen.beatbox.R.layout.volume_tool_bar});
        // Views that have an id but no binding expression take slots 8 to 16 and are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solvafen.beatbox.R.id.app_bar, 8);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.tool_bar, 9);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.playback_ms_value, 10);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.duration_ms_value, 11);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.contentContainer, 12);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.timeline_view, 13);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.tracksLayout, 14);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.indicatorView, 15);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.adViewContainer, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback37;

    public ActivityAudioVolumeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 17-slot array from tags, includes and ids;
        // the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityAudioVolumeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observed local fields: id 0 is volumeToolBar and id 1 is progressMask,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[16]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.FrameLayout) bindings[2]
            , (com.solvafen.beatbox.view.drawing.IndicatorView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[7]
            , (com.solvafen.beatbox.view.drawing.TimeLineView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.solvafen.beatbox.pagesredesign.tools.volume.AudioVolumeTrackDrawerView) bindings[14]
            , (com.solvafen.beatbox.databinding.VolumeToolBarBinding) bindings[6]
            );
        // These views were located through their tags; clearing the tags after mapping leaves them
        // free for other use.
        this.closeBtn.setTag(null);
        this.exportBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mixerPanel.setTag(null);
        this.playStopBtn.setTag(null);
        this.playStopBtnImage.setTag(null);
        // Makes this binding the parent of each included binding, so their rebind requests go
        // through this one.
        setContainedBinding(this.progressMask);
        setContainedBinding(this.volumeToolBar);
        // Stores this binding on the root view, so looking up the binding from the root finds it.
        setRootTag(root);
        // listeners
        mCallback36 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback38 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback37 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        // This must come after the callbacks are created, because the first pass attaches
        // mCallback36 to mCallback38 to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 is enough, because both blocks in executeBindings test a mask
                // that contains 0x10. The first full pass therefore attaches the listeners and
                // applies isPlaying.
                mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated too; executeBindings runs them at its end.
        volumeToolBar.invalidateAll();
        progressMask.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding or either included one still has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (volumeToolBar.hasPendingBindings()) {
            return true;
        }
        if (progressMask.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7 and 35 are the ones setClicks and setIsPlaying announce through
        // notifyPropertyChanged. Any other id returns false, telling the caller this layout has no
        // such variable.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (35 == variableId) {
            // The cast unboxes, so passing null for this id throws NullPointerException.
            setIsPlaying((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        // The click callbacks read mClicks at click time, so a new listener takes effect before
        // any rebind runs.
        this.mClicks = Clicks;
        synchronized(this) {
            // Bit 0x4 is in neither mask that executeBindings tests, because the listener is read
            // lazily; it only marks the binding as pending.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsPlaying(boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            // Bit 0x8 falls inside the 0x18 mask, so the next pass recomputes isNotPlaying and
            // updates both views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, so their observed data follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        volumeToolBar.setLifecycleOwner(lifecycleOwner);
        progressMask.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVolumeToolBar((com.solvafen.beatbox.databinding.VolumeToolBarBinding) object, fieldId);
            case 1 :
                return onChangeProgressMask((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVolumeToolBar(com.solvafen.beatbox.databinding.VolumeToolBarBinding VolumeToolBar, int fieldId) {
        // Only fieldId 0 marks this binding dirty and returns true, which asks for a rebind; other
        // ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressMask(com.solvafen.beatbox.databinding.PercentProgressBinding ProgressMask, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // sets bits for the next pass and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once, so the whole pass uses one consistent value of each.
        android.view.View.OnClickListener clicks = mClicks;
        boolean isPlaying = mIsPlaying;
        boolean isNotPlaying = false;
        // Example: after setIsPlaying(true) the flags are 0x8, and 0x8 & 0x18 is nonzero.
        // isNotPlaying becomes false, export is disabled and the image is activated, while the
        // 0x10 block is skipped.
        if ((dirtyFlags & 0x18L) != 0) {
            isNotPlaying = !isPlaying;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners never change, so they are attached only on a full invalidation: close gets
            // source 1, export gets 2 and play/stop gets 3.
            this.closeBtn.setOnClickListener(mCallback36);
            this.exportBtn.setOnClickListener(mCallback37);
            this.playStopBtn.setOnClickListener(mCallback38);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.exportBtn, isNotPlaying);
            // setActivated exists from API 11, so this check skips it on older builds.
            if (getBuildSdkInt() >= 11) {
                this.playStopBtnImage.setActivated(isPlaying);
            }
        }
        // The included layouts apply their own pending changes after this binding's views.
        executeBindingsOn(volumeToolBar);
        executeBindingsOn(progressMask);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source ids 1, 2 and 3 are the ones given to mCallback36, mCallback37 and
            // mCallback38: close, export and play/stop. All three forward to the one clicks
            // listener, which must tell the buttons apart by the view argument.
            case 1: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                // When no clicks listener has been set, the click is dropped with no effect.
                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull1 = false;



                clicksJavaLangObjectNull1 = (clicks) != (null);
                if (clicksJavaLangObjectNull1) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull2 = false;



                clicksJavaLangObjectNull2 = (clicks) != (null);
                if (clicksJavaLangObjectNull2) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): volumeToolBar
        flag 1 (0x2L): progressMask
        flag 2 (0x4L): clicks
        flag 3 (0x8L): isPlaying
        flag 4 (0x10L): null
    flag mapping end*/
}
