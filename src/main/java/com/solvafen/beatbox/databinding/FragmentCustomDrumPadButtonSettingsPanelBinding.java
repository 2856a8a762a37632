/*
 * Declares the binding type for the pad button settings panel. It holds a final reference to each
 * view with an id, such as the play-type radio buttons, the loop delay plus and minus controls,
 * the tool buttons and the color list. It also declares two bindable variables, a click listener
 * and a selected playing mode, whose setters an implementing subclass must supply. Its static
 * factories either inflate R.layout.fragment_custom_drum_pad_button_settings_panel or bind an
 * existing view of it. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.drumpad.PlayingMode;
import com.solvafen.beatbox.view.container.NoAnimatorRecyclerView;

public abstract class FragmentCustomDrumPadButtonSettingsPanelBinding extends ViewDataBinding {
    @NonNull
    public final View adPlaceholder;
    @NonNull
    public final LinearLayout btnCut;
    @NonNull
    public final LinearLayout btnSpeed;
    @NonNull
    public final LinearLayout btnVolume;
    @NonNull
    public final RadioGroup buttonTypeRadioGroup;
    @NonNull
    public final ImageButton cancelBtn;
    @NonNull
    public final ImageButton clearBtn;
    @NonNull
    public final NoAnimatorRecyclerView colorsRecyclerView;
    @NonNull
    public final ImageButton doneBtn;
    @NonNull
    public final AppCompatTextView loopDelayCount;
    @NonNull
    public final TextView minus100LoopDelay;
    @NonNull
    public final TextView minus5LoopDelay;
    @NonNull
    public final TextView plus100LoopDelay;
    @NonNull
    public final TextView plus5LoopDelay;
    @NonNull
    public final ConstraintLayout repeatDelayContainer;
    @NonNull
    public final AppCompatTextView repeatDelayLabel;
    @NonNull
    public final LinearLayout toolsBtnsPanel;
    @NonNull
    public final RadioButton typeLoop;
    @NonNull
    public final RadioButton typePad;
    @NonNull
    public final RadioButton typeShot;
    /**
     * Written only by the subclass setters; the public getters return whatever was stored last, or
     * null before any set.
     */
    @Bindable
    protected View.OnClickListener mClicks;
    @Bindable
    protected PlayingMode mSelectedPlayingMode;

    /**
     * Every view reference is assigned exactly once here and is final. _localFieldCount passes on
     * to ViewDataBinding the number of observed fields the subclass tracks.
     */
    protected FragmentCustomDrumPadButtonSettingsPanelBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View adPlaceholder, LinearLayout btnCut, LinearLayout btnSpeed,
            LinearLayout btnVolume, RadioGroup buttonTypeRadioGroup, ImageButton cancelBtn,
            ImageButton clearBtn, NoAnimatorRecyclerView colorsRecyclerView, ImageButton doneBtn,
            AppCompatTextView loopDelayCount, TextView minus100LoopDelay, TextView minus5LoopDelay,
            TextView plus100LoopDelay, TextView plus5LoopDelay, ConstraintLayout repeatDelayContainer,
            AppCompatTextView repeatDelayLabel, LinearLayout toolsBtnsPanel, RadioButton typeLoop,
            RadioButton typePad, RadioButton typeShot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adPlaceholder = adPlaceholder;
        this.btnCut = btnCut;
        this.btnSpeed = btnSpeed;
        this.btnVolume = btnVolume;
        this.buttonTypeRadioGroup = buttonTypeRadioGroup;
        this.cancelBtn = cancelBtn;
        this.clearBtn = clearBtn;
        this.colorsRecyclerView = colorsRecyclerView;
        this.doneBtn = doneBtn;
        this.loopDelayCount = loopDelayCount;
        this.minus100LoopDelay = minus100LoopDelay;
        this.minus5LoopDelay = minus5LoopDelay;
        this.plus100LoopDelay = plus100LoopDelay;
        this.plus5LoopDelay = plus5LoopDelay;
        this.repeatDelayContainer = repeatDelayContainer;
        this.repeatDelayLabel = repeatDelayLabel;
        this.toolsBtnsPanel = toolsBtnsPanel;
        this.typeLoop = typeLoop;
        this.typePad = typePad;
        this.typeShot = typeShot;
    }

    /**
     * Implementations decide how a new listener reaches the panel's buttons; getClicks only reads
     * the stored field.
     */
    public abstract void setClicks(@Nullable View.OnClickListener clicks);
    @Nullable
    public View.OnClickListener getClicks() { return mClicks; }

    /**
     * Holds a PlayingMode that may be null; getSelectedPlayingMode returns the stored value
     * unchanged.
     */
    public abstract void setSelectedPlayingMode(@Nullable PlayingMode selectedPlayingMode);
    @Nullable
    public PlayingMode getSelectedPlayingMode() { return mSelectedPlayingMode; }

    @NonNull
    public static FragmentCustomDrumPadButtonSettingsPanelBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, then returns the new binding.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomDrumPadButtonSettingsPanelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with root null the layout's
        // root params are not applied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCustomDrumPadButtonSettingsPanelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component
    ) {
        // All inflate overloads end here, so the layout id is fixed in this call and in the
        // no-parent variant below.
        return ViewDataBinding.<FragmentCustomDrumPadButtonSettingsPanelBinding>inflateInternal(
                inflater, R.layout.fragment_custom_drum_pad_button_settings_panel, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCustomDrumPadButtonSettingsPanelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component
    ) {
        // Passing a null parent and false means the view is returned detached, and the caller must
        // add it to a container.
        return ViewDataBinding.<FragmentCustomDrumPadButtonSettingsPanelBinding>inflateInternal(
                inflater, R.layout.fragment_custom_drum_pad_button_settings_panel, null, false,
                component);
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static FragmentCustomDrumPadButtonSettingsPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCustomDrumPadButtonSettingsPanelBinding bind(@NonNull View view,
             @Nullable Object component) {
        // The result of the base bind is cast to this type, so the view must come from this
        // layout.
        return (FragmentCustomDrumPadButtonSettingsPanelBinding)bind(component, view,
                R.layout.fragment_custom_drum_pad_button_settings_panel);
    }
}
