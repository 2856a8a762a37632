/*
 * Implements the package drum binding by resolving the layout's views into fields and reflecting
 * two flags on them: the all-record flag drives visibility and enabled state, and the premium flag
 * drives the subscription button's visibility. Clicks on the close and subscription buttons are
 * routed to the bound listener. Each setter stores its value, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings snapshots and clears the bits under the lock, updates only
 * the views whose inputs changed, then runs the two included bindings. Bit 0x20 from invalidateAll
 * drives the full pass, which also installs the click callbacks and the records panel's fixed
 * options.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentPackageDrumBindingImpl extends FragmentPackageDrumBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Wrapper listeners are created once and read mClicks at click time, so changing the listener
     * never requires rewiring the buttons.
     */
    private final android.view.View.OnClickListener closeClickCallback;
    private final android.view.View.OnClickListener subscribeClickCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The root slot includes two layouts, whose bindings end up at indices 4 and 5.
        sIncludes.setIncludes(0, 
            new String[] {"drum_records_panel", "percent_progress"},
            new int[] {4, 5},
            new int[] {com.solvafen.beatbox.R.layout.drum_records_panel,
                com.solvafen.beatbox.R.layout.percent_progress});
        // Views located by id alone map to indices 6 through 13, which the private constructor
        // casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solvafen.beatbox.R.id.title, 6);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.subscribe_to_premium_btn_text, 7);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.play_stop_preview_btn, 8);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.play_stop_preview_btn_image, 9);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.drum_pad_package_name, 10);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.drum_pad, 11);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.records_panel_placeholder, 12);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.adView, 13);
    }

    public FragmentPackageDrumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPackageDrumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, matching cases 0 and 1 in onFieldChange; the bindings indices
        // follow the parent constructor's parameter order.
        super(bindingComponent, root, 2
            , (com.google.android.gms.ads.AdView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.solvafen.beatbox.databinding.DrumRecordsPanelBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[5]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.allRecordTimer.setTag(null);
        this.closeBtn.setTag(null);
        setContainedBinding(this.drumRecordsPanel);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.openSubscriptionButton.setTag(null);
        setContainedBinding(this.progressMask);
        setRootTag(root);
        // listeners
        this.closeClickCallback = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        this.subscribeClickCallback = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone matches every mask tested in executeBindings (0x24, 0x30, 0x20).
                mDirtyFlags = 0x20L;
        }
        // Both children keep their own flags, so each is invalidated separately.
        drumRecordsPanel.invalidateAll();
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
        if (drumRecordsPanel.hasPendingBindings()) {
            return true;
        }
        if (progressMask.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id leaves variableSet false; a null for either boolean id throws when
        // unboxed.
        if (22 == variableId) {
            setIsAllRecord((boolean) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (36 == variableId) {
            setIsPremiumUser((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsAllRecord(boolean IsAllRecord) {
        this.mIsAllRecord = IsAllRecord;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            // No block in executeBindings tests bit 0x8; the wrapper callbacks pick up the new
            // listener at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsPremiumUser(boolean IsPremiumUser) {
        this.mIsPremiumUser = IsPremiumUser;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        drumRecordsPanel.setLifecycleOwner(lifecycleOwner);
        progressMask.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the records panel and slot 1 is the progress mask; other slots report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeDrumRecordsPanel((com.solvafen.beatbox.databinding.DrumRecordsPanelBinding) object, fieldId);
            case 1 :
                return onChangeProgressMask((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so setter calls made during the pass schedule
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isAllRecord = mIsAllRecord;
        android.view.View.OnClickListener clicks = mClicks;
        boolean isPremiumUser = mIsPremiumUser;
        int isAllRecordVisibilityGone = 0;
        boolean isAllRecordNot = false;
        int isPremiumUserVisibilityGone = 0;

        // Mask 0x24 is isAllRecord or full refresh. Example: isAllRecord true shows the timer and
        // passes false to both enabled-state calls; false hides the timer and passes true.
        if ((dirtyFlags & 0x24L) != 0) {
                // read isAllRecord ? View.VISIBLE : View.GONE
                isAllRecordVisibilityGone = isAllRecord ? View.VISIBLE : View.GONE;
                isAllRecordNot = !isAllRecord;
        }
        // Mask 0x30 is isPremiumUser or full refresh; a premium user gets GONE, anyone else
        // VISIBLE.
        if ((dirtyFlags & 0x30L) != 0) {
                // read isPremiumUser ? View.GONE : View.VISIBLE
                isPremiumUserVisibilityGone = isPremiumUser ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.allRecordTimer.setVisibility(isAllRecordVisibilityGone);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabledAnimated(this.closeBtn, isAllRecordNot);
            // The records panel receives the raw flag, not the inverted one.
            this.drumRecordsPanel.setIsAllRecord(isAllRecord);
            com.solvafen.beatbox.utils.common.CommonUtils.setEnabled(this.openSubscriptionButton, isAllRecordNot);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The callbacks, setIsLoopRecord(false) and setShowLoopRecords(true) are fixed values,
            // so they are set only on a full refresh.
            this.closeBtn.setOnClickListener(closeClickCallback);
            this.drumRecordsPanel.setIsLoopRecord(false);
            this.drumRecordsPanel.setShowLoopRecords(true);
            this.openSubscriptionButton.setOnClickListener(subscribeClickCallback);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.openSubscriptionButton.setVisibility(isPremiumUserVisibilityGone);
        }
        // Child bindings run after their inputs are set above.
        executeBindingsOn(drumRecordsPanel);
        executeBindingsOn(progressMask);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both sources call the same listener; the view argument is what lets it tell the close
        // button from the subscription button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;


                if (!(clicks != null)) {
                    return;
                }

                clicks.onClick(callbackArg_0);
                break;
            }
            case 2: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;


                // With no listener bound, the click is ignored.
                if (!(clicks != null)) {
                    return;
                }

                clicks.onClick(callbackArg_0);
                break;
            }
        }
    }

}
