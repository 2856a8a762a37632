/*
 * Binds the custom drum screen layout to five variables (all-record, loop-record, premium and
 * editing-mode flags plus one click listener) and forwards some of them to three included
 * sub-layouts. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the mask, updates only the views whose bits are set, then
 * runs the nested bindings. Four click wrappers carry source ids 1 to 4 back into
 * _internalCallbackOnClick, which hands the click to whatever listener is in mClicks at that
 * moment. Every read and write of the mask happens under synchronized(this).
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.utils.common.CommonUtils;

public class FragmentCustomDrumBindingImpl extends FragmentCustomDrumBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 17 slots match the count passed to mapBindings; the root (slot 0) includes three
        // layouts, whose bindings land in slots 8, 9 and 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0,
            new String[] {"drum_records_panel", "fragment_custom_drum_pad_button_settings_panel", "percent_progress"},
            new int[] {8, 9, 10},
            new int[] {R.layout.drum_records_panel, R.layout.fragment_custom_drum_pad_button_settings_panel, R.layout.percent_progress});
        // Views that have ids but no binding expressions are mapped to slots 11 to 16 so
        // mapBindings can place them in the same array as the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.subscribe_to_premium_btn_text, 12);
        sViewsWithIds.put(R.id.drum_buttons_container, 13);
        sViewsWithIds.put(R.id.records_panel_placeholder, 14);
        sViewsWithIds.put(R.id.adViewContainer, 15);
        sViewsWithIds.put(R.id.hints_list, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 3 text view whose text flips between the done and edit strings with isEditingMode.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each wrapper forwards its fixed source id: 1 for closeBtn, 2 for editDrumBtn, 3 for
     * openSubscriptionButton and 4 for hintsContainer, as wired in executeBindings.
     */
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback26;

    public FragmentCustomDrumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 17-element array indexed by the slot
        // numbers used in the static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCustomDrumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, which are the three included bindings
        // handled in onFieldChange as ids 0, 1 and 2. Each cast must match the slot its view was
        // given in the tables above.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.solvafen.beatbox.databinding.FragmentCustomDrumPadButtonSettingsPanelBinding) bindings[9]
            , (android.widget.ImageButton) bindings[1]
            , (com.solvafen.beatbox.pagesredesign.drumpad.custom.CustomDrumPadLayout) bindings[13]
            , (com.solvafen.beatbox.databinding.DrumRecordsPanelBinding) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[10]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        // Bound views have their tags reset once mapBindings has located them.
        this.allRecordTimer.setTag(null);
        // Included bindings are registered as children of this binding rather than being set up as
        // plain views.
        setContainedBinding(this.buttonsSettingsPanel);
        this.closeBtn.setTag(null);
        setContainedBinding(this.drumRecordsPanel);
        this.editDrumBtn.setTag(null);
        this.hintsContainer.setTag(null);
        this.loopRecordTimer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.openSubscriptionButton.setTag(null);
        setContainedBinding(this.progressMask);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback27 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback25 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback28 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
        mCallback26 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        // Schedules the first full pass, which also wires the click wrappers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit 0x100 is set, yet every block in executeBindings tests
                // a mask that contains it (for example 0x108 & 0x100 is non-zero), so all views
                // are refreshed.
                mDirtyFlags = 0x100L;
        }
        // Each included layout is forced to refresh in full as well.
        drumRecordsPanel.invalidateAll();
        buttonsSettingsPanel.invalidateAll();
        progressMask.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts, so the parent reports true even when its own mask is
        // zero.
        if (drumRecordsPanel.hasPendingBindings()) {
            return true;
        }
        if (buttonsSettingsPanel.hasPendingBindings()) {
            return true;
        }
        if (progressMask.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids leave the binding unchanged and return false. A null passed for any of the
        // boolean variables fails when it is unboxed.
        boolean variableSet = true;
        if (22 == variableId) {
            setIsAllRecord((boolean) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (32 == variableId) {
            setIsLoopRecord((boolean) variable);
        }
        else if (36 == variableId) {
            setIsPremiumUser((boolean) variable);
        }
        else if (26 == variableId) {
            setIsEditingMode((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 3 (0x8); the next executeBindings then updates the timer, the enabled state of
     * three buttons and the records panel.
     */
    public void setIsAllRecord(boolean IsAllRecord) {
        this.mIsAllRecord = IsAllRecord;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Sets bit 4 (0x10), but no block in executeBindings tests it. The click wrappers read mClicks
     * when a click happens, so a new listener takes effect without rebinding any view.
     */
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setIsLoopRecord(boolean IsLoopRecord) {
        this.mIsLoopRecord = IsLoopRecord;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Sets bit 6 (0x40), which only drives the visibility of openSubscriptionButton.
     */
    public void setIsPremiumUser(boolean IsPremiumUser) {
        this.mIsPremiumUser = IsPremiumUser;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Sets bit 7 (0x80), which drives the activated state of editDrumBtn and the text of
     * mboundView3.
     */
    public void setIsEditingMode(boolean IsEditingMode) {
        this.mIsEditingMode = IsEditingMode;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner as the parent so their own observations follow
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        drumRecordsPanel.setLifecycleOwner(lifecycleOwner);
        buttonsSettingsPanel.setLifecycleOwner(lifecycleOwner);
        progressMask.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are the included bindings. A change with fieldId 0 on one of
        // them sets bit 0x1, 0x2 or 0x4 and returns true; any other change returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDrumRecordsPanel((com.solvafen.beatbox.databinding.DrumRecordsPanelBinding) object, fieldId);
            case 1 :
                return onChangeProgressMask((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
            case 2 :
                return onChangeButtonsSettingsPanel((com.solvafen.beatbox.databinding.FragmentCustomDrumPadButtonSettingsPanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDrumRecordsPanel(com.solvafen.beatbox.databinding.DrumRecordsPanelBinding DrumRecordsPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressMask(com.solvafen.beatbox.databinding.PercentProgressBinding ProgressMask, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonsSettingsPanel(com.solvafen.beatbox.databinding.FragmentCustomDrumPadButtonSettingsPanelBinding ButtonsSettingsPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is taken and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isAllRecord = mIsAllRecord;
        android.view.View.OnClickListener clicks = mClicks;
        boolean isLoopRecord = mIsLoopRecord;
        boolean isPremiumUser = mIsPremiumUser;
        java.lang.String stringValueOfIsEditingModeViewResourcesGetStringIsEditingModeRString = null;
        boolean isEditingMode = mIsEditingMode;

        // Runs when isAllRecord changed (0x8) or on a full refresh (0x100).
        if ((dirtyFlags & 0x108L) != 0) {



                if (isAllRecord) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }
        if ((dirtyFlags & 0x120L) != 0) {



                if (isLoopRecord) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
        }
        if ((dirtyFlags & 0x140L) != 0) {



                if (isPremiumUser) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
        }
        if ((dirtyFlags & 0x180L) != 0) {



                if (isEditingMode) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // The string is looked up only when this block runs: editing mode true gives
                // R.string.done, false gives R.string.edit.
                stringValueOfIsEditingModeViewResourcesGetStringIsEditingModeRString = mboundView3.getResources().getString(isEditingMode ? R.string.done : R.string.edit);
        }
            // When recording the whole pad, the all-record timer is shown and the close, edit and
            // subscription buttons are disabled; when false, the timer is GONE and the buttons are
            // enabled again.
            if ((dirtyFlags & 0x108L) != 0) {

                    allRecordTimer.setVisibility((isAllRecord) ? android.view.View.VISIBLE : android.view.View.GONE);
                    // controls are locked while the whole pad is being recorded
                    CommonUtils.setEnabledAnimated(closeBtn, !isAllRecord);
                    drumRecordsPanel.setIsAllRecord(isAllRecord);
                    CommonUtils.setEnabledAnimated(editDrumBtn, !isAllRecord);
                    CommonUtils.setEnabled(openSubscriptionButton, !isAllRecord);
            }
            // Runs only on a full refresh, so listeners and the fixed loop-records setting are
            // applied once and not on each variable change.
            if ((dirtyFlags & 0x100L) != 0) {

                this.closeBtn.setOnClickListener(mCallback25);
                drumRecordsPanel.setShowLoopRecords(false);
                this.editDrumBtn.setOnClickListener(mCallback26);
                this.hintsContainer.setOnClickListener(mCallback28);
                this.openSubscriptionButton.setOnClickListener(mCallback27);
            }
            // Loop recording state goes both to the records panel and to the loop timer, which is
            // GONE when the flag is false.
            if ((dirtyFlags & 0x120L) != 0) {

                    drumRecordsPanel.setIsLoopRecord(isLoopRecord);
                    loopRecordTimer.setVisibility((isLoopRecord) ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            if ((dirtyFlags & 0x180L) != 0) {

                    // Editing mode both activates the edit button and swaps its label chosen
                    // above.
                    CommonUtils.setActivated(editDrumBtn, isEditingMode);
                    TextViewBindingAdapter.setText(this.mboundView3, stringValueOfIsEditingModeViewResourcesGetStringIsEditingModeRString);
            }
            if ((dirtyFlags & 0x140L) != 0) {

                    // Premium users never see the subscription button: true gives GONE, false
                    // gives VISIBLE.
                    openSubscriptionButton.setVisibility((isPremiumUser) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        // Children are bound after this binding has pushed its values into them, so they render
        // the values set in this same pass.
        executeBindingsOn(drumRecordsPanel);
        executeBindingsOn(buttonsSettingsPanel);
        executeBindingsOn(progressMask);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All four source ids behave the same way and call the shared listener with the clicked
        // view. The listener has to tell the buttons apart by that view, and the click is dropped
        // when mClicks is null.
        switch(sourceId) {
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
            case 1: {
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
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drumRecordsPanel
        flag 1 (0x2L): progressMask
        flag 2 (0x4L): buttonsSettingsPanel
        flag 3 (0x8L): isAllRecord
        flag 4 (0x10L): clicks
        flag 5 (0x20L): isLoopRecord
        flag 6 (0x40L): isPremiumUser
        flag 7 (0x80L): isEditingMode
        flag 8 (0x100L): null
        flag 9 (0x200L): isEditingMode ? R.string.done : R.string.edit
        flag 10 (0x400L): isEditingMode ? R.string.done : R.string.edit
        flag 11 (0x800L): isAllRecord ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): isAllRecord ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): isLoopRecord ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): isLoopRecord ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): isPremiumUser ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): isPremiumUser ? View.GONE : View.VISIBLE
    flag mapping end*/
}
