/*
 * Abstract data-binding base for a drum-button colour preview item, holding its colorImage
 * ImageView and rootCard CardView. The inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.drum_button_color_preview_item. The bind overloads call ViewDataBinding.bind with the
 * same layout and cast the result. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). rootCard is a child field, not the layout root, as the
 * Impl's bindings index shows.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class DrumButtonColorPreviewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView colorImage;

  @NonNull
  public final CardView rootCard;

  /**
   * Subclasses pass the views here in this order: image first, then card.
   */
  protected DrumButtonColorPreviewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView colorImage, CardView rootCard) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.colorImage = colorImage;
    this.rootCard = rootCard;
  }

  @NonNull
  public static DrumButtonColorPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true requires a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrumButtonColorPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrumButtonColorPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths meet here. The layout id chooses which binding class the library returns.
    return ViewDataBinding.<DrumButtonColorPreviewItemBinding>inflateInternal(inflater, R.layout.drum_button_color_preview_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DrumButtonColorPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the item's root element are not applied.
    return ViewDataBinding.<DrumButtonColorPreviewItemBinding>inflateInternal(inflater, R.layout.drum_button_color_preview_item, null, false, component);
  }

  public static DrumButtonColorPreviewItemBinding bind(@NonNull View view) {
    // Reuses the default component, just as inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrumButtonColorPreviewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of this layout for the cast to hold.
    return (DrumButtonColorPreviewItemBinding)bind(component, view, R.layout.drum_button_color_preview_item);
  }
}
