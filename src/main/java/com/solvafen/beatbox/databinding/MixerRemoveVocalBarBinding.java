/*
 * Abstract base of the remove-vocal bar binding. It holds the inner container, a hint text view,
 * the root ConstraintLayout and a switch, along with a bindable show flag. The subclass supplies
 * setShow, while getShow reads mShow directly. The static inflate and bind overloads all resolve
 * R.layout.mixer_remove_vocal_bar, passing DataBindingUtil.getDefaultComponent() when no component
 * is given.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class MixerRemoveVocalBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView noiseFloorValueRangeHint;

  /**
   * The layout's root view; MixerRemoveVocalBarBindingImpl passes slot 0 here.
   */
  @NonNull
  public final ConstraintLayout removeNoiseBar;

  @NonNull
  public final SwitchCompat removeVocalSwitcher;

  /**
   * Written only by the subclass's setShow; until then it holds Java's default, false.
   */
  @Bindable
  protected boolean mShow;

  /**
   * The four views arrive already resolved from the subclass; _localFieldCount sizes the base
   * class's tracking of observed objects.
   */
  protected MixerRemoveVocalBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, AppCompatTextView noiseFloorValueRangeHint,
      ConstraintLayout removeNoiseBar, SwitchCompat removeVocalSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.noiseFloorValueRangeHint = noiseFloorValueRangeHint;
    this.removeNoiseBar = removeNoiseBar;
    this.removeVocalSwitcher = removeVocalSwitcher;
  }

  /**
   * Abstract so the concrete binding decides what a change to show does to its dirty flags and
   * views.
   */
  public abstract void setShow(boolean show);

  public boolean getShow() {
    return mShow;
  }

  public static MixerRemoveVocalBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerRemoveVocalBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent; when it is false, the
    // caller adds it itself.
    return ViewDataBinding.<MixerRemoveVocalBarBinding>inflateInternal(inflater, R.layout.mixer_remove_vocal_bar, parent, attachToParent, component);
  }

  public static MixerRemoveVocalBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixerRemoveVocalBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root into a hierarchy.
    return ViewDataBinding.<MixerRemoveVocalBarBinding>inflateInternal(inflater, R.layout.mixer_remove_vocal_bar, null, false, component);
  }

  public static MixerRemoveVocalBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixerRemoveVocalBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of mixer_remove_vocal_bar; the layout id selects the binding
    // class, and the cast narrows it to this type.
    return (MixerRemoveVocalBarBinding)bind(component, view, R.layout.mixer_remove_vocal_bar);
  }
}
