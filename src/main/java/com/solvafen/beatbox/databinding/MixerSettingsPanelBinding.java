/*
 * Declares the base binding for the mixer settings panel layout. It holds the close button, the
 * general settings container and the settings frame, plus the bindable fields mShowSettingsPanel
 * and mClicks, whose setters are left abstract for a subclass to fill in. Static inflate and bind
 * overloads create or attach an instance for R.layout.mixer_settings_panel. Each short form
 * delegates to a longer one with DataBindingUtil's default component.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class MixerSettingsPanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeGeneralSettingsBtn;

  @NonNull
  public final ConstraintLayout mixerGeneralSettingsContainer;

  @NonNull
  public final FrameLayout settingsContainer;

  /**
   * Read by the getter below; the subclass's setter writes it and decides when the views are
   * refreshed.
   */
  @Bindable
  protected boolean mShowSettingsPanel;

  @Bindable
  protected View.OnClickListener mClicks;

  /**
   * _localFieldCount is handed to ViewDataBinding and sets how many observed fields the subclass
   * can track.
   */
  protected MixerSettingsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeGeneralSettingsBtn, ConstraintLayout mixerGeneralSettingsContainer,
      FrameLayout settingsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeGeneralSettingsBtn = closeGeneralSettingsBtn;
    this.mixerGeneralSettingsContainer = mixerGeneralSettingsContainer;
    this.settingsContainer = settingsContainer;
  }

  public abstract void setShowSettingsPanel(boolean showSettingsPanel);

  public boolean getShowSettingsPanel() {
    return mShowSettingsPanel;
  }

  public abstract void setClicks(View.OnClickListener clicks);

  public View.OnClickListener getClicks() {
    return mClicks;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static MixerSettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MixerSettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MixerSettingsPanelBinding>inflateInternal(inflater, R.layout.mixer_settings_panel, null, false, component);
  }

  /**
   * root supplies the layout parameters, and attachToRoot decides whether the view is also added
   * to it.
   */
  @NonNull
  public static MixerSettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MixerSettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MixerSettingsPanelBinding>inflateInternal(inflater, R.layout.mixer_settings_panel, root, attachToRoot, component);
  }

  /**
   * Binds to a view that was already inflated from mixer_settings_panel; the result is cast to
   * this type.
   */
  public static MixerSettingsPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerSettingsPanelBinding bind(@NonNull View view, @Nullable Object component) {
    return (MixerSettingsPanelBinding)bind(component, view, R.layout.mixer_settings_panel);
  }
}
