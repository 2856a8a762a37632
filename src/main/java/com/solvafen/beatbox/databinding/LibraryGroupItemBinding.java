/*
 * Exposes the two image views, two text views and the card of the library_group_item layout, and
 * creates the binding by inflating that layout or by binding an existing view. Every factory
 * funnels into one of two library calls keyed on the same layout id and casts the result to this
 * type. DataBindingUtil's default component is used when the caller gives none.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class LibraryGroupItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView groupItemIcon;

    @NonNull
    public final AppCompatTextView groupItemsCount;

    @NonNull
    public final AppCompatTextView groupName;

    @NonNull
    public final ImageView isPremiumIcon;

    @NonNull
    public final CardView rootBtn;

    /**
     * The fields are final and set only here, so the views a binding exposes never change after
     * construction. LibraryGroupItemBindingImpl picks them out of its mapped array.
     */
    protected LibraryGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView groupItemIcon, AppCompatTextView groupItemsCount, AppCompatTextView groupName,
            ImageView isPremiumIcon, CardView rootBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupItemIcon = groupItemIcon;
        this.groupItemsCount = groupItemsCount;
        this.groupName = groupName;
        this.isPremiumIcon = isPremiumIcon;
        this.rootBtn = rootBtn;
    }

    @NonNull
    public static LibraryGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated Object-component overload, which gives a root with no parent
        // that is not attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LibraryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps root and attachToRoot as given and only adds the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LibraryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LibraryGroupItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.solvafen.beatbox.R.layout.library_group_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LibraryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (LibraryGroupItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.solvafen.beatbox.R.layout.library_group_item, null, false, component);
    }

    public static LibraryGroupItemBinding bind(@NonNull View view) {
        // Uses the default component, then the two-argument bind resolves the view against
        // library_group_item.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LibraryGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (LibraryGroupItemBinding)bind(component, view, com.solvafen.beatbox.R.layout.library_group_item);
    }
}
