/*
 * Holds typed references to the exception screen's root RelativeLayout and its two buttons.
 * inflate builds the view hierarchy and passes it to bind. bind looks up each button by id and
 * throws with the missing view's resource name if one is absent.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvafen.beatbox.R;

public final class ExceptionActivityBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final Button sendReportBtn;
    @NonNull
    public final Button skipBtn;
    private ExceptionActivityBinding(@NonNull RelativeLayout rootView,
                                     @NonNull Button sendReportBtn, @NonNull Button skipBtn
    ) {
        this.rootView = rootView;
        this.sendReportBtn = sendReportBtn;
        this.skipBtn = skipBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExceptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExceptionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exception_activity, parent, false);
        // Passing true with a null parent throws NullPointerException; the inflater is told not to
        // attach, so the view is added here instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExceptionActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so after a break id names the view that was not
            // found.
            id = R.id.send_report_btn;
            Button sendReportBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendReportBtn == null) {
                break missingId;
            }

            id = R.id.skip_btn;
            Button skipBtn = ViewBindings.findChildViewById(rootView, id);
            if (skipBtn == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a RelativeLayout.
            return new ExceptionActivityBinding((RelativeLayout) rootView, sendReportBtn, skipBtn
                );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
