/*
 * Implements the chooser binding. The constructor locates nine views once, and executeBindings
 * later maps showRec and isRecording onto View visibilities. Each boolean setter stores its value,
 * ORs a bit into mDirtyFlags, notifies listeners and requests a rebind. executeBindings then takes
 * and clears those bits under the lock and rewrites only the views whose inputs changed. Bit 0x8
 * stands for a full pass. invalidateAll sets it during construction, so the first pass sets every
 * visibility.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

public class ActivityAudioChooserNewBindingImpl extends ActivityAudioChooserNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound value get fixed slots 7 and 8 in the array that
        // mapBindings fills. Slots 0 to 6 hold the views the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.choose_content, 7);
        sViewsWithIds.put(R.id.adViewContainer, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public ActivityAudioChooserNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns an array of nine entries, one for each slot
        // from 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAudioChooserNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which matches onFieldChange returning
        // false in every case.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        // Clearing the tag removes the marker that mapBindings used to find this view, so the tag
        // is free again for other use.
        this.bottomPartBackgound.setTag(null);
        this.currentRecordDuration.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.recordPanel.setTag(null);
        this.startStopRecordBtn.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // Runs last, once every view field is assigned, because the pass it schedules touches
        // those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x8 on its own matches both the 0xa and the 0xc masks
                // in executeBindings, so every bound view is rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed. Because of the initial all-ones value,
            // this is true even before the constructor runs invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (58 == variableId) {
            setShowRec((boolean) variable);
        }
        else if (37 == variableId) {
            setIsRecording((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
    }
    public void setShowRec(boolean ShowRec) {
        // Stores the value first, so the pass that requestRebind schedules reads the new value.
        this.mShowRec = ShowRec;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    public void setIsRecording(boolean IsRecording) {
        this.mIsRecording = IsRecording;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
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
            // Copies and clears the flags under the lock. A setter that runs during this pass then
            // adds its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showRec = mShowRec;
        boolean isRecording = mIsRecording;
        int showRecViewVISIBLEViewGONE = 0;
        int isRecordingViewVISIBLEViewGONE = 0;
        int isRecordingViewGONEViewVISIBLE = 0;

        // 0xa is the showRec bit 0x2 plus the full-pass bit 0x8. For example, after
        // setShowRec(false) alone the flags are 0x2, so this block runs and the 0xc block does
        // not, which leaves the isRecording views untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            if(showRec) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }

            // false gives GONE rather than INVISIBLE, so the hidden record controls take no layout
            // space.
            showRecViewVISIBLEViewGONE = ((showRec) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xc is the isRecording bit 0x4 plus the full-pass bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            if(isRecording) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }

            isRecordingViewVISIBLEViewGONE = ((isRecording) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // This is the inverse of the value above. While recording, currentRecordDuration and
            // mboundView5 are shown and mboundView4 is gone; when not recording, the reverse
            // holds.
            isRecordingViewGONEViewVISIBLE = ((isRecording) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // One showRec value drives all three views, so the background, the panel and the
            // start/stop button always appear or disappear together.
            this.bottomPartBackgound.setVisibility(showRecViewVISIBLEViewGONE);
            this.recordPanel.setVisibility(showRecViewVISIBLEViewGONE);
            this.startStopRecordBtn.setVisibility(showRecViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.currentRecordDuration.setVisibility(isRecordingViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(isRecordingViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(isRecordingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): showRec
        flag 2 (0x4L): isRecording
        flag 3 (0x8L): null
    flag mapping end*/
}
