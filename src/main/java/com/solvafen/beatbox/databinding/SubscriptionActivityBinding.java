/*
 * Declares the view fields and bindable state for the subscription_activity layout, plus static
 * bind and inflate entry points. The bind and inflate methods pass R.layout.subscription_activity
 * to the ViewDataBinding helpers and cast the returned binding to this type. Subclasses receive
 * every view through the constructor and implement the three setters. The getters here return the
 * stored fields, so they reflect whatever a subclass setter last stored.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.solvafen.beatbox.R;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

/**
 * Subclasses supply views in the constructor's parameter order, which follows the field names
 * alphabetically. Several neighbouring parameters share a type, such as AppCompatTextView, so a
 * swapped argument still compiles but assigns the wrong view.
 */
public abstract class SubscriptionActivityBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView btnContinue;
    @NonNull
    public final CardView btnLifeTime;
    @NonNull
    public final ProgressBar btnLifeTimeProgress;
    @NonNull
    public final AppCompatTextView btnLifeTimeSubText;
    @NonNull
    public final AppCompatTextView btnLifeTimeText;
    @NonNull
    public final CardView btnMonthly;
    @NonNull
    public final ProgressBar btnMonthlyProgress;
    @NonNull
    public final AppCompatTextView btnMonthlySubText;
    @NonNull
    public final AppCompatTextView btnMonthlyText;
    @NonNull
    public final CardView btnYearly;
    @NonNull
    public final ProgressBar btnYearlyProgress;
    @NonNull
    public final AppCompatTextView btnYearlySubText;
    @NonNull
    public final AppCompatTextView btnYearlyText;
    @NonNull
    public final ImageButton closeBtn;
    @NonNull
    public final FrameLayout continueBuyPackageBtn;
    @NonNull
    public final NoAnimatorRecyclerView featuresList;
    @NonNull
    public final FrameLayout featuresListBox;
    @NonNull
    public final LinearLayout packageButtons;
    @NonNull
    public final LinearLayout packagesContainer;
    @NonNull
    public final TextView subscriptionTerms;
    @NonNull
    public final AppCompatTextView subscriptionTitle;
    @NonNull
    public final ScrollView terms;
    @NonNull
    public final Toolbar toolBar;
    /**
     * State read by subclasses when they bind. Subclasses write these fields through the abstract
     * setters, and the getters below return them unchanged.
     */
    @Bindable
    protected boolean mShowLimitedDeal;
    @Bindable
    protected View.OnClickListener mClicks;
    /**
     * Identifier of the chosen package. The subclass in this package compares it against fixed
     * strings, and null matches none of them.
     */
    @Bindable
    protected String mSelectedPackageId;

    protected SubscriptionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, TextView btnContinue, CardView btnLifeTime,
        ProgressBar btnLifeTimeProgress, AppCompatTextView btnLifeTimeSubText,
        AppCompatTextView btnLifeTimeText, CardView btnMonthly, ProgressBar btnMonthlyProgress,
        AppCompatTextView btnMonthlySubText, AppCompatTextView btnMonthlyText, CardView btnYearly,
        ProgressBar btnYearlyProgress, AppCompatTextView btnYearlySubText,
        AppCompatTextView btnYearlyText, ImageButton closeBtn, FrameLayout continueBuyPackageBtn,
        NoAnimatorRecyclerView featuresList, FrameLayout featuresListBox,
        LinearLayout packageButtons, LinearLayout packagesContainer, TextView subscriptionTerms,
        AppCompatTextView subscriptionTitle, ScrollView terms, Toolbar toolBar) {
        // _localFieldCount is the number of observable fields the binding listens to; the
        // implementation in this package passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnContinue = btnContinue;
        this.btnLifeTime = btnLifeTime;
        this.btnLifeTimeProgress = btnLifeTimeProgress;
        this.btnLifeTimeSubText = btnLifeTimeSubText;
        this.btnLifeTimeText = btnLifeTimeText;
        this.btnMonthly = btnMonthly;
        this.btnMonthlyProgress = btnMonthlyProgress;
        this.btnMonthlySubText = btnMonthlySubText;
        this.btnMonthlyText = btnMonthlyText;
        this.btnYearly = btnYearly;
        this.btnYearlyProgress = btnYearlyProgress;
        this.btnYearlySubText = btnYearlySubText;
        this.btnYearlyText = btnYearlyText;
        this.closeBtn = closeBtn;
        this.continueBuyPackageBtn = continueBuyPackageBtn;
        this.featuresList = featuresList;
        this.featuresListBox = featuresListBox;
        this.packageButtons = packageButtons;
        this.packagesContainer = packagesContainer;
        this.subscriptionTerms = subscriptionTerms;
        this.subscriptionTitle = subscriptionTitle;
        this.terms = terms;
        this.toolBar = toolBar;
    }

    /**
     * The component parameter is typed Object, so any DataBindingComponent or null can be passed;
     * the result of the library bind for this layout id is cast to this type.
     */
    @Deprecated
    @Nullable
    public static SubscriptionActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (SubscriptionActivityBinding)bind(component, view, R.layout.subscription_activity);
    }

    @NonNull
    public static SubscriptionActivityBinding bind(@NonNull View view) {
        // Uses the process-wide default component held by DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (SubscriptionActivityBinding)inflateInternal(inflater, R.layout.subscription_activity, root, attachToRoot, component);
    }

    @NonNull
    public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the deprecated overload with a null root, so the inflated view has no
        // parent and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, then casts the binding the helper
        // returns.
        return (SubscriptionActivityBinding)inflateInternal(inflater, R.layout.subscription_activity, null, false, component);
    }

    /**
     * Implemented per subclass; the implementation decides which dirty bit, if any, the new value
     * sets.
     */
    public abstract void setShowLimitedDeal(boolean showLimitedDeal);

    public boolean getShowLimitedDeal() {
        return mShowLimitedDeal;
    }

    public abstract void setClicks(@Nullable View.OnClickListener clicks);

    @Nullable
    public View.OnClickListener getClicks() {
        return mClicks;
    }

    /**
     * Null is allowed and, in the implementation's comparisons, leaves every package unselected.
     */
    public abstract void setSelectedPackageId(@Nullable String selectedPackageId);

    @Nullable
    public String getSelectedPackageId() {
        return mSelectedPackageId;
    }
}
