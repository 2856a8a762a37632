/*
 * Declares typed references to the views of the drum records panel layout, five bindable
 * properties, and static factories that inflate that layout or bind a view already inflated from
 * it. The subclass implements the setters, writes the protected m-fields and turns them into view
 * visibility; the getters here only read those fields back. Callers get an instance through
 * inflate or bind and then set the properties. The view references are final, so they are fixed
 * once at construction.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.drawing.CircleColorView;

/**
 * Each public field holds one view from the layout, typed as that view is declared, so callers
 * reach it without a lookup.
 */
public abstract class DrumRecordsPanelBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dragLoopRecMask;

  @NonNull
  public final ImageView editLoopRecImage;

  @NonNull
  public final CircleColorView editLoopRecTouchInsideIndicator;

  @NonNull
  public final FloatingActionButton loopRecDragItem;

  @NonNull
  public final AppCompatTextView loopRecorderLabel;

  @NonNull
  public final FrameLayout loopRecordsBackground;

  @NonNull
  public final LinearLayout loopRecsContainer;

  @NonNull
  public final FrameLayout loopRecsContainerRoot;

  @NonNull
  public final FrameLayout recAllBtn;

  @NonNull
  public final FrameLayout recLoopBtn;

  @NonNull
  public final ImageView removeLoopRecImage;

  @NonNull
  public final CircleColorView removeLoopRecTouchInsideIndicator;

  /**
   * Backing state for the bindable properties: the subclass setters assign these fields and its
   * rebind pass reads them. Until a setter runs, the booleans read false and mClicks reads null.
   */
  @Bindable
  protected boolean mIsAllRecord;

  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected boolean mIsLoopRecord;

  @Bindable
  protected boolean mShowLoopRecords;

  @Bindable
  protected boolean mIsDragingItem;

  /**
   * Receives every view the subclass has already resolved and stores each one once;
   * _bindingComponent, _root and _localFieldCount go to the base class unchanged.
   */
  protected DrumRecordsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dragLoopRecMask, ImageView editLoopRecImage,
      CircleColorView editLoopRecTouchInsideIndicator, FloatingActionButton loopRecDragItem,
      AppCompatTextView loopRecorderLabel, FrameLayout loopRecordsBackground,
      LinearLayout loopRecsContainer, FrameLayout loopRecsContainerRoot, FrameLayout recAllBtn,
      FrameLayout recLoopBtn, ImageView removeLoopRecImage,
      CircleColorView removeLoopRecTouchInsideIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragLoopRecMask = dragLoopRecMask;
    this.editLoopRecImage = editLoopRecImage;
    this.editLoopRecTouchInsideIndicator = editLoopRecTouchInsideIndicator;
    this.loopRecDragItem = loopRecDragItem;
    this.loopRecorderLabel = loopRecorderLabel;
    this.loopRecordsBackground = loopRecordsBackground;
    this.loopRecsContainer = loopRecsContainer;
    this.loopRecsContainerRoot = loopRecsContainerRoot;
    this.recAllBtn = recAllBtn;
    this.recLoopBtn = recLoopBtn;
    this.removeLoopRecImage = removeLoopRecImage;
    this.removeLoopRecTouchInsideIndicator = removeLoopRecTouchInsideIndicator;
  }

  /**
   * Each property pairs an abstract setter, supplied by the subclass, with a concrete getter that
   * returns the stored field.
   */
  public abstract void setIsAllRecord(boolean IsAllRecord);

  public boolean getIsAllRecord() {
    return mIsAllRecord;
  }

  public abstract void setClicks(View.OnClickListener Clicks);

  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setIsLoopRecord(boolean IsLoopRecord);

  public boolean getIsLoopRecord() {
    return mIsLoopRecord;
  }

  public abstract void setShowLoopRecords(boolean ShowLoopRecords);

  public boolean getShowLoopRecords() {
    return mShowLoopRecords;
  }

  public abstract void setIsDragingItem(boolean IsDragingItem);

  public boolean getIsDragingItem() {
    return mIsDragingItem;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated view is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static DrumRecordsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrumRecordsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the overload below, and both pass
   * R.layout.drum_records_panel, so the returned binding always belongs to this layout.
   */
  @Deprecated
  @NonNull
  public static DrumRecordsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DrumRecordsPanelBinding>inflateInternal(inflater, R.layout.drum_records_panel, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DrumRecordsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<DrumRecordsPanelBinding>inflateInternal(inflater, R.layout.drum_records_panel, null, false, bindingComponent);
  }

  @NonNull
  public static DrumRecordsPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrumRecordsPanelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up or creates the binding for a view already inflated from this layout and narrows it
    // to this type.
    return (DrumRecordsPanelBinding)bind(bindingComponent, view, R.layout.drum_records_panel);
  }
}
