/*
 * Gives typed access to the views of the main_fragment layout and holds five bindable values that
 * a subclass applies to those views. Callers create it through inflate or bind, then feed state
 * through the setters. The getters only return the stored fields, which stay null, false or 0
 * until written. The emptyStatePanel field is itself a binding for a nested layout, so its views
 * are reached through it rather than directly.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.solvafen.beatbox.view.container.LockableRecyclerView;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class MainFragmentBinding extends ViewDataBinding {
    @NonNull
    public final View bottomPlaceholder;

    @NonNull
    public final TextView contactForProblem;

    @NonNull
    public final ImageButton drawerBtn;

    @NonNull
    public final LinearLayout drumToolBtn;

    /**
     * Typed as another binding rather than a view, so the panel's own views are reached through
     * its fields.
     */
    @NonNull
    public final EmptyStatePanelBinding emptyStatePanel;

    @NonNull
    public final FrameLayout exportsTabContainer;

    @NonNull
    public final TabLayout localTabs;

    @NonNull
    public final TextView lowMemoryErrorText;

    @NonNull
    public final LinearLayout mainToolsBtnsContainer;

    @NonNull
    public final LinearLayout mixerToolBtn;

    @NonNull
    public final FrameLayout openSubscriptionButton;

    @NonNull
    public final LockableRecyclerView projectsRecyclerView;

    @NonNull
    public final FrameLayout projectsTab;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView subscribeToPremiumBtnText;

    @NonNull
    public final NoAnimatorRecyclerView toolsRecyclerView;

    @NonNull
    public final ConstraintLayout topHeader;

    /**
     * These fields are protected so the subclass that implements the setters can write them.
     * Reading them through the getters never triggers a rebind.
     */
    @Bindable
    protected View.OnClickListener mClicks;

    @Bindable
    protected boolean mIsEmpty;

    @Bindable
    protected boolean mIsPremiumUser;

    @Bindable
    protected int mMixerProjectCount;

    @Bindable
    protected int mSelectedTab;

    /**
     * Takes every view in one long positional list. Swapping two arguments of the same type, such
     * as the LinearLayouts or FrameLayouts, still compiles but wires the wrong view to a field.
     */
    protected MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View bottomPlaceholder, TextView contactForProblem, ImageButton drawerBtn,
            LinearLayout drumToolBtn, EmptyStatePanelBinding emptyStatePanel,
            FrameLayout exportsTabContainer, TabLayout localTabs, TextView lowMemoryErrorText,
            LinearLayout mainToolsBtnsContainer, LinearLayout mixerToolBtn,
            FrameLayout openSubscriptionButton, LockableRecyclerView projectsRecyclerView,
            FrameLayout projectsTab, ConstraintLayout root, AppCompatTextView subscribeToPremiumBtnText,
            NoAnimatorRecyclerView toolsRecyclerView, ConstraintLayout topHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPlaceholder = bottomPlaceholder;
        this.contactForProblem = contactForProblem;
        this.drawerBtn = drawerBtn;
        this.drumToolBtn = drumToolBtn;
        this.emptyStatePanel = emptyStatePanel;
        this.exportsTabContainer = exportsTabContainer;
        this.localTabs = localTabs;
        this.lowMemoryErrorText = lowMemoryErrorText;
        this.mainToolsBtnsContainer = mainToolsBtnsContainer;
        this.mixerToolBtn = mixerToolBtn;
        this.openSubscriptionButton = openSubscriptionButton;
        this.projectsRecyclerView = projectsRecyclerView;
        this.projectsTab = projectsTab;
        this.root = root;
        this.subscribeToPremiumBtnText = subscribeToPremiumBtnText;
        this.toolsRecyclerView = toolsRecyclerView;
        this.topHeader = topHeader;
    }

    /**
     * getClicks returns null until a subclass setter has written mClicks.
     */
    public abstract void setClicks(@Nullable View.OnClickListener clicks);

    @Nullable
    public View.OnClickListener getClicks() {
        return mClicks;
    }

    public abstract void setIsEmpty(boolean isEmpty);

    /**
     * Returns false until mIsEmpty is written, since boolean fields default to false.
     */
    public boolean getIsEmpty() {
        return mIsEmpty;
    }

    public abstract void setIsPremiumUser(boolean isPremiumUser);

    public boolean getIsPremiumUser() {
        return mIsPremiumUser;
    }

    public abstract void setMixerProjectCount(int mixerProjectCount);

    /**
     * Returns 0 before any setter runs.
     */
    public int getMixerProjectCount() {
        return mMixerProjectCount;
    }

    public abstract void setSelectedTab(int selectedTab);

    /**
     * Returns the stored int as is, which is 0 until set.
     */
    public int getSelectedTab() {
        return mSelectedTab;
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the Object-component overload, so the view is inflated with no parent and is
        // not attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root and its binding returned; with
        // false, root is used only for layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates main_fragment and returns its binding, which is cast here to
        // this abstract type.
        return (MainFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.solvafen.beatbox.R.layout.main_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (MainFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.solvafen.beatbox.R.layout.main_fragment, null, false, component);
    }

    public static MainFragmentBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the inherited three-argument bind with the main_fragment layout id and
        // casts the result.
        return (MainFragmentBinding)bind(component, view, com.solvafen.beatbox.R.layout.main_fragment);
    }
}
