/*
 * Wraps the test_activity layout: the binding keeps only its LinearLayout root and no child views.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvafen.beatbox.R;

public final class TestActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private TestActivityBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding by hand returns the new view instead of the
        // parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.test_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestActivityBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException naming rootView, before the
        // LinearLayout cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TestActivityBinding((LinearLayout) rootView);
    }
}
