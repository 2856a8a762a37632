/*
 * Declares typed view handles for the slide_show_activity layout: sixteen public final view
 * references set once in the constructor. It also holds two bindable variables, a click listener
 * and a nullable isPlaying flag, whose setters a subclass supplies. The static inflate and bind
 * overloads create or attach the tree through ViewDataBinding and cast the result to this type.
 * When the caller gives no component, DataBindingUtil's default component is used. Callers keep
 * the returned object to reach the views and call setClicks and setIsPlaying to drive the screen.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.slideshow.SlideShowImagesDrawerView;
import com.solvafen.beatbox.pagesredesign.slideshow.SlideShowPreview;
import com.solvafen.beatbox.view.container.LockableHorizontalScrollView;
import com.solvafen.beatbox.view.drawing.IndicatorView;
import com.solvafen.beatbox.view.drawing.TimeLineView;

@SuppressWarnings("unchecked")
public abstract class SlideShowActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final LockableHorizontalScrollView drawerHorizontalScroll;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final FrameLayout playStopBtn;

  @NonNull
  public final ImageView playStopBtnImage;

  @NonNull
  public final AppCompatTextView progressAndDurationMsValue;

  @NonNull
  public final ImageButton redoBtn;

  @NonNull
  public final ConstraintLayout slideShowEditorDrawerTopPanel;

  @NonNull
  public final ConstraintLayout slideShowEditorPanel;

  @NonNull
  public final SlideShowImagesDrawerView slideShowImagesDrawer;

  @NonNull
  public final SlideShowPreview slideShowPreview;

  @NonNull
  public final View timelineTopOffset;

  @NonNull
  public final TimeLineView timelineView;

  @NonNull
  public final ConstraintLayout toolsBottomPanel;

  @NonNull
  public final ImageButton undoBtn;

  @NonNull
  public final LinearLayout undoRedoPanel;

  /**
   * Null until setClicks runs.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * Boxed, so it can be null as well as true or false; readers must handle the null case.
   */
  @Bindable
  protected Boolean mIsPlaying;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument is stored as given
   * in the order listed.
   */
  protected SlideShowActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentContainer, LockableHorizontalScrollView drawerHorizontalScroll,
      IndicatorView indicatorView, FrameLayout playStopBtn, ImageView playStopBtnImage,
      AppCompatTextView progressAndDurationMsValue, ImageButton redoBtn,
      ConstraintLayout slideShowEditorDrawerTopPanel, ConstraintLayout slideShowEditorPanel,
      SlideShowImagesDrawerView slideShowImagesDrawer, SlideShowPreview slideShowPreview,
      View timelineTopOffset, TimeLineView timelineView, ConstraintLayout toolsBottomPanel,
      ImageButton undoBtn, LinearLayout undoRedoPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.drawerHorizontalScroll = drawerHorizontalScroll;
    this.indicatorView = indicatorView;
    this.playStopBtn = playStopBtn;
    this.playStopBtnImage = playStopBtnImage;
    this.progressAndDurationMsValue = progressAndDurationMsValue;
    this.redoBtn = redoBtn;
    this.slideShowEditorDrawerTopPanel = slideShowEditorDrawerTopPanel;
    this.slideShowEditorPanel = slideShowEditorPanel;
    this.slideShowImagesDrawer = slideShowImagesDrawer;
    this.slideShowPreview = slideShowPreview;
    this.timelineTopOffset = timelineTopOffset;
    this.timelineView = timelineView;
    this.toolsBottomPanel = toolsBottomPanel;
    this.undoBtn = undoBtn;
    this.undoRedoPanel = undoRedoPanel;
  }

  /**
   * getClicks returns whatever this setter last stored, with no copy.
   */
  public abstract void setClicks(View.OnClickListener clicks);

  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setIsPlaying(Boolean isPlaying);

  /**
   * Returns the stored Boolean as it is, possibly null, without unboxing.
   */
  public Boolean getIsPlaying() {
    return mIsPlaying;
  }

  @NonNull
  public static SlideShowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SlideShowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideShowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, and root and attachToRoot pass through unchanged.
    return ViewDataBinding.<SlideShowActivityBinding>inflateInternal(inflater, R.layout.slide_show_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SlideShowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SlideShowActivityBinding>inflateInternal(inflater, R.layout.slide_show_activity, null, false, component);
  }

  public static SlideShowActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideShowActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's three-argument bind keyed by this layout's id, then casts the result
    // to this type.
    return (SlideShowActivityBinding)bind(component, view, R.layout.slide_show_activity);
  }
}
