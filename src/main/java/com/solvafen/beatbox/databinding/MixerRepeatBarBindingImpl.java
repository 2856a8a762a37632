/*
 * Implements the mixer_repeat_bar binding by keeping a bit mask of changed values and updating
 * only the affected views when executeBindings runs. The constructor maps the inflated views into
 * 21 slots, tags the step buttons and calls invalidateAll. Each tracked setter stores its value,
 * sets its bit, notifies property listeners and requests a rebind. executeBindings snapshots and
 * clears the mask, then attaches the interval listener to six buttons and the loop listener to
 * two, and writes the formatted sample duration. Each method that reads or writes mDirtyFlags does
 * so inside synchronized(this).
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.callback.listeners.common.RepeatListener;

public class MixerRepeatBarBindingImpl extends MixerRepeatBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 10);
        sViewsWithIds.put(R.id.repeat_count_container, 11);
        sViewsWithIds.put(R.id.repeat_count_label_panel, 12);
        sViewsWithIds.put(R.id.repeat_count_label, 13);
        sViewsWithIds.put(R.id.repeat_count_value, 14);
        sViewsWithIds.put(R.id.repeat_interval_container, 15);
        sViewsWithIds.put(R.id.repeat_interval_label, 16);
        sViewsWithIds.put(R.id.negative_interval_message, 17);
        sViewsWithIds.put(R.id.repeat_interval_value, 18);
        sViewsWithIds.put(R.id.interval_change_buttons_panel, 19);
        sViewsWithIds.put(R.id.sample_duration_label, 20);
    }

    /**
     * mapBindings walks the view tree once and returns a 21-element array indexed by those slot
     * numbers, which the private constructor casts into the typed fields.
     */
    public MixerRepeatBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private MixerRepeatBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable objects are tracked, which is why onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[4]
            , (ConstraintLayout) bindings[10]
            , (LinearLayout) bindings[19]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[1]
            , (AppCompatTextView) bindings[17]
            , (FrameLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[11]
            , (AppCompatTextView) bindings[13]
            , (LinearLayout) bindings[12]
            , (AppCompatTextView) bindings[14]
            , (ConstraintLayout) bindings[15]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[20]
            , (TextView) bindings[9]
            );
        // Each step button keeps its signed step as a string tag, e.g. minusIntervalBy50 holds
        // "-50"; the repeat-count buttons hold "-1" and "1", while the root and the duration view
        // have their tags cleared.
        this.addIntervalBy1.setTag("1");
        this.addIntervalBy50.setTag("50");
        this.addIntervalBy500.setTag("500");
        this.minusIntervalBy1.setTag("-1");
        this.minusIntervalBy50.setTag("-50");
        this.minusIntervalBy500.setTag("-500");
        this.minusRepeatCount.setTag("-1");
        this.plusRepeatCount.setTag("1");
        this.repeatBar.setTag(null);
        this.sampleDurationMsValue.setTag(null);
        // setRootTag records this binding on the root view so it can be retrieved from that view
        // later, and invalidateAll queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs 0x10, a bit contained in every block mask (0x11, 0x12, 0x14), so
        // the next pass redoes all three blocks.
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // These IDs match the ones each setter passes to notifyPropertyChanged; an unknown ID
        // returns false and changes nothing. A null for the duration or show value throws
        // NullPointerException on unboxing, and a value of the wrong type throws
        // ClassCastException.
        if (21 == variableId) {
            setIntervalButtonRepeatListener((RepeatListener) variable);
        }
        else if (41 == variableId) {
            setLoopButtonRepeatListener((RepeatListener) variable);
        }
        else if (48 == variableId) {
            setSampleDurationMs((Integer) variable);
        }
        else if (54 == variableId) {
            setShow((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each tracked setter works in this order: store the field, set its bit under the lock, and
     * notify listeners with the variable's ID. requestRebind then schedules executeBindings
     * instead of updating views at once.
     */
    public void setIntervalButtonRepeatListener(@Nullable RepeatListener IntervalButtonRepeatListener) {
        this.mIntervalButtonRepeatListener = IntervalButtonRepeatListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setLoopButtonRepeatListener(@Nullable RepeatListener LoopButtonRepeatListener) {
        this.mLoopButtonRepeatListener = LoopButtonRepeatListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Example: setSampleDurationMs(1500) sets bit 0x4, which matches only the 0x14 mask, so the
     * next pass rewrites the duration text and leaves the listeners alone.
     */
    public void setSampleDurationMs(int SampleDurationMs) {
        this.mSampleDurationMs = SampleDurationMs;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setShow(boolean Show) {
        this.mShow = Show;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a setter running during this pass sets
        // a fresh bit and queues another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvafen.beatbox.callback.listeners.common.RepeatListener intervalButtonRepeatListener = mIntervalButtonRepeatListener;
        com.solvafen.beatbox.callback.listeners.common.RepeatListener loopButtonRepeatListener = mLoopButtonRepeatListener;
        int sampleDurationMs = mSampleDurationMs;

        // Matches a changed interval listener (0x1) or a full rebind (0x10); the same listener,
        // possibly null, goes to all six interval buttons.
        if ((dirtyFlags & 0x11L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.addIntervalBy1, intervalButtonRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.addIntervalBy50, intervalButtonRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.addIntervalBy500, intervalButtonRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minusIntervalBy1, intervalButtonRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minusIntervalBy50, intervalButtonRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minusIntervalBy500, intervalButtonRepeatListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minusRepeatCount, loopButtonRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.plusRepeatCount, loopButtonRepeatListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Text is the StringUtils duration string, then " - ", the raw millisecond number and
            // "ms"; for 250 it ends with " - 250ms".
            java.lang.String javaLangStringSampleDurationMsMs = ((com.solvafen.beatbox.utils.common.StringUtils.getDurationStringFromMillis((sampleDurationMs), false, true)) + (" - "))+((sampleDurationMs))+("ms");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sampleDurationMsValue, javaLangStringSampleDurationMsMs);
        }
    }
    // Bits: 0x1 interval listener, 0x2 loop listener, 0x4 sample duration, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
