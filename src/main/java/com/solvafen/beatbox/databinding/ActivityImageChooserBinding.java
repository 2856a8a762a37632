/*
 * Abstract data-binding base for the image chooser layout, exposing its one FrameLayout container
 * as a final field set once by the generated subclass. The static inflate and bind overloads all
 * reach ViewDataBinding with the activity_image_chooser layout id, the shorter ones supplying
 * DataBindingUtil's default component. The two-argument inflate passes a null parent and no
 * attach, leaving placement of the root to the caller.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ActivityImageChooserBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout imagesFragmentContainer;

    /**
     * Called by the generated subclass with the container already taken from the mapped view
     * array.
     */
    protected ActivityImageChooserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout imagesFragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imagesFragmentContainer = imagesFragmentContainer;
    }

    @NonNull
    public static ActivityImageChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityImageChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; the result is typed as this
        // class.
        return ViewDataBinding.<ActivityImageChooserBinding>inflateInternal(inflater, R.layout.activity_image_chooser, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityImageChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityImageChooserBinding>inflateInternal(inflater, R.layout.activity_image_chooser, null, false, component);
    }

    /**
     * For a view that already came from this layout; the default component is used.
     */
    public static ActivityImageChooserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityImageChooserBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_image_chooser.
        return (ActivityImageChooserBinding)bind(component, view, R.layout.activity_image_chooser);
    }

}
