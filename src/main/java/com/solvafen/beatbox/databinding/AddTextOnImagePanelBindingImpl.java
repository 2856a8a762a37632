/*
 * Concrete binding for add_text_on_image_panel. The constructor has mapBindings fill a 14-slot
 * view array, passes those views to the superclass, clears their tags and creates the fixed click
 * callback for doneAddText. Setters record a change as a bit in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears the bits and, for each bit group, wires click
 * listeners and sets the activated state of the three alignment buttons. Each mask there combines
 * a variable's bit with 0x8, so a full invalidation refreshes everything.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class AddTextOnImagePanelBindingImpl extends AddTextOnImagePanelBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take indexes 7 to 13. Indexes 0 to 6 are the root and the views
        // carrying binding expressions, which mapBindings finds through their tags. So 14, the
        // highest index plus one, sizes the array.
        sViewsWithIds.put(R.id.top_panel_background, 7);
        sViewsWithIds.put(R.id.text_tools_panel, 8);
        sViewsWithIds.put(R.id.video_preview_placeholder, 9);
        sViewsWithIds.put(R.id.add_text_scroll_container, 10);
        sViewsWithIds.put(R.id.text_preview, 11);
        sViewsWithIds.put(R.id.bottom_panel_background, 12);
        sViewsWithIds.put(R.id.text_size_seek_bar, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    /**
     * A wrapper kept across passes, so a later rebind swaps its target instead of allocating a new
     * one; it is created lazily on the first non-null clicks.
     */
    private com.solvafen.beatbox.databinding.AddTextOnImagePanelBindingImpl.OnClickListenerImpl mClicksOnClickAndroidViewViewOnClickListener;

    public AddTextOnImagePanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AddTextOnImagePanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.EditText) bindings[11]
            , (com.solvafen.pointedprogressseekbar.PointedSeekBar) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            );
        // The tagged views have their tags reset to null once their array position is known, which
        // frees the tag for other uses.
        this.alignCenter.setTag(null);
        this.alignLeft.setTag(null);
        this.alignRight.setTag(null);
        this.doneAddText.setTag(null);
        this.fontBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textColorBtn.setTag(null);
        setRootTag(root);
        // Source id 1 is the value that _internalCallbackOnClick receives. That method ignores it,
        // since doneAddText is the only view given this callback.
        mCallback92 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit. Every mask in executeBindings includes it, so a full
                // pass rebinds listeners, activated states and the done button.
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
        // Dispatches by variable id. The ids match those each setter passes to
        // notifyPropertyChanged: 7 for clicks and 1 for alignment. Unknown ids change nothing and
        // return false.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            // Unboxing a null variable here throws NullPointerException.
            setIsImageSizeRatio((boolean) variable);
        }
        else if (1 == variableId) {
            setAlignment((android.text.Layout.Alignment) variable);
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
            // Bit 0x1 matches only mask 0x9, so this change reruns just the listener blocks.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 7; requestRebind then schedules executeBindings on the
        // next frame.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsImageSizeRatio(boolean IsImageSizeRatio) {
        this.mIsImageSizeRatio = IsImageSizeRatio;
    }
    @Override
    public void setAlignment(@Nullable android.text.Layout.Alignment Alignment) {
        this.mAlignment = Alignment;
        synchronized(this) {
            // Example: setAlignment(ALIGN_CENTER) sets 0x4. Since 0x4 & 0xc is nonzero and 0x4 &
            // 0x9 is zero, the next pass activates alignCenter, deactivates alignLeft and
            // alignRight, and leaves the listeners alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock means a setter running during this pass sets bits
            // for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        boolean alignmentNormalClass = false;
        boolean alignmentOppositeClass = false;
        boolean alignmentCenterClass = false;
        android.text.Layout.Alignment alignment = mAlignment;
        com.solvafen.beatbox.databinding.AddTextOnImagePanelBindingImpl.OnClickListenerImpl clicksOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x9L) != 0) {



                // If clicks is null the local stays null, so the five views below lose their
                // listener.
                if (clicks != null) {
                    // read clicks::onClick
                    clicksOnClickAndroidViewViewOnClickListener = (((mClicksOnClickAndroidViewViewOnClickListener == null) ? (mClicksOnClickAndroidViewViewOnClickListener = new com.solvafen.beatbox.databinding.AddTextOnImagePanelBindingImpl.OnClickListenerImpl()) : mClicksOnClickAndroidViewViewOnClickListener).setValue(clicks));
                }
        }
        // Enum identity comparison, so at most one of the three booleans ends up true.
        if ((dirtyFlags & 0xcL) != 0) {



                // read (alignment == Layout.Alignment.ALIGN_NORMAL)
                alignmentNormalClass = (alignment) == (android.text.Layout.Alignment.ALIGN_NORMAL);
                // read (alignment == Layout.Alignment.ALIGN_OPPOSITE)
                alignmentOppositeClass = (alignment) == (android.text.Layout.Alignment.ALIGN_OPPOSITE);
                // read (alignment == Layout.Alignment.ALIGN_CENTER)
                alignmentCenterClass = (alignment) == (android.text.Layout.Alignment.ALIGN_CENTER);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // doneAddText is left out here because it uses mCallback92, which does not depend on
            // the current listener object.
            this.alignCenter.setOnClickListener(clicksOnClickAndroidViewViewOnClickListener);
            this.alignLeft.setOnClickListener(clicksOnClickAndroidViewViewOnClickListener);
            this.alignRight.setOnClickListener(clicksOnClickAndroidViewViewOnClickListener);
            this.fontBtn.setOnClickListener(clicksOnClickAndroidViewViewOnClickListener);
            this.textColorBtn.setOnClickListener(clicksOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.solvafen.beatbox.utils.common.CommonUtils.setActivated(this.alignCenter, alignmentCenterClass);
            // alignLeft tracks ALIGN_NORMAL and alignRight tracks ALIGN_OPPOSITE, so the buttons
            // follow start and end alignment rather than absolute sides.
            com.solvafen.beatbox.utils.common.CommonUtils.setActivated(this.alignLeft, alignmentNormalClass);
            com.solvafen.beatbox.utils.common.CommonUtils.setActivated(this.alignRight, alignmentOppositeClass);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on a full pass because mCallback92 never changes. It was built with this
            // binding as its listener, and _internalCallbackOnClick reads mClicks at click time,
            // so setClicks needs no rebind for this button.
            this.doneAddText.setOnClickListener(mCallback92);
        }
    }
    /**
     * Starts with all bits set, so every block in executeBindings runs on the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clicks
        flag 1 (0x2L): isImageSizeRatio
        flag 2 (0x4L): alignment
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        android.view.View.OnClickListener clicks = mClicks;
        // clicks != null
        boolean clicksJavaLangObjectNull = false;



        // sourceId is not checked. Any click routed here goes to the listener current at that
        // moment, and a null listener turns the click into a no-op.
        clicksJavaLangObjectNull = (clicks) != (null);
        if (clicksJavaLangObjectNull) {


            clicks.onClick(callbackArg_0);
        }
    }
    /**
     * Gives the views a stable listener object whose target can be swapped through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null target makes the caller set no listener rather than one
            // that would throw in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // In the shown path setValue only receives non-null listeners, so value is set before
            // any view holds this object.
            this.value.onClick(arg0); 
        }
    }
}
