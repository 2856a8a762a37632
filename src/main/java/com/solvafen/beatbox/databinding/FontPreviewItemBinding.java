/*
 * Abstract holder for the three views of the font preview item layout: the root frame, the text
 * and a selection mask. It also offers static ways to inflate that layout or attach to a view
 * already inflated from it. The overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads. Those call inflateInternal or the base bind with
 * R.layout.font_preview_item. A concrete subclass fills the fields through the protected
 * constructor.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class FontPreviewItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fontPreview;

    @NonNull
    public final TextView fontPreviewText;

    @NonNull
    public final FrameLayout fontSelectedMask;

    /**
     * The three views must arrive in this order; _localFieldCount goes straight to the base class.
     */
    protected FontPreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout fontPreview, TextView fontPreviewText, FrameLayout fontSelectedMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fontPreview = fontPreview;
        this.fontPreviewText = fontPreviewText;
        this.fontSelectedMask = fontSelectedMask;
    }

    public static FontPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent is still passed along, as with LayoutInflater, so it
        // can supply layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FontPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FontPreviewItemBinding>inflateInternal(inflater, R.layout.font_preview_item, root, attachToRoot, bindingComponent);
    }

    public static FontPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FontPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a parent.
        return ViewDataBinding.<FontPreviewItemBinding>inflateInternal(inflater, R.layout.font_preview_item, null, false, bindingComponent);
    }

    public static FontPreviewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FontPreviewItemBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Asks the base bind for this layout id and casts the result to this type.
        return (FontPreviewItemBinding)bind(bindingComponent, view, R.layout.font_preview_item);
    }
}
