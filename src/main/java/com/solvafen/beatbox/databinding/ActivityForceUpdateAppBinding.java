/*
 * Abstract data-binding base for the force-update screen layout, exposing its four views as final
 * fields that a generated subclass constructor assigns once. Every static inflate and bind
 * overload ends in ViewDataBinding with the activity_force_update_app layout id, and the shorter
 * overloads fill in the default binding component from DataBindingUtil. The two-argument inflate
 * always passes a null parent and no attach, so the caller must place the returned root in a
 * hierarchy itself.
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

public abstract class ActivityForceUpdateAppBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView appNameText;
    @NonNull
    public final android.widget.ImageView equalizerImage;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guide;
    @NonNull
    public final FrameLayout updateAppBtn;

    /**
     * Receives views already pulled from the mapped array by the subclass; _localFieldCount is the
     * number of observable slots ViewDataBinding reserves.
     */
    protected ActivityForceUpdateAppBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView appNameText, android.widget.ImageView equalizerImage, androidx.constraintlayout.widget.Guideline guide, android.widget.FrameLayout updateAppBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appNameText = appNameText;
        this.equalizerImage = equalizerImage;
        this.guide = guide;
        this.updateAppBtn = updateAppBtn;
    }

    @NonNull
    public static ActivityForceUpdateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForceUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityForceUpdateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding typed as this class; with
        // attachToRoot true the new view is added to root.
        return ViewDataBinding.<ActivityForceUpdateAppBinding>inflateInternal(inflater, R.layout.activity_force_update_app, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityForceUpdateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityForceUpdateAppBinding>inflateInternal(inflater, R.layout.activity_force_update_app, null, false, component);
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static ActivityForceUpdateAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityForceUpdateAppBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_force_update_app; the layout id is
        // passed so the matching binding class is chosen.
        return (ActivityForceUpdateAppBinding)bind(component, view, R.layout.activity_force_update_app);
    }

}
