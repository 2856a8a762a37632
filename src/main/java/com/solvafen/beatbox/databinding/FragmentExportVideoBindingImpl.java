/*
 * Binds the export-video screen to a shared click listener, a text alignment and a premium flag,
 * and passes them down to three included child bindings (audioPreview, addTextLayout, progress).
 * Views are located once through mapBindings, using the include and id tables built in the static
 * block. Each setter records a bit in mDirtyFlags and requests a rebind. executeBindings then
 * snapshots those bits, updates only the views whose bits are set, and finally runs the children's
 * pending bindings. Clicks on six buttons all arrive at _internalCallbackOnClick, which forwards
 * them to whatever listener mClicks holds at that moment.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentExportVideoBindingImpl extends FragmentExportVideoBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 25 slots, indexes 0 to 24. This entry says the root layout at
        // index 0 includes two layouts whose bindings are stored in slots 10 and 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"add_text_on_image_panel", "percent_progress"},
            new int[] {10, 11},
            new int[] {com.solvafen.beatbox.R.layout.add_text_on_image_panel,
                com.solvafen.beatbox.R.layout.percent_progress});
        // The inner container at index 5 includes the music preview panel, whose binding lands in
        // slot 9.
        sIncludes.setIncludes(5, 
            new String[] {"export_image_video_music_preview_panel"},
            new int[] {9},
            new int[] {com.solvafen.beatbox.R.layout.export_image_video_music_preview_panel});
        // These views have ids but no binding expressions. Each maps to a fixed slot from 12 to 24
        // so the constructor can cast it out of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solvafen.beatbox.R.id.app_bar, 12);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.tool_bar, 13);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.title, 14);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.video_preview_container, 15);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.video_editor_preview, 16);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.slide_images_recycler_view, 17);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.scale_type_title, 18);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.choose_scale_type_spinner, 19);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.frame_rate_title, 20);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.choose_frame_rate_spinner, 21);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.size_title, 22);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.sizes_recycler_view, 23);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.adViewContainer, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    // listeners
    private OnClickListenerImpl mClicksOnClickAndroidViewViewOnClickListener;

    // callbacks
    private final android.view.View.OnClickListener mCallback59;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback61;
    // dirty flag
    private  long mDirtyFlags = -1L;
    // Instance part.
    public FragmentExportVideoBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 25-element array, using the two
        // static tables to decide which slot each view or included binding goes in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentExportVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, which are the three included bindings
        // handled as ids 0 to 2 in onFieldChange. Each cast must match the type stored at that
        // slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 3
            , null
            , (android.widget.FrameLayout) bindings[24]
            , (com.solvafen.beatbox.databinding.AddTextOnImagePanelBinding) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (com.solvafen.beatbox.databinding.ExportImageVideoMusicPreviewPanelBinding) bindings[9]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.ImageButton) bindings[2]
            , (com.solvafen.beatbox.databinding.PercentProgressBinding) bindings[11]
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[23]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (com.solvafen.beatbox.view.drawing.VideoExportEditorPreview) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            );
        // Registering the included bindings as children ties them to this binding's lifecycle and
        // rebinding.
        setContainedBinding(this.addTextLayout);
        setContainedBinding(this.audioPreview);
        // Clearing the tags that mapBindings used to find these views keeps them from being
        // matched as binding targets again.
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
        // Tags the root view so this binding can later be found from it.
        setRootTag(root);
        // listeners
        mCallback59 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
        // Each callback carries a source id from 1 to 6 that _internalCallbackOnClick switches on.
        // For example, mCallback57 has id 2 and is installed on openSubscriptionButton.
        mCallback57 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        mCallback60 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 5);
        mCallback58 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback56 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback61 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 6);
        // Marks everything dirty so the first executeBindings sets every listener and the button
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 replaces any earlier bits. Because 0x80 is part of every mask
                // tested in executeBindings (0x88, 0xc0, 0xa0, 0x80), every block runs on the next
                // pass.
                mDirtyFlags = 0x80L;
        }
        // The children are invalidated too, so a full rebind reaches the included panels and not
        // only this layout's own views.
        audioPreview.invalidateAll();
        addTextLayout.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has any dirty bit set or if any of the three
            // children reports pending bindings. The first true found returns immediately.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 7 is clicks, 31 and 36 are the two Booleans, and 1 is alignment. Any other
        // id returns false, meaning the variable does not belong to this layout. A value of the
        // wrong type throws ClassCastException. A null for id 31 or 36 throws NullPointerException
        // when it is unboxed to boolean.
        boolean variableSet = true;
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setIsImageSizeRatio((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setAlignment((android.text.Layout.Alignment) variable);
        }
        else if (36 == variableId) {
            setIsPremiumUser((java.lang.Boolean) variable);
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
            // Bit 0x8 selects the listener block in executeBindings through mask 0x88.
            mDirtyFlags |= 0x8L;
        }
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
            // Bit 0x20 selects the alignment block through mask 0xa0.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsPremiumUser(boolean IsPremiumUser) {
        this.mIsPremiumUser = IsPremiumUser;
        synchronized(this) {
            // Bit 0x40 selects the visibility block through mask 0xc0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child receives the same owner, so observable data inside the included panels
        // follows this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        audioPreview.setLifecycleOwner(lifecycleOwner);
        addTextLayout.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are the three observed child bindings. Returning true tells
        // the base class that a rebind is needed, and any other id returns false.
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
    private boolean onChangeAudioPreview(com.solvafen.beatbox.databinding.ExportImageVideoMusicPreviewPanelBinding AudioPreview, int fieldId) {
        // Only a change reported with field id 0 sets this child's bit (0x1). Other field ids are
        // ignored and return false.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock. A setter that runs during
            // this pass therefore sets a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        android.text.Layout.Alignment alignment = mAlignment;
        boolean isPremiumUser = mIsPremiumUser;
        OnClickListenerImpl clicksOnClickAndroidViewViewOnClickListener = null;
        int openSubscriptionButtonVisibility = 0;

        // Mask 0x88 is the clicks bit 0x8 or the full-invalidation bit 0x80.
        if ((dirtyFlags & 0x88L) != 0) {

                // One wrapper instance is created lazily and reused across passes. If clicks is
                // null the local stays null, so backgroundColorBtn ends up with no listener.
                if (clicks != null) {
                    // read clicks::onClick
                    clicksOnClickAndroidViewViewOnClickListener = (((mClicksOnClickAndroidViewViewOnClickListener == null) ? (mClicksOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClicksOnClickAndroidViewViewOnClickListener).setValue(clicks));
                }
        }
        // Mask 0xc0 is the premium bit 0x40 or the full-invalidation bit 0x80.
        if ((dirtyFlags & 0xc0L) != 0) {
            if((dirtyFlags & 0xc0L) != 0) {
                if(isPremiumUser) {
                    // The 0x200 and 0x100 bits only record which branch was taken. Nothing later
                    // in this method tests them.
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }


            // the subscription button is hidden for premium users
            openSubscriptionButtonVisibility = ((isPremiumUser) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0xa0 is the alignment bit 0x20 or the full-invalidation bit 0x80.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.addTextLayout.setAlignment(alignment);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // The children get the raw listener, while backgroundColorBtn gets the wrapper, so all
            // of them end up calling the same clicks object.
            this.addTextLayout.setClicks(clicks);
            this.audioPreview.setClicks(clicks);
            this.backgroundColorBtn.setOnClickListener(clicksOnClickAndroidViewViewOnClickListener);
        }
        // These six callbacks are final and read mClicks only when a click happens. They therefore
        // need installing only on a full invalidation, not on every setClicks.
        if ((dirtyFlags & 0x80L) != 0) {

            this.backBtn.setOnClickListener(mCallback56);
            this.chooseFrameRateBtn.setOnClickListener(mCallback60);
            this.chooseScaleTypeBtn.setOnClickListener(mCallback59);
            this.doneBtn.setOnClickListener(mCallback58);
            this.openSubscriptionButton.setOnClickListener(mCallback57);
            this.removeWatermarkBtn.setOnClickListener(mCallback61);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // For example, isPremiumUser true gives GONE and the button is removed from layout.
            // False gives VISIBLE.
            this.openSubscriptionButton.setVisibility(openSubscriptionButtonVisibility);
        }
        // The children run their own pending bindings after this pass has pushed clicks and
        // alignment into them, so they see the new values in the same frame.
        executeBindingsOn(audioPreview);
        executeBindingsOn(addTextLayout);
        executeBindingsOn(progress);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids map to buttons as follows: 1 backBtn, 2 openSubscriptionButton, 3
        // doneBtn, 4 chooseScaleTypeBtn, 5 chooseFrameRateBtn, 6 removeWatermarkBtn. Every case
        // reads mClicks into a local once, so the null check and the call see the same object. A
        // null listener silently drops the click.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                boolean clicksJavaLangObjectNull = false;

                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                boolean clicksJavaLangObjectNull = false;

                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                boolean clicksJavaLangObjectNull = false;

                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                boolean clicksJavaLangObjectNull = false;

                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                boolean clicksJavaLangObjectNull = false;

                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                boolean clicksJavaLangObjectNull = false;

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
        /**
         * Holds the listener that onClick forwards to. It is replaced on each rebind through
         * setValue.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller install no listener at all, rather
            // than a wrapper with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view unchanged to the stored listener.
            this.value.onClick(arg0);
        }
    }
}
