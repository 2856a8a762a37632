/*
 * Creates the concrete binding for the subscribe-or-rewarded dialog, forwarding taps on the close
 * icon, rewarded button, subscribe button and close button to a single OnClickListener.
 * Construction fills an 11-slot array through mapBindings, clears view tags, builds four callbacks
 * with source ids 1 to 4 and requests a full rebind. Listeners are attached in executeBindings
 * only when the full-invalidate flag is set, and each tap looks up mClicks anew in
 * _internalCallbackOnClick. Setters and executeBindings share mDirtyFlags and change it only
 * inside synchronized(this).
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

public class SubscribeOrRewardedDialogBindingImpl extends SubscribeOrRewardedDialogBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 10 come from these view ids; closeIcon, rewardedBtn, subscribeToPremiumBtn
        // and closeBtn sit in slots 1 to 4 with the root at 0, giving the array size of 11.
        sViewsWithIds.put(R.id.page_image, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.watch_rewarded_icon, 7);
        sViewsWithIds.put(R.id.rewarded_btn_text, 8);
        sViewsWithIds.put(R.id.sub_package_buttons, 9);
        sViewsWithIds.put(R.id.subscribe_to_premium_btn_text, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback124;
    @Nullable
    private final android.view.View.OnClickListener mCallback122;
    @Nullable
    private final android.view.View.OnClickListener mCallback123;
    @Nullable
    private final android.view.View.OnClickListener mCallback121;

    public SubscribeOrRewardedDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SubscribeOrRewardedDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , null
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            );
        // Drops the tags that let mapBindings locate these views once the references have been
        // stored.
        this.closeBtn.setTag(null);
        this.closeIcon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rewardedBtn.setTag(null);
        this.subscribeToPremiumBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback124 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
        mCallback122 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        mCallback123 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback121 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x2L, the only bit that makes executeBindings attach the
                // four listeners.
                mDirtyFlags = 0x2L;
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            // Marks only the clicks bit, which executeBindings never tests; because callbacks
            // fetch mClicks per tap, swapping the listener needs no reattachment.
            mDirtyFlags |= 0x1L;
        }
        // Property id 7 matches the id setVariable accepts for clicks, so bound observers see the
        // update.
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
            // Snapshotting and zeroing under the lock keeps bits that setters add during this pass
            // for the following rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;

        if ((dirtyFlags & 0x2L) != 0) {

            this.closeBtn.setOnClickListener(mCallback124);
            this.closeIcon.setOnClickListener(mCallback121);
            this.rewardedBtn.setOnClickListener(mCallback122);
            this.subscribeToPremiumBtn.setOnClickListener(mCallback123);
        }
    }

    // every clickable view forwards to the same clicks listener
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                android.view.View.OnClickListener clicks = mClicks;
                // A tap before setClicks, or after setting null, is ignored; otherwise the single
                // listener receives the tapped View and must use it to tell the four sources
                // apart.
                if (clicks != null) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clicks
        flag 1 (0x2L): null
    flag mapping end*/
}
