/*
 * Declares typed references to the views of the bass bar layout, plus an isEnabled variable, for a
 * concrete subclass to fill and bind. Views arrive through the constructor in a fixed parameter
 * order and are stored once in final fields. Each static inflate and bind method resolves the
 * mixer_effects_bass_bar layout through ViewDataBinding, using DataBindingUtil's default component
 * unless one is passed, and returns the binding cast to this type.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class MixerEffectsBassBarBinding extends ViewDataBinding {
    @NonNull
        public final com.altevel.niceswitch.NiceSwitch appliedSwitch;
    @NonNull
        public final LinearLayout appliedSwitchContainer;
    @NonNull
        public final ConstraintLayout bassBar;
    @NonNull
        public final androidx.appcompat.widget.AppCompatTextView bassFrequencyCountHxText;
    @NonNull
        public final androidx.appcompat.widget.AppCompatEditText bassFrequencyValue;
    @NonNull
        public final com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar bassSeekBar;
    @NonNull
        public final androidx.appcompat.widget.AppCompatTextView bassWidthCountHzText;
    @NonNull
        public final androidx.appcompat.widget.AppCompatEditText bassWidthValue;
    @NonNull
        public final LinearLayout content;
    @NonNull
        public final androidx.appcompat.widget.AppCompatTextView freqLabel;
    @NonNull
        public final androidx.appcompat.widget.AppCompatTextView widthLabel;
    /**
     * Backing field for isEnabled; it holds false until a value is stored through setIsEnabled.
     */
    @Bindable
        protected boolean mIsEnabled;

    protected MixerEffectsBassBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.altevel.niceswitch.NiceSwitch appliedSwitch
        , LinearLayout appliedSwitchContainer
        , ConstraintLayout bassBar
        , androidx.appcompat.widget.AppCompatTextView bassFrequencyCountHxText
        , androidx.appcompat.widget.AppCompatEditText bassFrequencyValue
        , com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar bassSeekBar
        , androidx.appcompat.widget.AppCompatTextView bassWidthCountHzText
        , androidx.appcompat.widget.AppCompatEditText bassWidthValue
        , LinearLayout content
        , androidx.appcompat.widget.AppCompatTextView freqLabel
        , androidx.appcompat.widget.AppCompatTextView widthLabel
        ) {
        // The root and local field count go to the superclass first; each view then lands in a
        // final field, so the references cannot change after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.appliedSwitch = appliedSwitch;
        this.appliedSwitchContainer = appliedSwitchContainer;
        this.bassBar = bassBar;
        this.bassFrequencyCountHxText = bassFrequencyCountHxText;
        this.bassFrequencyValue = bassFrequencyValue;
        this.bassSeekBar = bassSeekBar;
        this.bassWidthCountHzText = bassWidthCountHzText;
        this.bassWidthValue = bassWidthValue;
        this.content = content;
        this.freqLabel = freqLabel;
        this.widthLabel = widthLabel;
    }
    /**
     * Implemented by the concrete binding; getIsEnabled only reads the stored field.
     */
    public abstract void setIsEnabled(boolean IsEnabled);
    public boolean getIsEnabled() {
        return mIsEnabled;
    }
    @NonNull
    public static MixerEffectsBassBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true makes root the parent of the inflated view; false uses root only for
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MixerEffectsBassBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MixerEffectsBassBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<MixerEffectsBassBarBinding>inflateInternal(inflater, com.solvafen.beatbox.R.layout.mixer_effects_bass_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static MixerEffectsBassBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and false: the view comes back detached.
        return ViewDataBinding.<MixerEffectsBassBarBinding>inflateInternal(inflater, com.solvafen.beatbox.R.layout.mixer_effects_bass_bar, null, false, bindingComponent);
    }
    public static MixerEffectsBassBarBinding bind(@NonNull View view) {
        // view must be the root of an inflated mixer_effects_bass_bar layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MixerEffectsBassBarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MixerEffectsBassBarBinding)bind(bindingComponent, view, com.solvafen.beatbox.R.layout.mixer_effects_bass_bar);
    }
}
