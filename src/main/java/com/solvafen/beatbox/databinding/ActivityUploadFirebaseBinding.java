/*
 * Declares the typed holder for the upload layout's five views, two labels, two progress bars and
 * a start button, all kept as final references with no bindable variables. Instances come from the
 * static inflate methods, which go through ViewDataBinding.inflateInternal with this layout's
 * resource and the default component unless one is given, or from bind on a view already inflated
 * from that layout. The holder adds no behaviour of its own beyond exposing these views to the
 * screen code.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ActivityUploadFirebaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final Button startProcess;

  /**
   * Each view argument has already been located in the inflated tree and is stored once;
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityUploadFirebaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView label1, TextView label2, ProgressBar progressBar,
      ProgressBar progressBar2, Button startProcess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label1 = label1;
    this.label2 = label2;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.startProcess = startProcess;
  }

  @NonNull
  public static ActivityUploadFirebaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUploadFirebaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUploadFirebaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUploadFirebaseBinding>inflateInternal(inflater, R.layout.activity_upload_firebase, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityUploadFirebaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUploadFirebaseBinding>inflateInternal(inflater, R.layout.activity_upload_firebase, root, attachToRoot, component);
  }

  public static ActivityUploadFirebaseBinding bind(@NonNull View view) {
    // The view must be the root of a layout inflated from this class's layout resource for the
    // cast in the two-argument bind to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} Use the one-arg accessor instead.
   */
  @Deprecated
  public static ActivityUploadFirebaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUploadFirebaseBinding)bind(component, view, R.layout.activity_upload_firebase);
  }
}
