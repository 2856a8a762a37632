/*
 * Declares the view references and the clicks variable for the effects bar layout, leaving
 * setClicks to a concrete subclass. Each static inflate and bind method hands the
 * mixer_effects_bar layout id to ViewDataBinding, using DataBindingUtil's default component when
 * none is passed. The result is the concrete binding, cast to this type.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class MixerEffectsBarBinding extends ViewDataBinding {
    /**
     * Nullable, unlike the other views, so callers must check it before use.
     */
    @Nullable
        public final View adViewPlaceHolder;
    @NonNull
        public final ImageButton doneEffectsBtn;
    @NonNull
        public final ConstraintLayout effectsBar;
    @NonNull
        public final NoAnimatorRecyclerView effectsRecyclerView;
    /**
     * Backing field for the clicks variable; getClicks reads it directly and subclasses write it.
     */
    @Bindable
        protected View.OnClickListener mClicks;

    protected MixerEffectsBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View adViewPlaceHolder
        , ImageButton doneEffectsBtn
        , ConstraintLayout effectsBar
        , NoAnimatorRecyclerView effectsRecyclerView
        ) {
        // _localFieldCount is the number of observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewPlaceHolder = adViewPlaceHolder;
        this.doneEffectsBtn = doneEffectsBtn;
        this.effectsBar = effectsBar;
        this.effectsRecyclerView = effectsRecyclerView;
    }
    public abstract void setClicks(@Nullable android.view.View.OnClickListener Clicks);
    @Nullable
    public android.view.View.OnClickListener getClicks() {
        return mClicks;
    }
    @NonNull
    public static MixerEffectsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience overload; attachToRoot true adds the inflated view to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MixerEffectsBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MixerEffectsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<MixerEffectsBarBinding>inflateInternal(inflater, com.solvafen.beatbox.R.layout.mixer_effects_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static MixerEffectsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent the layout is inflated detached, so the layout params of its root are not
        // resolved against a parent.
        return ViewDataBinding.<MixerEffectsBarBinding>inflateInternal(inflater, com.solvafen.beatbox.R.layout.mixer_effects_bar, null, false, bindingComponent);
    }
    public static MixerEffectsBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MixerEffectsBarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of a mixer_effects_bar layout; the cast is needed because the base
        // bind method returns a general binding.
        return (MixerEffectsBarBinding)bind(bindingComponent, view, com.solvafen.beatbox.R.layout.mixer_effects_bar);
    }
}
