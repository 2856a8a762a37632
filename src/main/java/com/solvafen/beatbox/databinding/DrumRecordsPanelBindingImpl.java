/*
 * Turns four boolean properties of the drum records panel into view visibility through a dirty-bit
 * scheme. Each setter stores its value, sets its bit in mDirtyFlags under the object lock and
 * requests a rebind. executeBindings then takes and clears all bits at once, computes a visibility
 * for each changed property and applies it only to the views that depend on it. invalidateAll sets
 * a separate bit that every mask includes, so the first pass after construction writes every bound
 * view. The click listener is only stored.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class DrumRecordsPanelBindingImpl extends DrumRecordsPanelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the layout ids of views that carry no binding expression to their slots in the bindings
   * array; the other slots are found from tags on the bound views.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.loop_recs_container, 14);
    sViewsWithIds.put(R.id.remove_loop_rec_touch_inside_indicator, 15);
    sViewsWithIds.put(R.id.edit_loop_rec_touch_inside_indicator, 16);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * These image views have visibility bindings but no id, so they are held privately under their
   * slot numbers: 4 and 5 follow isLoopRecord, and 8 and 9 follow isAllRecord.
   */
  @NonNull
  private final android.widget.ImageView mboundView4;
  @NonNull
  private final android.widget.ImageView mboundView5;
  @NonNull
  private final android.widget.ImageView mboundView8;
  @NonNull
  private final android.widget.ImageView mboundView9;
  // dirty flags: 0x1 isAllRecord, 0x4 isLoopRecord, 0x8 showLoopRecords, 0x10 isDragingItem, 0x20 invalidateAll
  private long mDirtyFlags = -1L;

  public DrumRecordsPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Resolves all 17 view slots, 0 through 16, from the root in one pass and then delegates to
    // the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private DrumRecordsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Hands the views that have ids to the parent constructor by slot; each cast must match the
    // view class at that slot in the layout, or construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.ImageView) bindings[13]
        , (com.solvafen.beatbox.view.drawing.CircleColorView) bindings[16]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[12]
        , (com.solvafen.beatbox.view.drawing.CircleColorView) bindings[15]
        );
    // Clears the tags mapBindings used to locate each bound view, which leaves those view tags
    // free for other use.
    this.dragLoopRecMask.setTag(null);
    this.editLoopRecImage.setTag(null);
    this.loopRecDragItem.setTag(null);
    this.loopRecorderLabel.setTag(null);
    this.loopRecordsBackground.setTag(null);
    this.loopRecsContainerRoot.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView8 = (android.widget.ImageView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.ImageView) bindings[9];
    this.mboundView9.setTag(null);
    this.recAllBtn.setTag(null);
    this.recLoopBtn.setTag(null);
    this.removeLoopRecImage.setTag(null);
    // Records this binding on the root so that a later bind on the same view can find it;
    // invalidateAll then schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than OR-ing into them; 0x20 alone is enough because every mask
        // tested in executeBindings includes it.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is still owed, including the initial -1 that stands until the
        // constructor's invalidateAll runs.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Routes a variable id to its setter. The Boolean casts unbox, so a null value for a boolean
    // property throws NullPointerException. An unknown id returns false and changes nothing.
    if (22 == variableId) {
      setIsAllRecord((Boolean) variable);
    }
    else if (7 == variableId) {
      setClicks((android.view.View.OnClickListener) variable);
    }
    else if (32 == variableId) {
      setIsLoopRecord((Boolean) variable);
    }
    else if (57 == variableId) {
      setShowLoopRecords((Boolean) variable);
    }
    else if (25 == variableId) {
      setIsDragingItem((Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setIsAllRecord(boolean IsAllRecord) {
    // The field is written before the bit is set, so a rebind triggered by this bit reads the new
    // value; notifyPropertyChanged uses the same id that setVariable maps to this setter.
    this.mIsAllRecord = IsAllRecord;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  @Override
  public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
    // Only stores the listener: it sets no dirty bit, sends no notification and requests no
    // rebind, and executeBindings never reads it.
    this.mClicks = Clicks;
  }
  @Override
  public void setIsLoopRecord(boolean IsLoopRecord) {
    this.mIsLoopRecord = IsLoopRecord;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }
  @Override
  public void setShowLoopRecords(boolean ShowLoopRecords) {
    this.mShowLoopRecords = ShowLoopRecords;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(57);
    super.requestRebind();
  }
  @Override
  public void setIsDragingItem(boolean IsDragingItem) {
    this.mIsDragingItem = IsDragingItem;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a field change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and gets its own rebind, so its change is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    boolean isAllRecord = mIsAllRecord;
    boolean isLoopRecord = mIsLoopRecord;
    boolean showLoopRecords = mShowLoopRecords;
    boolean isDragingItem = mIsDragingItem;
    // These zero defaults are never applied, because each result is written to views only under
    // the same mask that computed it.
    int isAllRecordViewVISIBLEViewGONE = 0;
    int isAllRecordViewGONEViewVISIBLE = 0;
    int isLoopRecordViewGONEViewVISIBLE = 0;
    int isLoopRecordViewINVISIBLEViewVISIBLE = 0;
    int isLoopRecordViewVISIBLEViewGONE = 0;
    int showLoopRecordsViewVISIBLEViewGONE = 0;
    int isDragingItemViewVISIBLEViewGONE = 0;
    int isAllRecordOrNotShowLoopRecordsViewINVISIBLEViewVISIBLE = 0;

    // Each mask pairs a property bit with 0x20. For example, 0x21 means isAllRecord or
    // invalidateAll, so a change to isLoopRecord alone (0x4) skips this block.
    if ((dirtyFlags & 0x21L) != 0) {
        isAllRecordViewVISIBLEViewGONE = ((isAllRecord) ? android.view.View.VISIBLE : android.view.View.GONE);
        isAllRecordViewGONEViewVISIBLE = ((isAllRecord) ? android.view.View.GONE : android.view.View.VISIBLE);
    }
    if ((dirtyFlags & 0x24L) != 0) {
        isLoopRecordViewGONEViewVISIBLE = ((isLoopRecord) ? android.view.View.GONE : android.view.View.VISIBLE);
        // recAllBtn becomes INVISIBLE rather than GONE, so it keeps its space in the layout while
        // loop recording is on.
        isLoopRecordViewINVISIBLEViewVISIBLE = ((isLoopRecord) ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        isLoopRecordViewVISIBLEViewGONE = ((isLoopRecord) ? android.view.View.VISIBLE : android.view.View.GONE);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        showLoopRecordsViewVISIBLEViewGONE = ((showLoopRecords) ? android.view.View.VISIBLE : android.view.View.GONE);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        isDragingItemViewVISIBLEViewGONE = ((isDragingItem) ? android.view.View.VISIBLE : android.view.View.GONE);
    }
    // 0x29 covers both inputs of the expression. With isAllRecord false and showLoopRecords true,
    // the button is VISIBLE; if isAllRecord is true or showLoopRecords is false, it is INVISIBLE.
    if ((dirtyFlags & 0x29L) != 0) {
        // the loop button stays invisible while recording all or while loop records are hidden
        boolean isAllRecordOrNotShowLoopRecords = ((isAllRecord) ? true : !showLoopRecords);
        isAllRecordOrNotShowLoopRecordsViewINVISIBLEViewVISIBLE = ((isAllRecordOrNotShowLoopRecords) ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
    }
    // Showing or hiding the loop records toggles the mask, the label, the background and the
    // container root together.
    if ((dirtyFlags & 0x28L) != 0) {
        this.dragLoopRecMask.setVisibility(showLoopRecordsViewVISIBLEViewGONE);
        this.loopRecorderLabel.setVisibility(showLoopRecordsViewVISIBLEViewGONE);
        this.loopRecordsBackground.setVisibility(showLoopRecordsViewVISIBLEViewGONE);
        this.loopRecsContainerRoot.setVisibility(showLoopRecordsViewVISIBLEViewGONE);
    }
    // While an item is being dragged, the drag item and the edit and remove images appear
    // together, and they are GONE otherwise.
    if ((dirtyFlags & 0x30L) != 0) {
        this.editLoopRecImage.setVisibility(isDragingItemViewVISIBLEViewGONE);
        this.loopRecDragItem.setVisibility(isDragingItemViewVISIBLEViewGONE);
        this.removeLoopRecImage.setVisibility(isDragingItemViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x24L) != 0) {
        this.mboundView4.setVisibility(isLoopRecordViewGONEViewVISIBLE);
        this.mboundView5.setVisibility(isLoopRecordViewVISIBLEViewGONE);
        this.recAllBtn.setVisibility(isLoopRecordViewINVISIBLEViewVISIBLE);
    }
    if ((dirtyFlags & 0x21L) != 0) {
        this.mboundView8.setVisibility(isAllRecordViewGONEViewVISIBLE);
        this.mboundView9.setVisibility(isAllRecordViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        this.recLoopBtn.setVisibility(isAllRecordOrNotShowLoopRecordsViewINVISIBLEViewVISIBLE);
    }
  }
}
