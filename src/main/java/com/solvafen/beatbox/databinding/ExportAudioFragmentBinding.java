/*
 * Declares the typed view fields and two bindable variables for the audio export screen, and
 * leaves the variable setters abstract for a concrete subclass. The constructor receives every
 * view already located, passes the binding component, root and observable-field count to
 * ViewDataBinding, and stores each view in a final field. Callers get an instance through the
 * static inflate and bind methods. These pass R.layout.export_audio_fragment to ViewDataBinding's
 * inflation or binding, which picks the concrete class for that layout. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public abstract class ExportAudioFragmentBinding extends ViewDataBinding {
    /**
     * Click listener variable for the layout; assigning this field directly schedules no rebind,
     * so changes go through setClicks in the subclass.
     */
    @Bindable
    protected android.view.View.OnClickListener mClicks;
    /**
     * Playback-state variable for the layout, false by default; like mClicks, it should change
     * only through its setter so the bindings refresh.
     */
    @Bindable
    protected boolean mIsPlaying;
    /**
     * Views are final and assigned once in the constructor, so a binding stays tied to the
     * hierarchy it was created for; inflating again yields new views and a new binding.
     */
    @NonNull
    public final FrameLayout adViewContainer;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final AppCompatTextView audioSavedLabel;
    @NonNull
    public final ImageButton backBtn;
    @NonNull
    public final AppCompatTextView bitrateTitle;
    @NonNull
    public final Guideline centerGuide;
    @NonNull
    public final AppCompatTextView channelTitle;
    @NonNull
    public final FrameLayout chooseBitrateBtn;
    /**
     * The spinner fields are AppCompatTextView, not Spinner, so they offer text-view methods only;
     * each pairs with the choose…Btn FrameLayout declared before it.
     */
    @NonNull
    public final AppCompatTextView chooseBitrateSpinner;
    @NonNull
    public final FrameLayout chooseChannelBtn;
    @NonNull
    public final AppCompatTextView chooseChannelCountSpinner;
    @NonNull
    public final FrameLayout chooseOutputFormatBtn;
    @NonNull
    public final AppCompatTextView chooseOutputFormatSpinner;
    @NonNull
    public final FrameLayout chooseSampleRateBtn;
    @NonNull
    public final AppCompatTextView chooseSampleRateSpinner;
    @NonNull
    public final FrameLayout createVideoBtn;
    @NonNull
    public final ImageButton doneExportBtn;
    @NonNull
    public final AppCompatTextView durationLabel;
    @NonNull
    public final AppCompatTextView durationMsValue;
    @NonNull
    public final LinearLayout durationPreviewPanel;
    @NonNull
    public final AppCompatTextView exportFolderNameContainer;
    /**
     * The only editable field here, an AppCompatEditText for the export name.
     */
    @NonNull
    public final AppCompatEditText exportNameContainer;
    @NonNull
    public final AppCompatTextView folderNameLabel;
    @NonNull
    public final AppCompatTextView nameLabel;
    @NonNull
    public final AppCompatTextView outputFormatTitle;
    @NonNull
    public final FrameLayout playStopBtn;
    @NonNull
    public final ImageView playStopBtnImage;
    @NonNull
    public final AppCompatTextView playbackLabel;
    @NonNull
    public final AppCompatTextView playbackMsValue;
    @NonNull
    public final LinearLayout playbackPreviewPanel;
    /**
     * A nested binding object rather than a View; its own views are reached through its fields.
     */
    @NonNull
    public final PercentProgressBinding progress;
    /**
     * A ConstraintLayout from the layout, not to be confused with the inherited getRoot(), which
     * returns the _root passed to the constructor.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final AppCompatTextView sampleRateTitle;
    @NonNull
    public final FrameLayout saveAndShareBtn;
    @NonNull
    public final FrameLayout saveExternalBtn;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolBar;
    @NonNull
    public final FrameLayout trackPreview;
    @NonNull
    public final com.solvafen.beatbox.view.container.LockableHorizontalScrollView trackPreviewScroll;
    protected ExportAudioFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adViewContainer, com.google.android.material.appbar.AppBarLayout appBar
        , AppCompatTextView audioSavedLabel, ImageButton backBtn, AppCompatTextView bitrateTitle
        , Guideline centerGuide, AppCompatTextView channelTitle, FrameLayout chooseBitrateBtn
        , AppCompatTextView chooseBitrateSpinner, FrameLayout chooseChannelBtn
        , AppCompatTextView chooseChannelCountSpinner, FrameLayout chooseOutputFormatBtn
        , AppCompatTextView chooseOutputFormatSpinner, FrameLayout chooseSampleRateBtn
        , AppCompatTextView chooseSampleRateSpinner, FrameLayout createVideoBtn
        , ImageButton doneExportBtn, AppCompatTextView durationLabel, AppCompatTextView durationMsValue
        , LinearLayout durationPreviewPanel, AppCompatTextView exportFolderNameContainer
        , AppCompatEditText exportNameContainer, AppCompatTextView folderNameLabel, AppCompatTextView nameLabel
        , AppCompatTextView outputFormatTitle, FrameLayout playStopBtn, ImageView playStopBtnImage
        , AppCompatTextView playbackLabel, AppCompatTextView playbackMsValue
        , LinearLayout playbackPreviewPanel, PercentProgressBinding progress, androidx.constraintlayout.widget.ConstraintLayout root
        , AppCompatTextView sampleRateTitle, FrameLayout saveAndShareBtn, FrameLayout saveExternalBtn
        , androidx.appcompat.widget.Toolbar toolBar, FrameLayout trackPreview, com.solvafen.beatbox.view.container.LockableHorizontalScrollView trackPreviewScroll
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewContainer = adViewContainer;
        this.appBar = appBar;
        this.audioSavedLabel = audioSavedLabel;
        this.backBtn = backBtn;
        this.bitrateTitle = bitrateTitle;
        this.centerGuide = centerGuide;
        this.channelTitle = channelTitle;
        this.chooseBitrateBtn = chooseBitrateBtn;
        this.chooseBitrateSpinner = chooseBitrateSpinner;
        this.chooseChannelBtn = chooseChannelBtn;
        this.chooseChannelCountSpinner = chooseChannelCountSpinner;
        this.chooseOutputFormatBtn = chooseOutputFormatBtn;
        this.chooseOutputFormatSpinner = chooseOutputFormatSpinner;
        this.chooseSampleRateBtn = chooseSampleRateBtn;
        this.chooseSampleRateSpinner = chooseSampleRateSpinner;
        this.createVideoBtn = createVideoBtn;
        this.doneExportBtn = doneExportBtn;
        this.durationLabel = durationLabel;
        this.durationMsValue = durationMsValue;
        this.durationPreviewPanel = durationPreviewPanel;
        this.exportFolderNameContainer = exportFolderNameContainer;
        this.exportNameContainer = exportNameContainer;
        this.folderNameLabel = folderNameLabel;
        this.nameLabel = nameLabel;
        this.outputFormatTitle = outputFormatTitle;
        this.playStopBtn = playStopBtn;
        this.playStopBtnImage = playStopBtnImage;
        this.playbackLabel = playbackLabel;
        this.playbackMsValue = playbackMsValue;
        this.playbackPreviewPanel = playbackPreviewPanel;
        this.progress = progress;
        this.root = root;
        this.sampleRateTitle = sampleRateTitle;
        this.saveAndShareBtn = saveAndShareBtn;
        this.saveExternalBtn = saveExternalBtn;
        this.toolBar = toolBar;
        this.trackPreview = trackPreview;
        this.trackPreviewScroll = trackPreviewScroll;
    }

    /**
     * Abstract so the subclass can record the change and request a rebind; the getter below only
     * reads the field.
     */
    public abstract void setClicks(@Nullable android.view.View.OnClickListener Clicks);
    @Nullable
    public android.view.View.OnClickListener getClicks() {
        return mClicks;
    }

    public abstract void setIsPlaying(boolean IsPlaying);
    public boolean getIsPlaying() {
        return mIsPlaying;
    }

    @NonNull
    public static ExportAudioFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; with attachToRoot false, root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExportAudioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExportAudioFragmentBinding bind(@NonNull View view) {
        // Binds a view that is already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ExportAudioFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id lets ViewDataBinding's inflation create the binding class for
        // export_audio_fragment, returned here as this abstract type.
        return ViewDataBinding.<ExportAudioFragmentBinding>inflateInternal(inflater, R.layout.export_audio_fragment, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ExportAudioFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with no parent and no attachment, but with an explicit
        // component.
        return ViewDataBinding.<ExportAudioFragmentBinding>inflateInternal(inflater, R.layout.export_audio_fragment, null, false, component);
    }
    @NonNull
    @Deprecated
    public static ExportAudioFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing the layout id lets ViewDataBinding look up the binding class for this layout
        // before the result is returned as this type.
        return (ExportAudioFragmentBinding)bind(component, view, R.layout.export_audio_fragment);
    }
}
