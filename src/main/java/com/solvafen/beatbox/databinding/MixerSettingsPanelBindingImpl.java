/*
 * Fills in the settings panel binding. showSettingsPanel switches the root between VISIBLE and
 * GONE, and the close button gets one click callback that forwards to whatever listener mClicks
 * holds when the tap happens. Setters set bits in mDirtyFlags and request a rebind;
 * executeBindings takes a snapshot of the bits, clears them and sets only the affected views. The
 * layout has no included layouts and no observed fields, so onFieldChange has nothing to handle.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.generated.callback.OnClickListener;

public class MixerSettingsPanelBindingImpl extends MixerSettingsPanelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id only, placed in slots 2 and 3 of the 4-slot array that mapBindings
        // fills.
        sViewsWithIds.put(R.id.mixer_general_settings_container, 2);
        sViewsWithIds.put(R.id.settings_container, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback130;

    public MixerSettingsPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MixerSettingsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing here is observed for changes, which matches the empty
        // switch in onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.closeGeneralSettingsBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created once with source id 1; every click on the close button reaches
        // _internalCallbackOnClick.
        mCallback130 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It is the only bit that installs the click
                // callback, and it also falls inside the 0x5 mask that refreshes visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 60 and 7 return false; a null passed for the boolean id fails when it is
        // unboxed.
        if (60 == variableId) {
            setShowSettingsPanel((boolean) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowSettingsPanel(boolean ShowSettingsPanel) {
        this.mShowSettingsPanel = ShowSettingsPanel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        // Bit 0x2 is in neither mask tested in executeBindings, so setting clicks changes no view.
        // The callback already on the button reads mClicks at tap time.
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showSettingsPanel = mShowSettingsPanel;
        android.view.View.OnClickListener clicks = mClicks;
        int showSettingsPanelViewVISIBLEViewGONE = 0;

        // 0x5 covers showSettingsPanel and full refresh; 0x10 and 0x8 only mark the chosen branch
        // in the local copy.
        if ((dirtyFlags & 0x5L) != 0) {

                if ((dirtyFlags & 0x5L) != 0) {
                    if(showSettingsPanel) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // read showSettingsPanel ? View.VISIBLE : View.GONE
            showSettingsPanelViewVISIBLEViewGONE = ((showSettingsPanel) ? (View.VISIBLE) : (View.GONE));
        }
        // Installs the callback only on a full refresh, which the constructor's invalidateAll
        // guarantees for the first pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeGeneralSettingsBtn.setOnClickListener(mCallback130);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: showSettingsPanel false sets GONE, so the panel takes no space in the
            // layout.
            this.mboundView0.setVisibility(showSettingsPanelViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clicks
        android.view.View.OnClickListener clicks = mClicks;
        // clicks != null
        boolean clicksJavaLangObjectNull = false;



        clicksJavaLangObjectNull = (clicks) != (null);
        if (clicksJavaLangObjectNull) {


            clicks.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showSettingsPanel
        flag 1 (0x2L): clicks
        flag 2 (0x4L): null
        flag 3 (0x8L): showSettingsPanel ? View.VISIBLE : View.GONE
        flag 4 (0x10L): showSettingsPanel ? View.VISIBLE : View.GONE
    flag mapping end
    */
}
