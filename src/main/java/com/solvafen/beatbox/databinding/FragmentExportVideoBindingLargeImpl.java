/*
 * Connects the export-video layout's views, its three included panels and four variables. The
 * constructor maps the inflated view tree into a 24-slot array, passes typed views to the
 * superclass, registers the included bindings and creates six click callbacks. Setters store a
 * value, set its bit in mDirtyFlags, notify the property and request a rebind. executeBindings
 * then takes and clears those bits under the lock and pushes only the changed values to views and
 * included bindings. Clicks are routed through the one clicks listener, read at click time.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentExportVideoBindingLargeImpl extends FragmentExportVideoBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    /**
     * Records which included layouts sit inside which parent view. Index 0 (the root) holds the
     * add-text panel in slot 10 and the percent progress in slot 11. Index 5 holds the music
     * preview panel in slot 9.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 is the total slot count and must match the count passed to mapBindings in the public
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, 
            new String[] {"add_text_on_image_panel", "percent_progress"},
            new int[] {10, 11},
            new int[] {com.solvafen.beatbox.R.layout.add_text_on_image_panel,
                com.solvafen.beatbox.R.layout.percent_progress});
        sIncludes.setIncludes(5, 
            new String[] {"export_image_video_music_preview_panel"},
            new int[] {9},
            new int[] {com.solvafen.beatbox.R.layout.export_image_video_music_preview_panel});
        // Maps the ids of views that have no binding expression to fixed slots 12 through 23, so
        // mapBindings can place them in the array by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solvafen.beatbox.R.id.app_bar, 12);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.tool_bar, 13);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.video_preview_container, 14);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.video_editor_preview, 15);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.slide_images_recycler_view, 16);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.scale_type_title, 17);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.choose_scale_type_spinner, 18);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.frame_rate_title, 19);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.choose_frame_rate_spinner, 20);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.size_title, 21);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.sizes_recycler_view, 22);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.adView, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    // listeners
    private OnClickListenerImpl mClicksOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills a 24-element array at the indices fixed by sIncludes and
     * sViewsWithIds; the private constructor then unpacks that array.
     */
    public FragmentExportVideoBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentExportVideoBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, which are the three included bindings
        // handled as ids 0 to 2 in onFieldChange. The argument order must match the superclass
        // constructor exactly, so a wrong slot index gives a mismatched cast and a
        // ClassCastException at runtime. Two superclass views receive null here.
        super(bindingComponent, root, 3
            , (com.google.android.gms.ads.AdView) bindings[23]
            , null
            , (com.solvafen.beatbox.databinding.AddTextOnImagePanelBinding) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (com.solvafen.beatbox.databinding.ExportImageVideoMusicPreviewPanelBinding) bindings[9]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.ImageButton) bindings[2]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[11]
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[22]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[16]
            , null
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (com.solvafen.beatbox.view.drawing.VideoExportEditorPreview) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            );
        // Registering an include as a contained binding makes its change notifications reach
        // onFieldChange through the local field ids.
        setContainedBinding(this.addTextLayout);
        setContainedBinding(this.audioPreview);
        // The tags on bound views were only needed to find them during mapBindings; clearing them
        // leaves each view with a null tag.
        this.backBtn.setTag(null);
        this.backgroundColorBtn.setTag(null);
        this.chooseFrameRateBtn.setTag(null);
        this.chooseScaleTypeBtn.setTag(null);
        this.doneBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.openSubscriptionButton.setTag(null);
        setContainedBinding(this.progress);
        this.removeWatermarkBtn.setTag(null);
        // Stores this binding on the root view, so binding the same view again returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback11 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 5);
        mCallback8 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 6);
        mCallback10 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first executeBindings sees the "all" bit and attaches the
        // listeners and values set up above.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x80 instead of OR-ing it in. Every mask in executeBindings (0x88,
     * 0xc0, 0xa0, 0x80) includes 0x80, so the next pass runs every block. The three included
     * bindings are invalidated before the rebind so they redraw as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        audioPreview.invalidateAll();
        addTextLayout.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has dirty bits or any included binding has pending work. The
     * lock is released before the children are asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (audioPreview.hasPendingBindings()) {
            return true;
        }
        if (addTextLayout.hasPendingBindings()) {
            return true;
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 7 is clicks, 31 is isImageSizeRatio, 1 is alignment and 36 is
     * isPremiumUser. Any other id returns false so the caller knows the variable was not taken.
     * Passing null for a boolean id throws NullPointerException when the value is unboxed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setIsImageSizeRatio((boolean) variable);
        }
        else if (1 == variableId) {
            setAlignment((android.text.Layout.Alignment) variable);
        }
        else if (36 == variableId) {
            setIsPremiumUser((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 makes executeBindings hand the listener to both included panels and rewrap it for
     * backgroundColorBtn.
     */
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Stores the value only: it sets no dirty bit and requests no rebind.
     */
    public void setIsImageSizeRatio(boolean IsImageSizeRatio) {
        this.mIsImageSizeRatio = IsImageSizeRatio;
    }
    /**
     * Bit 0x20 makes executeBindings forward the alignment to addTextLayout.
     */
    public void setAlignment(@Nullable android.text.Layout.Alignment Alignment) {
        this.mAlignment = Alignment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x40 makes executeBindings recompute the visibility of openSubscriptionButton.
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
     * The local field ids follow the registration order of the superclass: 0 is audioPreview, 1 is
     * progress and 2 is addTextLayout. An unknown id returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAudioPreview((com.solvafen.beatbox.databinding.ExportImageVideoMusicPreviewPanelBinding) object, fieldId);
            case 1 :
                return onChangeProgress((com.solvafen.beatbox.databinding.PercentProgressBinding) object, fieldId);
            case 2 :
                return onChangeAddTextLayout((com.solvafen.beatbox.databinding.AddTextOnImagePanelBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit and returns true; other property ids of the child are ignored
     * here.
     */
    private boolean onChangeAudioPreview(com.solvafen.beatbox.databinding.ExportImageVideoMusicPreviewPanelBinding AudioPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(com.solvafen.beatbox.databinding.PercentProgressBinding Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddTextLayout(com.solvafen.beatbox.databinding.AddTextOnImagePanelBinding AddTextLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner to all three included bindings, so their lifecycle-aware observers use the
     * same owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        audioPreview.setLifecycleOwner(lifecycleOwner);
        addTextLayout.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The flags are copied and zeroed under the lock. A setter that runs on another thread during
     * this pass then sets fresh bits for the next pass, and its change is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        android.text.Layout.Alignment alignment = mAlignment;
        OnClickListenerImpl androidViewViewOnClickListenerImplSetColorAndroidViewViewClicks = null;
        boolean isPremiumUser = mIsPremiumUser;

        // 0x88 is the clicks bit 0x8 together with the all bit 0x80. If clicks is null, the
        // wrapper stays null and backgroundColorBtn gets no listener.
        if ((dirtyFlags & 0x88L) != 0) {



                if (clicks != null) {
                    // A single wrapper instance is reused across passes. Because clicks is
                    // non-null here, setValue returns the wrapper itself.
                    androidViewViewOnClickListenerImplSetColorAndroidViewViewClicks = (mClicksOnClickAndroidViewViewOnClickListener == null) ? (mClicksOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClicksOnClickAndroidViewViewOnClickListener;
                    androidViewViewOnClickListenerImplSetColorAndroidViewViewClicks = androidViewViewOnClickListenerImplSetColorAndroidViewViewClicks.setValue(clicks);
                }
        }
        int androidxConstraintLayoutGroupAndroidViewGONE = 0;
        // 0xc0 is the isPremiumUser bit 0x40 together with 0x80. If the user is premium, the value
        // becomes View.GONE; otherwise it is 0, which is View.VISIBLE.
        if ((dirtyFlags & 0xc0L) != 0) {



                if ((dirtyFlags & 0xc0L) != 0) {
                    if(isPremiumUser) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            androidxConstraintLayoutGroupAndroidViewGONE = (isPremiumUser) ? android.view.View.GONE : 0;
        }
        // 0xa0 is the alignment bit 0x20 together with 0x80.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.addTextLayout.setAlignment(alignment);
        }
        // The included panels get the raw listener, while backgroundColorBtn gets the wrapper
        // built above.
        if ((dirtyFlags & 0x88L) != 0) {

            this.addTextLayout.setClicks(clicks);
            this.audioPreview.setClicks(clicks);
            this.backgroundColorBtn.setOnClickListener(androidViewViewOnClickListenerImplSetColorAndroidViewViewClicks);
        }
        // This block runs only on the all bit, which is set on the first pass or after
        // invalidateAll. The callbacks look up mClicks when clicked, so a later setClicks does not
        // need to reattach them.
        if ((dirtyFlags & 0x80L) != 0) {

            this.backBtn.setOnClickListener(mCallback7);
            this.chooseFrameRateBtn.setOnClickListener(mCallback11);
            this.chooseScaleTypeBtn.setOnClickListener(mCallback10);
            this.doneBtn.setOnClickListener(mCallback9);
            this.openSubscriptionButton.setOnClickListener(mCallback8);
            this.removeWatermarkBtn.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.openSubscriptionButton.setVisibility(androidxConstraintLayoutGroupAndroidViewGONE);
        }
        // The included bindings run after this one, so the values just pushed to them (clicks,
        // alignment) are applied in the same pass.
        executeBindingsOn(audioPreview);
        executeBindingsOn(addTextLayout);
        executeBindingsOn(progress);
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    // callbacks
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 5: {
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                // clicks
                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                // clicks
                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                // clicks
                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                // clicks
                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                // clicks
                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // clicks
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
                boolean clicksJavaLangObjectNull = false;
                // clicks
                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): audioPreview
        flag 1 (0x2L): progress
        flag 2 (0x4L): addTextLayout
        flag 3 (0x8L): clicks
        flag 5 (0x20L): alignment
        flag 6 (0x40L): isPremiumUser
        flag 7 (0x80L): all
        flag 8 (0x100L): isPremiumUser false
        flag 9 (0x200L): isPremiumUser true
    flag mapping end*/
}
