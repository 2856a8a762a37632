/*
 * Holds the two text views and the card of the library_beat_group_category_item layout, and offers
 * the ways to obtain this binding. Each inflate overload ends in ViewDataBinding.inflateInternal
 * and each bind overload in the inherited three-argument bind, both keyed on that layout id.
 * DataBindingUtil's default component is supplied when the caller gives none.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class LibraryBeatGroupCategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView groupItemsCount;

    @NonNull
    public final AppCompatTextView groupName;

    @NonNull
    public final CardView rootBtn;

    /**
     * Stores the views exactly as passed. _localFieldCount goes to ViewDataBinding and sets how
     * many observable fields the binding can track.
     */
    protected LibraryBeatGroupCategoryItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatTextView groupItemsCount, AppCompatTextView groupName,
            CardView rootBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupItemsCount = groupItemsCount;
        this.groupName = groupName;
        this.rootBtn = rootBtn;
    }

    @NonNull
    public static LibraryBeatGroupCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the two-argument overload, because the default component matches its Object
        // parameter, so the layout is inflated with no parent and is not attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LibraryBeatGroupCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LibraryBeatGroupCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LibraryBeatGroupCategoryItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.solvafen.beatbox.R.layout.library_beat_group_category_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LibraryBeatGroupCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with false leaves the new root detached and without layout parameters from
        // a parent.
        return (LibraryBeatGroupCategoryItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.solvafen.beatbox.R.layout.library_beat_group_category_item, null, false, component);
    }

    public static LibraryBeatGroupCategoryItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LibraryBeatGroupCategoryItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Works on a view that already exists instead of inflating, and casts the result to this
        // type.
        return (LibraryBeatGroupCategoryItemBinding)bind(component, view, com.solvafen.beatbox.R.layout.library_beat_group_category_item);
    }
}
