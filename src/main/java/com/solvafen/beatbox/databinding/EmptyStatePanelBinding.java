/*
 * Declares the typed view fields and bindable properties of the empty state panel layout, and
 * leaves the setters to an implementing class that schedules the rebinding. The static inflate and
 * bind methods return this type for the empty_state_panel layout. The short overloads fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads, which call
 * inflateInternal or the base bind with that layout id. Getters read the protected fields that the
 * setters assign.
 */
package com.solvafen.beatbox.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.solvafen.beatbox.R;

public abstract class EmptyStatePanelBinding extends ViewDataBinding {
  @NonNull
  public final TemplateView emptyListNativeTemplate;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final AppCompatTextView emptyStateText;

  @Bindable
  protected View.OnClickListener mClicks;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mText;

  @Bindable
  protected int mTextColor;

  protected EmptyStatePanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TemplateView emptyListNativeTemplate, LinearLayout emptyStateContainer,
      AppCompatTextView emptyStateText) {
    // EmptyStatePanelBindingImpl passes 0 as _localFieldCount, and its onFieldChange reports no
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListNativeTemplate = emptyListNativeTemplate;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateText = emptyStateText;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setTextColor(int textColor);

  public int getTextColor() {
    return mTextColor;
  }

  public abstract void setClicks(@Nullable View.OnClickListener clicks);

  @Nullable
  public View.OnClickListener getClicks() {
    return mClicks;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static EmptyStatePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyStatePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyStatePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return (EmptyStatePanelBinding) ViewDataBinding.<EmptyStatePanelBinding>inflateInternal(inflater, R.layout.empty_state_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EmptyStatePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a parent.
    return (EmptyStatePanelBinding) ViewDataBinding.<EmptyStatePanelBinding>inflateInternal(inflater, R.layout.empty_state_panel, null, false, component);
  }

  @NonNull
  public static EmptyStatePanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyStatePanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating one. The layout id tells the base
    // bind which binding type to build.
    return (EmptyStatePanelBinding)bind(component, view, R.layout.empty_state_panel);
  }
}
