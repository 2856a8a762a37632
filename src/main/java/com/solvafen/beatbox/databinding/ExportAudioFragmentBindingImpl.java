/*
 * Binds the export-audio screen layout to two variables, a shared click listener and an is-playing
 * flag, using the androidx data binding ViewDataBinding machinery. The public constructor maps the
 * inflated view tree into a 38-slot array and hands the typed views to the superclass. It then
 * creates ten click forwarders, each tagged with a source id from 1 to 10, and calls
 * invalidateAll. The setters and the nested percent_progress binding set bits in mDirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits under the lock and touches
 * only the views those bits select. A click on any of the ten wired views goes through
 * _internalCallbackOnClick to whatever clicks listener is current at that moment. The nested
 * progress binding is invalidated, rebound and given the lifecycle owner together with this
 * binding.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExportAudioFragmentBindingImpl extends ExportAudioFragmentBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: the percent_progress include sits under the root view
     * (slot 0), and its binding goes into slot 11 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(0, 
            new String[] {"percent_progress"},
            new int[] {11},
            new int[] {com.solvafen.beatbox.R.layout.percent_progress});
        // Maps the ids of views that no expression touches to slots 12 to 37, so that mapBindings
        // can place them in the array. Slots 0 to 11 are the root, the bound views and the
        // include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solvafen.beatbox.R.id.app_bar, 12);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.tool_bar, 13);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.center_guide, 14);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.playback_preview_panel, 15);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.playback_label, 16);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.playback_ms_value, 17);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.duration_preview_panel, 18);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.duration_label, 19);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.duration_ms_value, 20);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.audio_saved_label, 21);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.track_preview_scroll, 22);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.track_preview, 23);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.play_stop_btn, 24);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.play_stop_btn_image, 25);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.name_label, 26);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.export_name_container, 27);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.folder_name_label, 28);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.bitrate_title, 29);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.choose_bitrate_spinner, 30);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.sample_rate_title, 31);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.choose_sample_rate_spinner, 32);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.channel_title, 33);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.choose_channel_count_spinner, 34);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.output_format_title, 35);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.choose_output_format_spinner, 36);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.adViewContainer, 37);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback73;
    /**
     * Each of these listeners forwards to _internalCallbackOnClick with the fixed source id set in
     * the constructor. The number in a field name is not its id: for example, mCallback65 carries
     * id 1 and mCallback74 carries id 10.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback68;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    @Nullable
    private final android.view.View.OnClickListener mCallback66;
    @Nullable
    private final android.view.View.OnClickListener mCallback74;

    /**
     * mapBindings walks root and fills a 38-slot array, using sIncludes and sViewsWithIds to
     * decide which view lands in which slot. The private constructor then casts each slot to its
     * view type.
     */
    public ExportAudioFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ExportAudioFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one observed slot, which the progress binding uses
        // as local field id 0 (see onFieldChange).
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[37]
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (android.widget.FrameLayout) bindings[23]
            , (com.solvafen.beatbox.view.container.LockableHorizontalScrollView) bindings[22]
            );
        // Only the views that expressions touch are listed here, and their tags are cleared once
        // mapping has found them.
        this.backBtn.setTag(null);
        this.chooseBitrateBtn.setTag(null);
        this.chooseChannelBtn.setTag(null);
        this.chooseOutputFormatBtn.setTag(null);
        this.chooseSampleRateBtn.setTag(null);
        this.createVideoBtn.setTag(null);
        this.doneExportBtn.setTag(null);
        this.exportFolderNameContainer.setTag(null);
        // Registers progress as a child binding, so that its changes reach onFieldChange and it is
        // rebound through executeBindingsOn.
        setContainedBinding(this.progress);
        this.root.setTag(null);
        this.saveAndShareBtn.setTag(null);
        this.saveExternalBtn.setTag(null);
        // Stores this binding on the root view so the data binding library can find it later from
        // that view.
        setRootTag(root);
        // listeners
        mCallback73 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 9);
        // The ids 1 to 10 given here are the case labels in _internalCallbackOnClick, so changing
        // one means changing the matching case.
        mCallback70 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 6);
        mCallback72 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 8);
        mCallback68 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
        mCallback71 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 7);
        mCallback69 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 5);
        mCallback65 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback67 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback66 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        mCallback74 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 10);
        // Sets flag 0x8 so that the first executeBindings pass attaches every listener and sets
        // the enabled state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone is enough because it passes both the 0x8
                // listener check and the 0xc enabled-state check (0x8 & 0xc = 0x8, which is not
                // zero).
                mDirtyFlags = 0x8L;
        }
        // The included layout is invalidated as well, so a full rebind also covers the progress
        // views.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or if the nested progress binding
        // still has updates queued.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 7 and 35 are the variable ids for clicks and isPlaying, the same ids passed to
        // notifyPropertyChanged. Any other id returns false, which tells the caller that this
        // layout has no such variable. For id 35 the value must be a non-null Boolean, because the
        // cast unboxes it.
        boolean variableSet = true;
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (35 == variableId) {
            setIsPlaying((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is in neither mask checked by executeBindings, so no view is updated here. The new
     * listener is used the next time a wired view is clicked, because each click reads mClicks
     * again.
     */
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x4 falls inside mask 0xc, so the next pass recomputes and applies the enabled state of
     * the five buttons.
     */
    public void setIsPlaying(boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included progress binding so it observes under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progress binding, is observed. Any other id is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(com.solvafen.beatbox.databinding.PercentProgressBinding Progress, int fieldId) {
        // Field id 0 marks the whole child as changed and sets bit 0x1. No view here checks that
        // bit, so it only triggers a rebind pass that reaches progress. Other field ids are not
        // handled and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means that a setter running on another
        // thread during this pass sets fresh bits for the next pass, and those bits are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        boolean buttonsEnable = false;
        boolean isPlaying = mIsPlaying;

        // 0xc is the isPlaying bit 0x4 combined with the initial bit 0x8. If isPlaying is true,
        // buttonsEnable becomes false, and the other way round. If neither bit is set, the value
        // is not used.
        if ((dirtyFlags & 0xcL) != 0) {
            // read isPlaying ? false : true
            buttonsEnable = (!isPlaying);
        }

        // The listeners are final fields, so attaching them once on full invalidation is enough.
        // Later passes without 0x8 leave them in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backBtn.setOnClickListener(mCallback65);
            this.chooseBitrateBtn.setOnClickListener(mCallback68);
            this.chooseChannelBtn.setOnClickListener(mCallback70);
            this.chooseOutputFormatBtn.setOnClickListener(mCallback71);
            this.chooseSampleRateBtn.setOnClickListener(mCallback69);
            this.createVideoBtn.setOnClickListener(mCallback73);
            this.doneExportBtn.setOnClickListener(mCallback66);
            this.exportFolderNameContainer.setOnClickListener(mCallback67);
            this.saveAndShareBtn.setOnClickListener(mCallback74);
            this.saveExternalBtn.setOnClickListener(mCallback72);
        }
        // Only these five buttons are disabled during playback; the four choose buttons and the
        // folder-name container keep their enabled state.
        if ((dirtyFlags & 0xcL) != 0) {
            this.backBtn.setEnabled(buttonsEnable);
            this.createVideoBtn.setEnabled(buttonsEnable);
            this.doneExportBtn.setEnabled(buttonsEnable);
            this.saveAndShareBtn.setEnabled(buttonsEnable);
            this.saveExternalBtn.setEnabled(buttonsEnable);
        }
        // Runs any pending updates of the included progress binding in the same pass.
        executeBindingsOn(progress);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to views as follows: 1 backBtn, 2 doneExportBtn, 3
        // exportFolderNameContainer, 4 chooseBitrateBtn, 5 chooseSampleRateBtn, 6
        // chooseChannelBtn, 7 chooseOutputFormatBtn, 8 saveExternalBtn, 9 createVideoBtn, 10
        // saveAndShareBtn. Every case does the same thing, and the listener tells the views apart
        // by the View it receives. An id with no case does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                // mClicks is read once into a local variable, so a setClicks(null) arriving
                // between the check and the call cannot cause a NullPointerException. If no
                // listener is set, the click is ignored.
                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {




                    clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): clicks
        flag 2 (0x4L): isPlaying
        flag 3 (0x8L): null
    flag mapping end*/
}
