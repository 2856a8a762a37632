/*
 * Wraps track_item_divider, whose root is a plain View with no child views kept. inflate creates
 * the view and bind checks it and wraps it.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvafen.beatbox.R;

public final class TrackItemDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TrackItemDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TrackItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackItemDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so the new view is returned instead
        // of the parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.track_item_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackItemDividerBinding bind(@NonNull View rootView) {
        // There is no cast, so any non-null View is accepted. A null view throws a
        // NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TrackItemDividerBinding(rootView);
    }
}
