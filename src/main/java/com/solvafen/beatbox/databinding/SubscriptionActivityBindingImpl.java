/*
 * Binds the subscription activity layout. It highlights the package card matching
 * selectedPackageId and routes clicks on the monthly card, the yearly card and the continue view
 * to one shared listener. The constructor maps the view tree into a 26-slot array and passes views
 * to the base class, with null for packagesContainer and terms. It then clears binding tags and
 * creates three numbered click callbacks. Setters store a value, set a dirty bit and request a
 * rebind. executeBindings then reads and clears the bits under the lock and updates only the parts
 * whose bits are set: 0x1 is clicks, 0x2 is selectedPackageId and 0x8 is a full invalidation.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.generated.callback.OnClickListener;
import com.solvafen.beatbox.utils.common.CommonUtils;

public class SubscriptionActivityBindingImpl extends SubscriptionActivityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 8 to 25 hold views found only by id. Slots 0 to 7 hold the root and the views
        // whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 8);
        sViewsWithIds.put(R.id.tool_bar, 9);
        sViewsWithIds.put(R.id.subscription_title, 10);
        sViewsWithIds.put(R.id.close_btn, 11);
        sViewsWithIds.put(R.id.features_list_box, 12);
        sViewsWithIds.put(R.id.features_list, 13);
        sViewsWithIds.put(R.id.package_buttons, 14);
        sViewsWithIds.put(R.id.btn_monthly_text, 15);
        sViewsWithIds.put(R.id.btn_monthly_sub_text, 16);
        sViewsWithIds.put(R.id.btn_monthly_progress, 17);
        sViewsWithIds.put(R.id.btn_yearly_text, 18);
        sViewsWithIds.put(R.id.btn_yearly_sub_text, 19);
        sViewsWithIds.put(R.id.btn_yearly_progress, 20);
        sViewsWithIds.put(R.id.btn_life_time_text, 21);
        sViewsWithIds.put(R.id.btn_life_time_sub_text, 22);
        sViewsWithIds.put(R.id.btn_life_time_progress, 23);
        sViewsWithIds.put(R.id.btn_continue, 24);
        sViewsWithIds.put(R.id.subscription_terms, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;

    public SubscriptionActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 covers slots 0 to 25: eight tagged views and eighteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private SubscriptionActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two null arguments fill packagesContainer and terms, which this layout maps to no
        // slot, so those fields are null in this binding.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ProgressBar) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ProgressBar) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ProgressBar) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.FrameLayout) bindings[7]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , null
            , (android.widget.TextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , null
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // Clears the tags the data binding library placed on views with expressions. setRootTag
        // then ties the root back to this binding.
        this.btnLifeTime.setTag(null);
        this.btnMonthly.setTag(null);
        this.btnYearly.setTag(null);
        this.continueBuyPackageBtn.setTag(null);
        // The inner rows at slots 2, 4 and 6 get their activated state from the package
        // comparisons in executeBindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback64 = new OnClickListener(this, 3);
        mCallback62 = new OnClickListener(this, 1);
        mCallback63 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full pass and is part of the 0xa mask. One invalidation
                // therefore redoes elevations, activation and listeners together.
                mDirtyFlags = 8;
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
        // Ids 7, 50 and 56 map to clicks, selectedPackageId and showLimitedDeal; any other id
        // returns false and changes nothing.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (50 == variableId) {
            setSelectedPackageId((java.lang.String) variable);
        }
        else if (56 == variableId) {
            // The cast unboxes a Boolean, so passing null for id 56 throws a NullPointerException.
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
            // The listener is read at click time, so bit 0x1 needs no work in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSelectedPackageId(@Nullable java.lang.String SelectedPackageId) {
        this.mSelectedPackageId = SelectedPackageId;
        synchronized(this) {
            // Bit 0x2 is half of the 0xa mask, so a new id recomputes elevations and activation on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setShowLimitedDeal(boolean ShowLimitedDeal) {
        // Stores the value only; it sets no dirty bit and requests no rebind.
        this.mShowLimitedDeal = ShowLimitedDeal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock lets setters called during binding mark
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clicks
        android.view.View.OnClickListener clicks = mClicks;
        // selectedPackageId
        java.lang.String selectedPackageId = mSelectedPackageId;
        // selectedPackageId.equals("monthly")
        boolean selectedPackageIdEqualsMonthly = false;
        // card elevations: raised only for the selected package
        float btnMonthlyElevation = 0;
        // The false and 0 defaults are what the apply block would see, but that block uses the
        // same 0xa mask, so they are never applied unless recomputed.
        float btnYearlyElevation = 0;
        float btnLifeTimeElevation = 0;
        // selectedPackageId.equals("yearly")
        boolean selectedPackageIdEqualsYearly = false;
        // selectedPackageId.equals("life_time")
        boolean selectedPackageIdEqualsLifeTime = false;

        // Runs when the id changed (0x2) or on a full invalidation (0x8). equals is called on
        // selectedPackageId, so the null check keeps all three flags false for null. Matching is
        // exact and case-sensitive: "yearly" sets only the yearly flag, while "Yearly" sets none.
        if ((dirtyFlags & 0xaL) != 0) {

                if (selectedPackageId != null) {
                    // read selectedPackageId.equals("monthly")
                    selectedPackageIdEqualsMonthly = selectedPackageId.equals("monthly");
                    // read selectedPackageId.equals("yearly")
                    selectedPackageIdEqualsYearly = selectedPackageId.equals("yearly");
                    // read selectedPackageId.equals("life_time")
                    selectedPackageIdEqualsLifeTime = selectedPackageId.equals("life_time");
                }
            // These three blocks record in the local copy which branch each comparison took: 0x80
            // or 0x40 for monthly, 0x200 or 0x100 for yearly, and 0x20 or 0x10 for life_time.
            if((dirtyFlags & 0xaL) != 0) {
                if(selectedPackageIdEqualsMonthly) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(selectedPackageIdEqualsYearly) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(selectedPackageIdEqualsLifeTime) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
            }
                // Only the matching card gets the subscription_card_elevation dimension, resolved
                // to pixels. For example, with "monthly" btnMonthly is raised and the other two
                // get 0f; with null or an unknown id all three get 0f.
                btnMonthlyElevation = ((selectedPackageIdEqualsMonthly) ? (btnMonthly.getResources().getDimension(R.dimen.subscription_card_elevation)) : (0f));
                btnYearlyElevation = ((selectedPackageIdEqualsYearly) ? (btnYearly.getResources().getDimension(R.dimen.subscription_card_elevation)) : (0f));
                btnLifeTimeElevation = ((selectedPackageIdEqualsLifeTime) ? (btnLifeTime.getResources().getDimension(R.dimen.subscription_card_elevation)) : (0f));
        }

        // Elevations and activated state are applied under the same condition, so the raised card
        // and the activated row (2 monthly, 4 yearly, 6 life_time) stay in step.
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnLifeTime.setCardElevation(btnLifeTimeElevation);
            this.btnMonthly.setCardElevation(btnMonthlyElevation);
            this.btnYearly.setCardElevation(btnYearlyElevation);
            CommonUtils.setActivated(this.mboundView2, selectedPackageIdEqualsMonthly);
            CommonUtils.setActivated(this.mboundView4, selectedPackageIdEqualsYearly);
            CommonUtils.setActivated(this.mboundView6, selectedPackageIdEqualsLifeTime);
        }
        // Listeners are attached only on a full invalidation, since the wrappers never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnMonthly.setOnClickListener(mCallback62);
            this.btnYearly.setOnClickListener(mCallback63);
            this.continueBuyPackageBtn.setOnClickListener(mCallback64);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every source forwards the clicked view to the same clicks listener, which has to
        // distinguish the cards by that view. A null listener makes clicks no-ops.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;


                if (clicks != null) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener clicks = mClicks;


                if (clicks != null) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clicks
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
