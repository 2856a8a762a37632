/*
 * Drives the recorder screen's views from four variables and one nested binding, tracking what
 * changed in a long bitmask of dirty flags. Each setter stores its value, sets its bit under the
 * instance lock, notifies observers and requests a rebind; executeBindings then snapshots and
 * clears the mask, derives visibility and enabled states from isRecording and format, and applies
 * them and the paused state to the views. Six click callbacks with source ids 1 to 6 are created
 * once, attached during a full pass, and all route through _internalCallbackOnClick to the single
 * clicks listener. The included progress layout is invalidated, rebound and given the lifecycle
 * owner along with this binding.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class ActivityRecorderBindingImpl extends ActivityRecorderBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The table holds 17 slots, the same count passed to mapBindings; the root at slot 0 contains
    // the percent_progress include, which lands in slot 8.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(0, 
        new String[] {"percent_progress"},
        new int[] {8},
        new int[] {R.layout.percent_progress});
    // Views found by id take slots 9 to 16; slots 0 to 7 hold the views whose tags the constructor
    // resets, and slot 8 holds the include.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_btn, 9);
    sViewsWithIds.put(R.id.title, 10);
    sViewsWithIds.put(R.id.records_fragment_container, 11);
    sViewsWithIds.put(R.id.bottom_part_backgound, 12);
    sViewsWithIds.put(R.id.actions_container, 13);
    sViewsWithIds.put(R.id.choose_recorder_sample_rate_spinner, 14);
    sViewsWithIds.put(R.id.choose_channel_count_spinner, 15);
    sViewsWithIds.put(R.id.adViewContainer, 16);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback35;
  /**
   * Callback field names do not follow their source ids; the id set in the constructor picks the
   * case in _internalCallbackOnClick, for example mCallback35 carries id 6.
   */
  private final android.view.View.OnClickListener mCallback33;
  private final android.view.View.OnClickListener mCallback30;
  private final android.view.View.OnClickListener mCallback34;
  private final android.view.View.OnClickListener mCallback32;
  private final android.view.View.OnClickListener mCallback31;

  public ActivityRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree and fills a 17-slot array, whose entries the private
    // constructor casts by slot number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 covers a single observed field, progressMask at local id 0, as
    // onFieldChange expects.
    super(bindingComponent, root, 1
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
      , (android.widget.LinearLayout) bindings[16]
      , (android.widget.FrameLayout) bindings[12]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.TextView) bindings[15]
      , (android.widget.FrameLayout) bindings[4]
      , (android.widget.TextView) bindings[14]
      , (android.widget.ImageButton) bindings[9]
      , (android.widget.ImageButton) bindings[7]
      , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[8]
      , (com.solvafen.beatbox.view.custom.TextViewPopupSpinner) bindings[2]
      , (android.widget.FrameLayout) bindings[1]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (android.widget.FrameLayout) bindings[11]
      , (android.widget.ImageButton) bindings[6]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
      );
    // The views located through their tags have those tags set to null once they are held in
    // fields.
    this.chooseChannelBtn.setTag(null);
    this.chooseRecorderSampleRateBtn.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.pauseResumeRecord.setTag(null);
    // Registers progressMask as a child of this binding.
    setContainedBinding(this.progressMask);
    this.recordFormatChooser.setTag(null);
    this.recordFormatChooserContainer.setTag(null);
    this.recordingTimePreview.setTag(null);
    this.startStopRecordBtn.setTag(null);
    // Stores this binding on the root view so DataBindingUtil can find it again from that view.
    setRootTag(root);
    // listeners
    mCallback35 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 6);
    // Each callback holds this binding and a fixed source id; ids 1 to 6 go to
    // recordFormatChooserContainer, recordFormatChooser, chooseRecorderSampleRateBtn,
    // chooseChannelBtn, startStopRecordBtn and pauseResumeRecord.
    mCallback33 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
    mCallback30 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
    mCallback34 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 5);
    mCallback32 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
    mCallback31 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
    // Marks everything dirty so the first binding pass sets every listener, visibility and
    // activated state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x20 is the full-pass bit: it alone triggers attaching listeners, and it is part of
        // masks 0x24, 0x34 and 0x28, so every derived value is recomputed; plain assignment is
        // enough because 0x20 covers what the other bits would.
        mDirtyFlags = 0x20L;
    }
    // The nested binding is invalidated too, so both redraw fully on the next pass.
    progressMask.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending work exists if this mask is non-zero or the nested binding still has its own.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable ids 7, 37, 34 and 16 select clicks, isRecording, isPaused and format; any other id
    // returns false, and a null for 37 or 34 fails when unboxed to boolean.
    if (7 == variableId) {
      setClicks((android.view.View.OnClickListener) variable);
    }
    else if (37 == variableId) {
      setIsRecording((boolean) variable);
    }
    else if (34 == variableId) {
      setIsPaused((boolean) variable);
    }
    else if (16 == variableId) {
      setFormat((com.solvafen.beatbox.utils.media.AudioFormat) variable);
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
        // No branch of executeBindings tests 0x2 alone; the listener is read from mClicks at click
        // time, so a new one takes effect without reattaching callbacks.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Override
  public void setIsRecording(boolean IsRecording) {
    this.mIsRecording = IsRecording;
    synchronized(this) {
        // Bit 0x4 is part of masks 0x24 and 0x34, so a recording change refreshes button
        // visibility, the enabled state and the channel button.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }
  @Override
  public void setIsPaused(boolean IsPaused) {
    this.mIsPaused = IsPaused;
    synchronized(this) {
        // Bit 0x8 only appears in mask 0x28, which updates the pause button's activated state.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }
  @Override
  public void setFormat(@Nullable com.solvafen.beatbox.utils.media.AudioFormat Format) {
    this.mFormat = Format;
    synchronized(this) {
        // Bit 0x10 only appears in mask 0x34, so a format change touches just the channel count
        // button.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included layout so its bindings follow the same lifecycle.
    progressMask.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is progressMask; changes from any other local id are reported as unhandled.
    switch (localFieldId) {
        case 0 :
            return onChangeProgressMask((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProgressMask(com.solvafen.beatbox.databinding.PercentProgressBinding ProgressMask, int fieldId) {
    // Only fieldId 0 sets bit 0x1; no mask in executeBindings tests that bit, so it keeps
    // hasPendingBindings true until the next pass, which runs executeBindingsOn(progressMask)
    // regardless.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear happen under the same lock the setters use, so a value set during this
    // pass leaves its bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Fields are copied to locals so this pass works on one consistent set of values even if a
    // setter runs meanwhile.
    android.view.View.OnClickListener clicks = mClicks;
    boolean isRecording = mIsRecording;
    boolean isPaused = mIsPaused;
    com.solvafen.beatbox.utils.media.AudioFormat format = mFormat;
    int recordingViewsVisibility = 0;
    boolean recordBtnsEnabled = false;
    boolean isMp3 = false;
    int sampleRateBtnVisibility = 0;
    boolean hideChannelBtn = false;
    int countBtnVisibility = 0;

    // Mask 0x24 means isRecording changed or a full pass; with isRecording true the sample rate
    // button becomes GONE, record controls are disabled and the recording views become VISIBLE,
    // and false gives the reverse.
    if ((dirtyFlags & 0x24L) != 0) {
        if (isRecording) {
            dirtyFlags |= 0x2080L;
        }
        else {
            dirtyFlags |= 0x1040L;
        }

        // read isRecording ? View.GONE : View.VISIBLE
        sampleRateBtnVisibility = ((isRecording) ? ((int)(android.view.View.GONE)) : ((int)(android.view.View.VISIBLE)));
        // read !isRecording
        recordBtnsEnabled = !isRecording;
        // read isRecording ? View.VISIBLE : View.GONE
        recordingViewsVisibility = ((isRecording) ? ((int)(android.view.View.VISIBLE)) : ((int)(android.view.View.GONE)));
    }
    // Mask 0x34 covers format, isRecording and a full pass; isMp3 compares enum identity, so a
    // null format counts as not MP3.
    if ((dirtyFlags & 0x34L) != 0) {
        // read format == com.solvafen.beatbox.utils.media.AudioFormat.MP3
        isMp3 = (format) == (com.solvafen.beatbox.utils.media.AudioFormat.MP3);
        if(isMp3) {
                dirtyFlags |= 0x200L;
        }
        else {
                dirtyFlags |= 0x100L;
        }
    }
    if ((dirtyFlags & 0x100L) != 0 && (dirtyFlags & 0x24L) != 0) {
        if (isRecording) {
            dirtyFlags |= 0x2080L;
        }
        else {
            dirtyFlags |= 0x1040L;
        }
    }
        // Example: format MP3 and not recording gives hideChannelBtn true and GONE; any other or
        // null format while not recording gives VISIBLE; recording hides it for every format.
        if ((dirtyFlags & 0x34L) != 0) {
            // the channel count button is hidden for MP3 and while recording
            hideChannelBtn = isMp3 || isRecording;
            if(hideChannelBtn) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            // read hideChannelBtn ? View.GONE : View.VISIBLE
            countBtnVisibility = ((hideChannelBtn) ? ((int)(android.view.View.GONE)) : ((int)(android.view.View.VISIBLE)));
        }
        // Listeners are attached only when bit 0x20 is set, which only invalidateAll does; the
        // callback objects never change, so one attachment serves for the binding's life.
        if ((dirtyFlags & 0x20L) != 0) {
            this.chooseChannelBtn.setOnClickListener(mCallback33);
            this.chooseRecorderSampleRateBtn.setOnClickListener(mCallback32);
            this.pauseResumeRecord.setOnClickListener(mCallback35);
            this.recordFormatChooser.setOnClickListener(mCallback31);
            this.recordFormatChooserContainer.setOnClickListener(mCallback30);
            this.startStopRecordBtn.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Each value is applied under the same mask that computed it, so the local defaults
            // (0, which is View.VISIBLE, and false) are never pushed to a view unless they were
            // actually derived.
            this.chooseChannelBtn.setVisibility(countBtnVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.chooseRecorderSampleRateBtn.setVisibility(sampleRateBtnVisibility);
            this.pauseResumeRecord.setVisibility(recordingViewsVisibility);
            // recordFormatChooserContainer gets recordBtnsEnabled, so it is enabled only while not
            // recording.
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.recordFormatChooserContainer, recordBtnsEnabled);
            this.recordingTimePreview.setVisibility(recordingViewsVisibility);
            // setActivated exists from API 11, so older builds skip it; startStopRecordBtn is
            // activated exactly while recording.
            if(getBuildSdkInt() >= 11) {

                this.startStopRecordBtn.setActivated(isRecording);
            }
        }
        // Mask 0x28 means isPaused changed or a full pass; pauseResumeRecord is activated while
        // paused.
        if ((dirtyFlags & 0x28L) != 0) {

                if(getBuildSdkInt() >= 11) {

                    this.pauseResumeRecord.setActivated(isPaused);
                }
        }
        // The included layout runs its own pending bindings at the end of every pass, whatever
        // bits were set here.
        executeBindingsOn(progressMask);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Source ids 1 to 6 all forward the clicked view to mClicks, read once into a local so a
    // concurrent setClicks cannot null it between the check and the call; a null listener drops
    // the click, and any other id does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // clicks != null
        boolean clicksJavaLangObjectNull = false;
        // clicks
        android.view.View.OnClickListener clicks = mClicks;



        clicksJavaLangObjectNull = (clicks) != (null);
        if (clicksJavaLangObjectNull) {


            clicks.onClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // clicks != null
        boolean clicksJavaLangObjectNull = false;
        // clicks
        android.view.View.OnClickListener clicks = mClicks;



        clicksJavaLangObjectNull = (clicks) != (null);
        if (clicksJavaLangObjectNull) {


            clicks.onClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // clicks != null
        boolean clicksJavaLangObjectNull = false;
        // clicks
        android.view.View.OnClickListener clicks = mClicks;



        clicksJavaLangObjectNull = (clicks) != (null);
        if (clicksJavaLangObjectNull) {


            clicks.onClick(callbackArg_0);
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // clicks != null
        boolean clicksJavaLangObjectNull = false;
        // clicks
        android.view.View.OnClickListener clicks = mClicks;



        clicksJavaLangObjectNull = (clicks) != (null);
        if (clicksJavaLangObjectNull) {


            clicks.onClick(callbackArg_0);
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        // clicks != null
        boolean clicksJavaLangObjectNull = false;
        // clicks
        android.view.View.OnClickListener clicks = mClicks;



        clicksJavaLangObjectNull = (clicks) != (null);
        if (clicksJavaLangObjectNull) {


            clicks.onClick(callbackArg_0);
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        // clicks != null
        boolean clicksJavaLangObjectNull = false;
        // clicks
        android.view.View.OnClickListener clicks = mClicks;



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
      flag 0 (0x1L): progressMask
      flag 1 (0x2L): clicks
      flag 2 (0x4L): isRecording
      flag 3 (0x8L): isPaused
      flag 4 (0x10L): format
      flag 5 (0x20L): null
      flag 6 (0x40L): isRecording false
      flag 7 (0x80L): isRecording true
      flag 8 (0x100L): format == MP3 false
      flag 9 (0x200L): format == MP3 true
      flag 10 (0x400L): channel count button shown
      flag 11 (0x800L): channel count button hidden
      flag 12 (0x1000L): isRecording false
      flag 13 (0x2000L): isRecording true
    flag mapping end*/
}
