/*
 * Binds the main fragment layout's views to five variables (selectedTab, clicks, isEmpty,
 * mixerProjectCount, isPremiumUser) and to an included empty-state panel binding. Most setters
 * store the value, set a bit in mDirtyFlags under the object's lock, notify the property id and
 * request a rebind. executeBindings later snapshots and clears those bits and updates only the
 * views whose bits are set. Three click wrappers with source ids 1 to 3 all route through
 * _internalCallbackOnClick to the current clicks listener. The nested panel shares this binding's
 * lifecycle owner and invalidation, and its own bindings run at the end of every pass.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.solvafen.beatbox.R;

/**
 * Implements the callback listener interface so each click wrapper built in the constructor calls
 * back into _internalCallbackOnClick with its own source id.
 */
public class MainFragmentBindingImpl extends MainFragmentBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen binding slots, matching the 17 passed to mapBindings. Slot 4, the projectsTab
        // FrameLayout, includes the empty_state_panel layout, and that layout's binding goes into
        // slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(4, 
            new String[] {"empty_state_panel"},
            new int[] {6},
            new int[] {R.layout.empty_state_panel});
        // Views found by id land in slots 7 to 16, the same indices the private constructor casts
        // from the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.low_memory_error_text, 7);
        sViewsWithIds.put(R.id.top_header, 8);
        sViewsWithIds.put(R.id.subscribe_to_premium_btn_text, 9);
        sViewsWithIds.put(R.id.tools_recycler_view, 10);
        sViewsWithIds.put(R.id.main_tools_btns_container, 11);
        sViewsWithIds.put(R.id.mixer_tool_btn, 12);
        sViewsWithIds.put(R.id.drum_tool_btn, 13);
        sViewsWithIds.put(R.id.local_tabs, 14);
        sViewsWithIds.put(R.id.projects_recycler_view, 15);
        sViewsWithIds.put(R.id.bottom_placeholder, 16);
    }
    // dirty flag bits: 0x1 emptyStatePanel, 0x2 selectedTab, 0x4 clicks, 0x8 isEmpty, 0x20 isPremiumUser, 0x40 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;

    public MainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once and fills a 17-entry array by tag, include and id, then
        // hands that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the included emptyStatePanel binding,
        // which onFieldChange knows as local field 0. Each argument is cast from a fixed slot, so
        // these indices must stay in step with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (com.solvafen.beatbox.databinding.EmptyStatePanelBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[3]
            , (com.solvafen.beatbox.view.container.LockableRecyclerView) bindings[15]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            );
        this.contactForProblem.setTag(null);
        this.drawerBtn.setTag(null);
        // Registers the included panel as a child binding so that its changes reach onFieldChange.
        setContainedBinding(this.emptyStatePanel);
        this.exportsTabContainer.setTag(null);
        this.openSubscriptionButton.setTag(null);
        this.projectsTab.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback94 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        mCallback95 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback93 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting mask with 0x40, so the first pass applies every view,
        // including the one-time listener and panel setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x40 alone already selects every block
                // in executeBindings.
                mDirtyFlags = 0x40L;
        }
        // Invalidates the child as well, so a full rebind also redraws the panel's own views.
        emptyStatePanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any bit here is set; otherwise it defers to what the
            // included panel reports.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyStatePanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps property ids to setters: 52 selectedTab, 7 clicks, 27 isEmpty, 42
        // mixerProjectCount, 36 isPremiumUser. Any other id changes nothing and returns false. The
        // int and boolean casts throw NullPointerException on null and ClassCastException on a
        // wrong type.
        boolean variableSet = true;
        if (52 == variableId) {
            setSelectedTab((int) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (27 == variableId) {
            setIsEmpty((boolean) variable);
        }
        else if (42 == variableId) {
            setMixerProjectCount((int) variable);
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
    public void setSelectedTab(int SelectedTab) {
        // The field is written outside the lock; the lock guards only the dirty bits that
        // executeBindings reads and clears.
        this.mSelectedTab = SelectedTab;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsEmpty(boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setMixerProjectCount(int MixerProjectCount) {
        // Only stores the value. No dirty bit, notification or rebind follows, and executeBindings
        // never reads it.
        this.mMixerProjectCount = MixerProjectCount;
    }
    @Override
    public void setIsPremiumUser(boolean IsPremiumUser) {
        this.mIsPremiumUser = IsPremiumUser;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included panel binding observes the same lifecycle.
        emptyStatePanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyStatePanel((com.solvafen.beatbox.databinding.EmptyStatePanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyStatePanel(com.solvafen.beatbox.databinding.EmptyStatePanelBinding EmptyStatePanel, int fieldId) {
        // Only field id 0 of the panel counts. It sets bit 0x1 and returns true, which asks for a
        // rebind; that pass ends in executeBindingsOn for the panel.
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
        synchronized(this) {
            // Reading and clearing under one lock means a setter called during this pass leaves
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int selectedTab = mSelectedTab;
        android.view.View.OnClickListener clicks = mClicks;
        boolean isEmpty = mIsEmpty;
        boolean isPremiumUser = mIsPremiumUser;
        boolean selectedTabTab0 = false;
        boolean selectedTabTab1 = false;
        int selectedTabTab1ExportsTabContainerVISIBLEINVISIBLE = 0;
        int selectedTabTab0ProjectsTabVISIBLEINVISIBLE = 0;
        int isEmptyBooleanTrueVISIBLEIsEmptyBooleanFalseGONE = 0;
        int isPremiumUserBooleanTrueGONEIsPremiumUserBooleanFalseVISIBLE = 0;

        // 0x42 is the selectedTab bit 0x2 or the full-rebind bit 0x40. selectedTab 1 makes
        // exportsTabContainer VISIBLE and projectsTab INVISIBLE, 0 does the reverse, and any other
        // value such as 2 makes both INVISIBLE.
        if ((dirtyFlags & 0x42L) != 0) {
                // read selectedTab == 0
                selectedTabTab0 = (selectedTab) == (0);
                // read selectedTab == 1
                selectedTabTab1 = (selectedTab) == (1);
            if((dirtyFlags & 0x42L) != 0) {
                if(selectedTabTab0) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(selectedTabTab1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read selectedTab == 1 ? View.VISIBLE : View.INVISIBLE
                selectedTabTab1ExportsTabContainerVISIBLEINVISIBLE = ((selectedTabTab1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read selectedTab == 0 ? View.VISIBLE : View.INVISIBLE
                selectedTabTab0ProjectsTabVISIBLEINVISIBLE = ((selectedTabTab0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // 0x48 is the isEmpty bit or a full rebind. True shows the panel root; false sets it to
        // GONE, so it takes no space.
        if ((dirtyFlags & 0x48L) != 0) {
            if((dirtyFlags & 0x48L) != 0) {
                if(isEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read isEmpty ? View.VISIBLE : View.GONE
                isEmptyBooleanTrueVISIBLEIsEmptyBooleanFalseGONE = ((isEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x60 is the isPremiumUser bit or a full rebind. Premium users get the subscription
        // button GONE; everyone else gets it VISIBLE.
        if ((dirtyFlags & 0x60L) != 0) {
            if((dirtyFlags & 0x60L) != 0) {
                if(isPremiumUser) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // read isPremiumUser ? View.GONE : View.VISIBLE
                isPremiumUserBooleanTrueGONEIsPremiumUserBooleanFalseVISIBLE = ((isPremiumUser) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Runs only on a full rebind, since these inputs never change: the listeners are the
        // constant wrappers, and the panel's icon, text and color come from resources.
        if ((dirtyFlags & 0x40L) != 0) {
            this.contactForProblem.setOnClickListener(mCallback94);
            this.drawerBtn.setOnClickListener(mCallback93);
            this.emptyStatePanel.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_empty_track_list_gray));
            this.emptyStatePanel.setText(this.getRoot().getResources().getString(R.string.no_projects));
            this.emptyStatePanel.setTextColor(getColorFromResource(this.getRoot(), android.R.color.black));
            this.openSubscriptionButton.setOnClickListener(mCallback95);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Visibility is set on the panel's own root view, not on the projectsTab container
            // that holds it.
            this.emptyStatePanel.getRoot().setVisibility(isEmptyBooleanTrueVISIBLEIsEmptyBooleanFalseGONE);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Under mask 0x44 (clicks bit or full rebind), the panel gets the same listener that
            // the three buttons forward to.
            this.emptyStatePanel.setClicks(clicks);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.exportsTabContainer.setVisibility(selectedTabTab1ExportsTabContainerVISIBLEINVISIBLE);
            this.projectsTab.setVisibility(selectedTabTab0ProjectsTabVISIBLEINVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.openSubscriptionButton.setVisibility(isPremiumUserBooleanTrueGONEIsPremiumUserBooleanFalseVISIBLE);
        }
        // Runs the panel's pending bindings after this pass has set its variables, so the values
        // pushed above are applied in this pass.
        executeBindingsOn(emptyStatePanel);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mClicks once into a local and calls it only when it is non-null, so
        // clicks made before a listener is set do nothing. Source 1 is drawerBtn, 2 is
        // contactForProblem and 3 is openSubscriptionButton; unknown ids fall to the empty
        // default.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = (clicks) != (null);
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
                boolean clicksJavaLangObjectNull = (clicks) != (null);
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
                boolean clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            default: {
            }
        }
    }
}
