/*
 * Concrete binding that maps the activity_audio_chooser views and tracks pending changes in the
 * bitmask mDirtyFlags. Each setter stores its value, sets a dirty bit, notifies observers and
 * requests a rebind; the framework later calls executeBindings, which snapshots and clears the
 * flags under the lock and updates only the views whose bits are set. showRec drives the
 * visibility of the record panel views and isRecording swaps which recording views are visible.
 * The included progressMask binding is invalidated, given the lifecycle owner and executed
 * alongside this one.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.solvafen.beatbox.BR;
import com.solvafen.beatbox.R;

public class ActivityAudioChooserBindingImpl extends ActivityAudioChooserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen views are mapped, indices 0 to 13; the root at index 0 includes the
        // percent_progress layout, whose binding lands at index 7 and becomes progressMask.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"percent_progress"}, new int[]{7}, new int[]{R.layout.percent_progress});
        // Views with ids but no binding expressions are found by id at indices 8 to 13; indices 1
        // to 6 are located through binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_btn, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.tab_layout, 10);
        sViewsWithIds.put(R.id.selected_tab_indicator, 11);
        sViewsWithIds.put(R.id.pager, 12);
        sViewsWithIds.put(R.id.adViewContainer, 13);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;

    /**
     * Bits used: 0x1 for a progressMask change, 0x4 for showRec, 0x8 for isRecording and 0x10 for
     * a full invalidation. The starting value of -1 has every bit set until the constructor's
     * invalidateAll resets it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityAudioChooserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityAudioChooserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view at that index; for example bindings[13] is the id-mapped
        // adViewContainer and bindings[7] is the included progress binding.
        super(bindingComponent, root, 1, (android.widget.FrameLayout) bindings[13], (android.widget.FrameLayout) bindings[1], (android.widget.ImageButton) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.viewpager.widget.ViewPager) bindings[12], (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.view.View) bindings[11], (android.widget.FrameLayout) bindings[3], (com.google.android.material.tabs.TabLayout) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        );
        // Clearing the tags used to locate views during mapping leaves those views with no tag.
        this.bottomPartBackgound.setTag(null);
        this.currentRecordDuration.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setContainedBinding(this.progressMask);
        this.recordPanel.setTag(null);
        this.startStopRecordBtn.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to apply every variable even at its default, so with
        // showRec still false the record panel starts out GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by this lock, as is every later read and write of mDirtyFlags.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        progressMask.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressMask.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressMask.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so callers can tell the variable was not set; a null passed for
        // showRec or isRecording throws NullPointerException when it is unboxed.
        boolean variableSet = true;
        if (BR.clicks == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        } else if (BR.showRec == variableId) {
            setShowRec((boolean) variable);
        } else if (BR.isRecording == variableId) {
            setIsRecording((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the listener; unlike the two other setters it sets no dirty bit, sends no
     * notification and requests no rebind.
     */
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
    }

    public void setShowRec(boolean ShowRec) {
        this.mShowRec = ShowRec;
        synchronized (this) {
            // For example, calling setShowRec(true) after a finished pass leaves mDirtyFlags at
            // 0x4, which the next pass matches through the 0x14 mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showRec);
        super.requestRebind();
    }

    public void setIsRecording(boolean IsRecording) {
        this.mIsRecording = IsRecording;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isRecording);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeProgressMask((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only BR._all, meaning the whole included binding changed, sets bit 0x1; a change to any
     * single property of it is reported as not handled.
     */
    private boolean onChangeProgressMask(com.solvafen.beatbox.databinding.PercentProgressBinding ProgressMask, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock means setter calls made while this pass runs
        // set fresh bits that are picked up by the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showRec = mShowRec;
        boolean isRecording = mIsRecording;
        int recordPanelViewVISIBLEViewGONE = 0;
        int recordDurationTextViewINVISIBLEViewVISIBLE = 0;
        int isRecordingImageViewVISIBLEViewGONE = 0;

        // The 0x14 mask matches either the showRec bit 0x4 or the full-invalidation bit 0x10.
        if ((dirtyFlags & 0x14L) != 0) {



                if ((dirtyFlags & 0x14L) != 0) {
                    if(showRec) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                    // showRec true gives VISIBLE and false gives GONE, so a hidden record panel
                    // takes no layout space.
                    recordPanelViewVISIBLEViewGONE = ((showRec) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The 0x18 mask matches either the isRecording bit 0x8 or the full-invalidation bit 0x10.
        if ((dirtyFlags & 0x18L) != 0) {


                if ((dirtyFlags & 0x18L) != 0) {
                    if(isRecording) {
                        dirtyFlags |= 0x500L;
                    } else {
                        dirtyFlags |= 0x280L;
                    }
                }

                    // With isRecording true the duration text and mboundView5 become VISIBLE and
                    // mboundView4 GONE; with false the three views swap, so exactly one of the two
                    // image views shows.
                    recordDurationTextViewINVISIBLEViewVISIBLE = ((isRecording) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    isRecordingImageViewVISIBLEViewGONE = ((isRecording) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.currentRecordDuration.setVisibility(recordDurationTextViewINVISIBLEViewVISIBLE);
            this.mboundView4.setVisibility(isRecordingImageViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(recordDurationTextViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The background, the record panel and the start/stop button all share the single
            // visibility computed from showRec.
            this.bottomPartBackgound.setVisibility(recordPanelViewVISIBLEViewGONE);
            this.recordPanel.setVisibility(recordPanelViewVISIBLEViewGONE);
            this.startStopRecordBtn.setVisibility(recordPanelViewVISIBLEViewGONE);
        }
        // Runs the included progress binding's pending work after this binding's own view updates.
        executeBindingsOn(progressMask);
    }
}
