/*
 * Declares the typed view fields of the add_text_on_image_panel layout and three bindable
 * variables: a click listener, an image size ratio flag and a text alignment. The setters are
 * abstract; the concrete subclass stores each value and, for clicks and alignment, marks it dirty
 * and schedules a rebind. The getters only read the protected fields back. Instances come from the
 * static inflate and bind factories, which hand the layout id to the data binding library so that
 * it builds the concrete class.
 */
package com.solvafen.beatbox.databinding;

import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.pointedprogressseekbar.PointedSeekBar;

public abstract class AddTextOnImagePanelBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView addTextScrollContainer;

  @NonNull
  public final FrameLayout alignCenter;

  @NonNull
  public final FrameLayout alignLeft;

  @NonNull
  public final FrameLayout alignRight;

  @NonNull
  public final FrameLayout bottomPanelBackground;

  @NonNull
  public final ImageButton doneAddText;

  @NonNull
  public final ImageButton fontBtn;

  @NonNull
  public final ImageButton textColorBtn;

  @NonNull
  public final EditText textPreview;

  /**
   * Only located by id; no binding expression drives it, so callers set its range, progress and
   * listeners themselves.
   */
  @NonNull
  public final PointedSeekBar textSizeSeekBar;

  @NonNull
  public final LinearLayout textToolsPanel;

  @NonNull
  public final FrameLayout topPanelBackground;

  @NonNull
  public final FrameLayout videoPreviewPlaceholder;

  /**
   * In the subclass, one listener serves alignLeft, alignCenter, alignRight, fontBtn and
   * textColorBtn, and it also receives doneAddText clicks through a separate callback.
   */
  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected boolean mIsImageSizeRatio;

  /**
   * The subclass compares it by identity against ALIGN_NORMAL, ALIGN_OPPOSITE and ALIGN_CENTER to
   * choose which of alignLeft, alignRight and alignCenter is activated; null or any other value
   * activates none.
   */
  @Bindable
  protected Layout.Alignment mAlignment;

  /**
   * The subclass casts its bindings array into these parameters by position. Swapping two
   * FrameLayout arguments would still compile but would bind the wrong views.
   */
  protected AddTextOnImagePanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView addTextScrollContainer, FrameLayout alignCenter, FrameLayout alignLeft,
      FrameLayout alignRight, FrameLayout bottomPanelBackground, ImageButton doneAddText,
      ImageButton fontBtn, ImageButton textColorBtn, EditText textPreview,
      PointedSeekBar textSizeSeekBar, LinearLayout textToolsPanel, FrameLayout topPanelBackground,
      FrameLayout videoPreviewPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTextScrollContainer = addTextScrollContainer;
    this.alignCenter = alignCenter;
    this.alignLeft = alignLeft;
    this.alignRight = alignRight;
    this.bottomPanelBackground = bottomPanelBackground;
    this.doneAddText = doneAddText;
    this.fontBtn = fontBtn;
    this.textColorBtn = textColorBtn;
    this.textPreview = textPreview;
    this.textSizeSeekBar = textSizeSeekBar;
    this.textToolsPanel = textToolsPanel;
    this.topPanelBackground = topPanelBackground;
    this.videoPreviewPlaceholder = videoPreviewPlaceholder;
  }

  /**
   * The subclass sets dirty bit 0x1 and calls requestRebind, so the views get the new listener on
   * the next binding pass, not during this call.
   */
  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setIsImageSizeRatio(boolean isImageSizeRatio);

  public boolean getIsImageSizeRatio() {
    return mIsImageSizeRatio;
  }

  /**
   * The subclass sets dirty bit 0x4, so only the activated states of the three alignment buttons
   * are refreshed.
   */
  public abstract void setAlignment(@Nullable Layout.Alignment alignment);

  @Nullable
  public Layout.Alignment getAlignment() {
    return mAlignment;
  }

  @NonNull
  public static AddTextOnImagePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which stays null unless the app installed
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddTextOnImagePanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddTextOnImagePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root if requested and returns the binding the
    // library created for that tree.
    return ViewDataBinding.<AddTextOnImagePanelBinding>inflateInternal(inflater, R.layout.add_text_on_image_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddTextOnImagePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddTextOnImagePanelBinding>inflateInternal(inflater, R.layout.add_text_on_image_panel, null, false, component);
  }

  public static AddTextOnImagePanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddTextOnImagePanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view tree inflated from add_text_on_image_panel; the result is cast to this type.
    return (AddTextOnImagePanelBinding)bind(component, view, R.layout.add_text_on_image_panel);
  }
}
