/*
 * Abstract data-binding base for the main layout, exposing the drawer, fragment container, ad
 * container, navigation view and an included percent-progress layout, which arrives as its own
 * PercentProgressBinding rather than a View. One bindable variable, a click listener, is read
 * through getClicks and written through the abstract setClicks that the generated subclass
 * implements. The static inflate and bind overloads all reach ViewDataBinding with the
 * activity_main_new layout id, the shorter ones adding DataBindingUtil's default component.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ActivityMainNewBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout adViewContainer;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final FrameLayout mainFragmentContainer;
    @NonNull
    public final com.google.android.material.navigation.NavigationView navigationView;
    /**
     * A binding for an included layout, so its views are reached through this object's own fields.
     */
    @NonNull
    public final PercentProgressBinding progressMask;
    /**
     * Backing field for the clicks variable; only the subclass setter writes it.
     */
    @Bindable
    protected View.OnClickListener mClicks;

    /**
     * The subclass passes a local field count of 1, reserving the observable slot used for
     * progressMask.
     */
    protected ActivityMainNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adViewContainer, androidx.drawerlayout.widget.DrawerLayout drawerLayout, android.widget.FrameLayout mainFragmentContainer, com.google.android.material.navigation.NavigationView navigationView, com.solvafen.beatbox.databinding.PercentProgressBinding progressMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewContainer = adViewContainer;
        this.drawerLayout = drawerLayout;
        this.mainFragmentContainer = mainFragmentContainer;
        this.navigationView = navigationView;
        this.progressMask = progressMask;
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal picks the binding class for activity_main_new; with attachToRoot true
        // the view is added to root.
        return ViewDataBinding.<ActivityMainNewBinding>inflateInternal(inflater, R.layout.activity_main_new, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainNewBinding>inflateInternal(inflater, R.layout.activity_main_new, null, false, component);
    }

    public static ActivityMainNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_main_new.
        return (ActivityMainNewBinding)bind(component, view, R.layout.activity_main_new);
    }

    /**
     * Implemented by the subclass, which stores the listener in mClicks.
     */
    public abstract void setClicks(@Nullable View.OnClickListener clicks);

    @Nullable
    public View.OnClickListener getClicks() {
        // Null until setClicks is called.
        return mClicks;
    }
}
