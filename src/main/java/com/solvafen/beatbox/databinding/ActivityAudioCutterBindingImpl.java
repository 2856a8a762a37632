/*
 * Implements the cutter binding. It locates sixteen slots, including two nested bindings, wires
 * three click callbacks, and maps clicks and isPlaying onto the views. Setters that matter to the
 * views OR a bit into mDirtyFlags and request a rebind. executeBindings takes and clears the bits
 * under the lock and updates only the affected views, then always runs both nested bindings. The
 * three button listeners forward every click to whatever mClicks holds at click time, so replacing
 * clicks needs no re-wiring. invalidateAll and setLifecycleOwner both pass through to the nested
 * bindings.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.generated.callback.OnClickListener;

public class ActivityAudioCutterBindingImpl extends ActivityAudioCutterBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares two included layouts. Slot 0, the root, includes percent_progress, whose
        // binding lands in slot 6. Slot 3, the mixer panel, includes cutter_tool_bar, whose
        // binding lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"percent_progress"},
            new int[] {6},
            new int[] {com.solvafen.beatbox.R.layout.percent_progress});
        sIncludes.setIncludes(3, 
            new String[] {"cutter_tool_bar"},
            new int[] {5},
            new int[] {com.solvafen.beatbox.R.layout.cutter_tool_bar});
        // Views that have an id but no bound value get slots 7 to 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.tool_bar, 8);
        sViewsWithIds.put(R.id.playback_ms_value, 9);
        sViewsWithIds.put(R.id.duration_ms_value, 10);
        sViewsWithIds.put(R.id.contentContainer, 11);
        sViewsWithIds.put(R.id.timeline_view, 12);
        sViewsWithIds.put(R.id.tracksLayout, 13);
        sViewsWithIds.put(R.id.indicatorView, 14);
        sViewsWithIds.put(R.id.adViewContainer, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These are the click callbacks for the close, export and overlay play/stop buttons. Each one
     * tags its clicks with a source id that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public ActivityAudioCutterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills sixteen slots, numbered 0 to 15, in a single walk of the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAudioCutterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 stands for the two nested bindings. onFieldChange numbers them 0 for cutterToolBar
        // and 1 for progressMask.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.solvafen.beatbox.databinding.CutterToolBarBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (com.solvafen.beatbox.view.drawing.IndicatorView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[6]
            , (com.solvafen.beatbox.view.drawing.TimeLineView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.solvafen.beatbox.pagesredesign.tools.cutter.AudioCutterTrackDrawerView) bindings[13]
            );
        this.closeBtn.setTag(null);
        // Registers the nested binding as a child, so its changes can reach onFieldChange and it
        // rebinds as part of this binding.
        setContainedBinding(this.cutterToolBar);
        this.exportBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mixerPanel.setTag(null);
        this.overlayPlayStopBtn.setTag(null);
        setContainedBinding(this.progressMask);
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 3);
        mCallback13 = new OnClickListener(this, 1);
        mCallback14 = new OnClickListener(this, 2);
        // Runs after the callbacks exist, because the full pass it schedules hands them to the
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only the full-pass bit 0x100, which matches all three masks in
                // executeBindings.
                mDirtyFlags = 0x100L;
        }
        // Invalidates the nested bindings too, so a full rebind also refreshes their views.
        cutterToolBar.invalidateAll();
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
        // Reports pending work if this binding or either nested binding still owes a pass.
        if (cutterToolBar.hasPendingBindings()) {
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
        if (55 == variableId) {
            setShowGridButton((boolean) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (59 == variableId) {
            setShowSampleToolsPanel((boolean) variable);
        }
        else if (35 == variableId) {
            setIsPlaying((boolean) variable);
        }
        else if (24 == variableId) {
            setIsDragging((boolean) variable);
        }
        else if (19 == variableId) {
            setHasOverlaySamples((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowGridButton(boolean ShowGridButton) {
        this.mShowGridButton = ShowGridButton;
    }
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        // Marks bit 0x8, which makes the next pass forward the new listener to cutterToolBar. The
        // button callbacks need no bit because they read mClicks at click time.
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setShowSampleToolsPanel(boolean ShowSampleToolsPanel) {
        this.mShowSampleToolsPanel = ShowSampleToolsPanel;
    }
    public void setIsPlaying(boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            // Marks bit 0x20, which makes the next pass recompute the export button's enabled
            // state and the play button's activated state.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setIsDragging(boolean IsDragging) {
        this.mIsDragging = IsDragging;
    }
    public void setHasOverlaySamples(boolean HasOverlaySamples) {
        this.mHasOverlaySamples = HasOverlaySamples;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the order in which the nested bindings were counted in the constructor.
        // Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCutterToolBar((com.solvafen.beatbox.databinding.CutterToolBarBinding) object, fieldId);
            case 1 :
                return onChangeProgressMask((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCutterToolBar(com.solvafen.beatbox.databinding.CutterToolBarBinding CutterToolBar, int fieldId) {
        // fieldId 0 is the library's id for a change to the whole object. Returning true marks the
        // change as handled, which leads to a rebind.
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
            // Copies and clears the flags under the lock, so a concurrent setter's bit carries
            // over to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        boolean isPlaying = mIsPlaying;
        android.view.View.OnClickListener androidDatabindingViewDataBindingSafeUnboxClicks = null;
        boolean isPlayingNot = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPlaying = false;

        // 0x108 is the clicks bit 0x8 plus the full-pass bit 0x100.
        if ((dirtyFlags & 0x108L) != 0) {



                // read clicks
                androidDatabindingViewDataBindingSafeUnboxClicks = clicks;
        }
        // 0x120 is the isPlaying bit 0x20 plus 0x100. For example, with isPlaying true,
        // isPlayingNot becomes false, so the export button is disabled and the play button is
        // activated.
        if ((dirtyFlags & 0x120L) != 0) {



                // read isPlaying
                androidxDatabindingViewDataBindingSafeUnboxIsPlaying = isPlaying;
                // read !isPlaying
                isPlayingNot = !androidxDatabindingViewDataBindingSafeUnboxIsPlaying;
        }
        // Runs only on a full pass. The callbacks are final and read mClicks when clicked, so
        // setting them once is enough, and the toolbar's show flag is always true.
        if ((dirtyFlags & 0x100L) != 0) {
            this.closeBtn.setOnClickListener(mCallback13);
            this.cutterToolBar.setShow(true);
            this.exportBtn.setOnClickListener(mCallback14);
            this.overlayPlayStopBtn.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.cutterToolBar.setClicks(androidDatabindingViewDataBindingSafeUnboxClicks);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // Export is enabled only while playback is stopped.
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.exportBtn, isPlayingNot);
            // The check guards setActivated, which exists only from API level 11.
            if(getBuildSdkInt() >= 11) {
                this.overlayPlayStopBtn.setActivated(androidxDatabindingViewDataBindingSafeUnboxIsPlaying);
            }
        }
        // Runs both nested bindings on every pass, after this binding's own updates, whether or
        // not their flags changed here.
        executeBindingsOn(cutterToolBar);
        executeBindingsOn(progressMask);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Cases 1, 2 and 3 behave the same: each reads mClicks, then calls it with the clicked
        // view only when it is non-null. A click that arrives before setClicks is therefore
        // ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cutterToolBar
        flag 1 (0x2L): progressMask
        flag 3 (0x8L): clicks
        flag 5 (0x20L): isPlaying
        flag 8 (0x100L): null
    flag mapping end*/

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the nested bindings observe the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        cutterToolBar.setLifecycleOwner(lifecycleOwner);
        progressMask.setLifecycleOwner(lifecycleOwner);
    }
}
