/*
 * Binds the landscape subscription screen. It maps the inflated views into the
 * SubscriptionActivityBinding fields, holds a selected package id and a click listener, and pushes
 * both onto the views. Setters record what changed as bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes those bits and updates only the views they cover. The selected id
 * decides which of the monthly, yearly and lifetime cards is raised and which matching FrameLayout
 * is activated, while clicks on the monthly, yearly and continue views pass through three
 * OnClickListener wrappers into _internalCallbackOnClick.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

public class SubscriptionActivityBindingLandImpl extends SubscriptionActivityBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array for slots 8 to 27; slots 0 to 7 are
        // absent here and are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 8);
        sViewsWithIds.put(R.id.tool_bar, 9);
        sViewsWithIds.put(R.id.close_btn, 10);
        sViewsWithIds.put(R.id.subscription_title, 11);
        sViewsWithIds.put(R.id.features_list_box, 12);
        sViewsWithIds.put(R.id.features_list, 13);
        sViewsWithIds.put(R.id.packages_container, 14);
        sViewsWithIds.put(R.id.package_buttons, 15);
        sViewsWithIds.put(R.id.btn_monthly_text, 16);
        sViewsWithIds.put(R.id.btn_monthly_sub_text, 17);
        sViewsWithIds.put(R.id.btn_monthly_progress, 18);
        sViewsWithIds.put(R.id.btn_yearly_text, 19);
        sViewsWithIds.put(R.id.btn_yearly_sub_text, 20);
        sViewsWithIds.put(R.id.btn_yearly_progress, 21);
        sViewsWithIds.put(R.id.btn_life_time_text, 22);
        sViewsWithIds.put(R.id.btn_life_time_sub_text, 23);
        sViewsWithIds.put(R.id.btn_life_time_progress, 24);
        sViewsWithIds.put(R.id.btn_continue, 25);
        sViewsWithIds.put(R.id.terms, 26);
        sViewsWithIds.put(R.id.subscription_terms, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public SubscriptionActivityBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the length of the bindings array, slots 0 to 27, which the private constructor
        // indexes and casts to the parent's field types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private SubscriptionActivityBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ProgressBar) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ProgressBar) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.ScrollView) bindings[26]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // Clears the tag on each view in slots 0 to 7, the slots that sViewsWithIds does not list,
        // once the view is held in a field.
        this.btnLifeTime.setTag(null);
        this.btnMonthly.setTag(null);
        this.btnYearly.setTag(null);
        this.continueBuyPackageBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding as a tag on the root view so the library can find the binding from
        // the view later.
        setRootTag(root);
        // listeners
        mCallback23 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback21 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (50 == variableId) {
            setSelectedPackageId((java.lang.String) variable);
        }
        else if (56 == variableId) {
            setShowLimitedDeal((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSelectedPackageId(@Nullable java.lang.String SelectedPackageId) {
        this.mSelectedPackageId = SelectedPackageId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setShowLimitedDeal(boolean ShowLimitedDeal) {
        this.mShowLimitedDeal = ShowLimitedDeal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits under the lock, so a setter that runs during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // declare local variables
        android.view.View.OnClickListener clicks = mClicks;
        java.lang.String selectedPackageId = mSelectedPackageId;
        float btnLifeTimeCardviewCardElevationAndroidDimenSubscriptionCardElevation = 0;
        boolean lifeTimeSelected = false;
        boolean yearlySelected = false;
        float btnYearlyCardviewCardElevationAndroidDimenSubscriptionCardElevation = 0;
        float btnMonthlyCardviewCardElevationAndroidDimenSubscriptionCardElevation = 0;
        boolean lifeTimeActivated = false;
        boolean yearlyActivated = false;
        boolean monthlySelected = false;
        boolean monthlyActivated = false;

        // Mask 0xa is bit 0x2 (selectedPackageId) plus 0x8 (invalidateAll). Each flag compares the
        // id with a fixed string, and a null id makes all three false. For example, "yearly" makes
        // yearlySelected true and the other two false.
        if ((dirtyFlags & 0xaL) != 0) {
            monthlySelected = (selectedPackageId) == null ? false : selectedPackageId.equals("monthly");
            yearlySelected = (selectedPackageId) == null ? false : selectedPackageId.equals("yearly");
            lifeTimeSelected = (selectedPackageId) == null ? false : selectedPackageId.equals("life_time");
            if((dirtyFlags & 0xaL) != 0) {
                if(monthlySelected) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(yearlySelected) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(lifeTimeSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // only the selected package card is elevated
            btnMonthlyCardviewCardElevationAndroidDimenSubscriptionCardElevation = monthlySelected ? btnMonthly.getResources().getDimension(R.dimen.subscription_card_elevation) : 0.0F;
            btnYearlyCardviewCardElevationAndroidDimenSubscriptionCardElevation = yearlySelected ? btnYearly.getResources().getDimension(R.dimen.subscription_card_elevation) : 0.0F;
            btnLifeTimeCardviewCardElevationAndroidDimenSubscriptionCardElevation = lifeTimeSelected ? btnLifeTime.getResources().getDimension(R.dimen.subscription_card_elevation) : 0.0F;
            // The activated flags copy the selected flags, and the three strings differ, so at
            // most one FrameLayout ends up activated.
            monthlyActivated = monthlySelected ? true : false;
            yearlyActivated = yearlySelected ? true : false;
            lifeTimeActivated = lifeTimeSelected ? true : false;
        }
        // All three cards and all three frames are written together, so the card selected before
        // drops back to elevation 0 and loses its activated state. With "yearly", btnYearly gets
        // R.dimen.subscription_card_elevation in pixels, btnMonthly and btnLifeTime get 0, and
        // mboundView4 is activated while mboundView2 and mboundView6 are not.
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnLifeTime.setCardElevation(btnLifeTimeCardviewCardElevationAndroidDimenSubscriptionCardElevation);
            this.btnMonthly.setCardElevation(btnMonthlyCardviewCardElevationAndroidDimenSubscriptionCardElevation);
            this.btnYearly.setCardElevation(btnYearlyCardviewCardElevationAndroidDimenSubscriptionCardElevation);
            com.solvafen.beatbox.utils.common.CommonUtils.setActivated(this.mboundView2, monthlyActivated);
            com.solvafen.beatbox.utils.common.CommonUtils.setActivated(this.mboundView4, yearlyActivated);
            com.solvafen.beatbox.utils.common.CommonUtils.setActivated(this.mboundView6, lifeTimeActivated);
        }
        // The wrapper fields are final, so the listeners only need attaching on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnMonthly.setOnClickListener(mCallback21);
            this.btnYearly.setOnClickListener(mCallback22);
            this.continueBuyPackageBtn.setOnClickListener(mCallback23);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;

                if (clicks != null) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;

                if (clicks != null) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;

                if (clicks != null) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
