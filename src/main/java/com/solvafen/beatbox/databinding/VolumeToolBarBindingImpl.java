/*
 * Keeps a toolbar of fade-in, fade-out and volume controls in step with six bound values: three
 * integers shown as text and three repeat listeners attached to minus and plus buttons. Each
 * setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears the bits under the object's lock and updates only the views whose masks
 * match. The constructor ends with invalidateAll, so the first pass is a full one that also sets
 * the seek bar maxima.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class VolumeToolBarBindingImpl extends VolumeToolBarBinding  {

    /**
     * Both lookup tables are null: there are no included layouts and no views found by id alone,
     * so mapBindings finds all 13 views through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public VolumeToolBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 here is the size of the view array that mapBindings fills and the private
        // constructor reads from; it must cover the highest index used, which is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VolumeToolBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array index picks which view lands in which field, so the order of these casts must
        // match the order of the base constructor's parameters. Index 0 is the root LinearLayout,
        // passed as volumeBar.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.solvafen.beatbox.view.custom.TouchHandlerSeekBar) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.solvafen.beatbox.view.custom.TouchHandlerSeekBar) bindings[11]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.solvafen.beatbox.view.custom.TouchHandlerSeekBar) bindings[3]
            );
        // Binding tags are cleared once mapping is done, so a view's tag no longer holds layout
        // data.
        this.fadeInCountSecText.setTag(null);
        this.fadeInSeekBar.setTag(null);
        this.fadeOutCountSecText.setTag(null);
        this.fadeOutSeekBar.setTag(null);
        // The six minus and plus views get fixed "-1" and "+1" tags instead of null.
        // executeBindings never touches tags, so these stay for the life of the binding.
        this.minusFadeInCount.setTag("-1");
        this.minusFadeOutCount.setTag("-1");
        this.minusVolumeCount.setTag("-1");
        this.plusFadeInCount.setTag("+1");
        this.plusFadeOutCount.setTag("+1");
        this.plusVolumeCount.setTag("+1");
        this.volumeBar.setTag(null);
        this.volumeCountText.setTag(null);
        this.volumeSeekBar.setTag(null);
        setRootTag(root);
        // This must run after every field is assigned, because the rebind it requests reads those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: it replaces the all-ones starting value with just the
                // full-rebind bit 0x40. Every mask in executeBindings includes 0x40, so every
                // block runs.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set; executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 68, 12, 13, 67, 11 and 14 route to the matching setter, and any other id returns
        // false. An object of the wrong type throws ClassCastException. For the two Ms ids and the
        // volume id, a null Integer throws NullPointerException when it is unboxed to int.
        if (68 == variableId) {
            setVolumeButtonRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (12 == variableId) {
            setFadeInMs((java.lang.Integer) variable);
        }
        else if (13 == variableId) {
            setFadeOutButtonRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (67 == variableId) {
            setVolume((java.lang.Integer) variable);
        }
        else if (11 == variableId) {
            setFadeInButtonRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (14 == variableId) {
            setFadeOutMs((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVolumeButtonRepeatListener(@Nullable com.solvafen.beatbox.callback.listeners.common.RepeatListener VolumeButtonRepeatListener) {
        this.mVolumeButtonRepeatListener = VolumeButtonRepeatListener;
        synchronized(this) {
            // Each setter follows the same order: store the value, mark its own bit, notify with
            // the id that setVariable uses for it, then request a rebind. Bits are OR-ed, so
            // several changes before one pass are combined.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setFadeInMs(int FadeInMs) {
        // For example, setFadeInMs(250) stores 250 and sets bit 0x2. The next pass then renders
        // "250 ms" into fadeInCountSecText and leaves the other views alone.
        this.mFadeInMs = FadeInMs;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setFadeOutButtonRepeatListener(@Nullable com.solvafen.beatbox.callback.listeners.common.RepeatListener FadeOutButtonRepeatListener) {
        this.mFadeOutButtonRepeatListener = FadeOutButtonRepeatListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setVolume(int Volume) {
        this.mVolume = Volume;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setFadeInButtonRepeatListener(@Nullable com.solvafen.beatbox.callback.listeners.common.RepeatListener FadeInButtonRepeatListener) {
        this.mFadeInButtonRepeatListener = FadeInButtonRepeatListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setFadeOutMs(int FadeOutMs) {
        this.mFadeOutMs = FadeOutMs;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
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
            // The flags are copied and cleared under the lock, and the fields are read after it. A
            // setter that runs during this pass marks its bit again, so its change is picked up by
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvafen.beatbox.callback.listeners.common.RepeatListener volumeButtonRepeatListener = mVolumeButtonRepeatListener;
        java.lang.String fadeInMsJavaLangStringMs = null;
        int fadeInMs = mFadeInMs;
        com.solvafen.beatbox.callback.listeners.common.RepeatListener fadeOutButtonRepeatListener = mFadeOutButtonRepeatListener;
        int volume = mVolume;
        com.solvafen.beatbox.callback.listeners.common.RepeatListener fadeInButtonRepeatListener = mFadeInButtonRepeatListener;
        int fadeOutMs = mFadeOutMs;
        java.lang.String volumeJavaLangString = null;
        java.lang.String fadeOutMsJavaLangStringMs = null;

        // Each string is built only when its own bit or the full-rebind bit is set. With flags
        // 0x2, 0x2 & 0x42 is non-zero but 0x2 & 0x48 is zero, so the volume text is neither built
        // nor set.
        if ((dirtyFlags & 0x42L) != 0) {
            // read fadeInMs + " ms"
            fadeInMsJavaLangStringMs = (fadeInMs) + " ms";
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // read volume + ""
            volumeJavaLangString = java.lang.String.valueOf(volume);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // read fadeOutMs + " ms"
            fadeOutMsJavaLangStringMs = (fadeOutMs) + " ms";
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.fadeInCountSecText, fadeInMsJavaLangStringMs);
        }
        // The maxima are 500 for both fade bars and 1000 for volume. They are applied only on a
        // full rebind, so a later setVolume does not reset them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.fadeInSeekBar.setMax(500);
            this.fadeOutSeekBar.setMax(500);
            this.volumeSeekBar.setMax(1000);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.fadeOutCountSecText, fadeOutMsJavaLangStringMs);
        }
        // One listener serves both buttons of a pair. A null listener is passed to
        // CommonUtils.setRepeatListener as is.
        if ((dirtyFlags & 0x50L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minusFadeInCount, fadeInButtonRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.plusFadeInCount, fadeInButtonRepeatListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minusFadeOutCount, fadeOutButtonRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.plusFadeOutCount, fadeOutButtonRepeatListener);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minusVolumeCount, volumeButtonRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.plusVolumeCount, volumeButtonRepeatListener);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.volumeCountText, volumeJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): volumeButtonRepeatListener
        flag 1 (0x2L): fadeInMs
        flag 2 (0x4L): fadeOutButtonRepeatListener
        flag 3 (0x8L): volume
        flag 4 (0x10L): fadeInButtonRepeatListener
        flag 5 (0x20L): fadeOutMs
        flag 6 (0x40L): full rebind
    flag mapping end*/
}
