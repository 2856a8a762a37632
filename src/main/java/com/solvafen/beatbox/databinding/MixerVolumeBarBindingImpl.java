/*
 * Binds the mixer volume bar: it collects the fourteen view slots of the layout, hands them to the
 * base constructor, and keeps three text views, three seek bars and six plus/minus buttons in step
 * with six bound values. Each setter stores its value, sets one bit in mDirtyFlags under the
 * object lock and requests a rebind. executeBindings later takes and clears all bits at once and
 * updates only the views whose bit is set. Bit 0x40 marks everything stale: invalidateAll sets it,
 * every update block also tests it, and it alone sets the seek bar maxima, so those are applied
 * after an invalidation and not on an ordinary value change.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerVolumeBarBindingImpl extends MixerVolumeBarBinding {

    /**
     * There are no included layouts, so sIncludes stays null; sViewsWithIds maps R.id.content to
     * slot 13, which is the slot the constructor below reads the content view from.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 13);
    }

    public MixerVolumeBarBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 14-element array; the private constructor
        // then casts each slot to its view type, with slot 0 going to volumeBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MixerVolumeBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 tells the base class there are no observable objects to watch,
        // matching onFieldChange below, which always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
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
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.solvafen.beatbox.view.custom.TouchHandlerSeekBar) bindings[3]
            );
        // Clears the tags of the views other than the six buttons; setRootTag then records this
        // binding on the root view.
        this.fadeInCountSecText.setTag(null);
        this.fadeInSeekBar.setTag(null);
        this.fadeOutCountSecText.setTag(null);
        this.fadeOutSeekBar.setTag(null);
        // executeBindings gives the plus and minus button of a pair the same listener, and these
        // tag strings, "-1" and "+1", are what differs between the two views of a pair.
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
        // Replaces the all-ones starting value of mDirtyFlags with 0x40 and schedules the first
        // executeBindings pass, which fills every view.
        invalidateAll();
    }

    /**
     * Assigns 0x40 instead of ORing it in, so any bits already set are dropped. Because each
     * update block in executeBindings also tests 0x40, the views behind those bits are still
     * updated.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports true from the moment any setter or invalidateAll marks a bit until executeBindings
     * clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a generic variable id to the typed setter that sends the same id to
     * notifyPropertyChanged, for example 67 to setVolume. The int cases unbox the Object, so a
     * null or non-Integer value throws instead of being set. An unknown id returns false and
     * changes no field.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (68 == variableId) {
            setVolumeButtonRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (12 == variableId) {
            setFadeInMs((int) variable);
        }
        else if (13 == variableId) {
            setFadeOutButtonRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (67 == variableId) {
            setVolume((int) variable);
        }
        else if (11 == variableId) {
            setFadeInButtonRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (14 == variableId) {
            setFadeOutMs((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its bit under the lock, notify
     * listeners of the property id, then request a rebind. Because the bit is set under the lock,
     * a pass that has already cleared the flags still leaves the new bit for a later pass.
     */
    @Override
    public void setVolumeButtonRepeatListener(@Nullable com.solvafen.beatbox.callback.listeners.common.RepeatListener VolumeButtonRepeatListener) {
        this.mVolumeButtonRepeatListener = VolumeButtonRepeatListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setFadeInMs(int FadeInMs) {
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
    /**
     * Example: setVolume(75) sets bit 0x8, and the next pass finds 0x8 & 0x48 nonzero, so
     * volumeCountText becomes "75" while the fade texts and listeners are skipped.
     */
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

    /**
     * Returns false because the binding watches no observable fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, then reads the six fields into locals without
     * it. A setter that runs during this pass sets a fresh bit and triggers another pass, so its
     * value is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvafen.beatbox.callback.listeners.common.RepeatListener volumeButtonRepeatListener = mVolumeButtonRepeatListener;
        // The text values start as null and are built only when their bit or 0x40 is set; each
        // setText call below tests the same mask as the block that built its string.
        java.lang.String concatObjectStringVolumeCountTxt = null;
        java.lang.String concatObjectStringIntFadeInCountTxtInt = null;
        int fadeInMs = mFadeInMs;
        com.solvafen.beatbox.callback.listeners.common.RepeatListener fadeOutButtonRepeatListener = mFadeOutButtonRepeatListener;
        int volume = mVolume;
        com.solvafen.beatbox.callback.listeners.common.RepeatListener fadeInButtonRepeatListener = mFadeInButtonRepeatListener;
        int fadeOutMs = mFadeOutMs;
        java.lang.String concatObjectStringFadeOutCountTxt = null;

        // Example: fadeInMs 250 with bit 0x2 set gives "250 ms". Negative or very large values are
        // printed as they are, since nothing here clamps them.
        if ((dirtyFlags & 0x42L) != 0) {
                // read concat(String.valueOf(fadeInMs), " ms")
                concatObjectStringIntFadeInCountTxtInt = String.valueOf(fadeInMs) + " ms";
        }
        if ((dirtyFlags & 0x48L) != 0) {
                // read String.valueOf(volume)
                concatObjectStringVolumeCountTxt = String.valueOf(volume);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                // read concat(String.valueOf(fadeOutMs), " ms")
                concatObjectStringFadeOutCountTxt = String.valueOf(fadeOutMs) + " ms";
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fadeInCountSecText, concatObjectStringIntFadeInCountTxtInt);
        }
        // Only the full-invalidation bit sets the maxima, 500 for both fade bars and 1000 for the
        // volume bar. This method shows the bound values only as text and never writes them into
        // the seek bars.
        if ((dirtyFlags & 0x40L) != 0) {
            this.fadeInSeekBar.setMax(500);
            this.fadeOutSeekBar.setMax(500);
            this.volumeSeekBar.setMax(1000);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fadeOutCountSecText, concatObjectStringFadeOutCountTxt);
        }
        // Mask 0x50 combines fadeInButtonRepeatListener (0x10) with the full-invalidation bit;
        // each listener pair is rebound only when its own bit or 0x40 is set.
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
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.volumeCountText, concatObjectStringVolumeCountTxt);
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
        flag 6 (0x40L): null
    flag mapping end*/
}
