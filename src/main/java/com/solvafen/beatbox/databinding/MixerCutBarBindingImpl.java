/*
 * Binds the mixer cut-bar layout: it holds three millisecond values and two repeat listeners and,
 * on each rebind, pushes them into views resolved once in the constructor. Each setter stores its
 * value, raises a bit in mDirtyFlags, notifies observers and asks for a rebind. executeBindings
 * later takes and clears those bits under a lock and updates only the views whose mask matches.
 * The 0x40 bit set by invalidateAll matches every mask, so a full pass rewrites all text,
 * reattaches all listeners and applies the seek-bar maxima that no setter touches.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.utils.common.StringUtils;

public class MixerCutBarBindingImpl extends MixerCutBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached only by id are placed at slots 18 to 22 of the bindings array; mapBindings
     * fills the lower slots from the layout's own view tags, and the 23 passed in the constructor
     * is the array's size.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 18);
        sViewsWithIds.put(R.id.cut_seek_bars, 19);
        sViewsWithIds.put(R.id.cut_from_start_manual_buttons, 20);
        sViewsWithIds.put(R.id.cut_from_end_manual_buttons, 21);
        sViewsWithIds.put(R.id.sample_duration_label, 22);
    }

    public MixerCutBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private MixerCutBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (com.solvafen.beatbox.view.custom.TouchHandlerSeekBar) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (com.solvafen.beatbox.view.custom.TouchHandlerSeekBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            );
        // Each plus and minus button is tagged with its signed step as a string, e.g. "-25" for
        // minus25FromStart, so the step can be read back from the view with getTag(); every other
        // bound view has its tag cleared.
        this.add1FromEnd.setTag("1");
        this.add1FromStart.setTag("1");
        this.add25FromEnd.setTag("25");
        this.add25FromStart.setTag("25");
        this.add5FromEnd.setTag("5");
        this.add5FromStart.setTag("5");
        this.cutBar.setTag(null);
        this.cutFromEndCountText.setTag(null);
        this.cutFromEndSeekBar.setTag(null);
        this.cutFromStartSeekBar.setTag(null);
        this.cutFromStartValue.setTag(null);
        this.minus1FromEnd.setTag("-1");
        this.minus1FromStart.setTag("-1");
        this.minus25FromEnd.setTag("-25");
        this.minus25FromStart.setTag("-25");
        this.minus5FromEnd.setTag("-5");
        this.minus5FromStart.setTag("-5");
        this.sampleDurationMsValue.setTag(null);
        setRootTag(root);
        // Runs last, after every view is in place, so the first pass writes every view, including
        // the seek-bar maxima.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x40 alone is enough because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter or from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are the same ones each setter passes to notifyPropertyChanged; an unknown id changes
        // nothing and returns false. Integer and Boolean values are unboxed on the way into the
        // int and boolean setters, so a null value throws NullPointerException.
        if (9 == variableId) {
            setEndOffsetButtonsRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (10 == variableId) {
            setEndOffsetMs((java.lang.Integer) variable);
        }
        else if (54 == variableId) {
            setShow((java.lang.Boolean) variable);
        }
        else if (62 == variableId) {
            setStartOffsetButtonsRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (63 == variableId) {
            setStartOffsetMs((java.lang.Integer) variable);
        }
        else if (48 == variableId) {
            setSampleDurationMs((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEndOffsetButtonsRepeatListener(@Nullable com.solvafen.beatbox.callback.listeners.common.RepeatListener EndOffsetButtonsRepeatListener) {
        this.mEndOffsetButtonsRepeatListener = EndOffsetButtonsRepeatListener;
        // The bit is set before requestRebind so the pass it schedules sees this change; the lock
        // pairs with the snapshot taken in executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setEndOffsetMs(int EndOffsetMs) {
        this.mEndOffsetMs = EndOffsetMs;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setShow(boolean Show) {
        this.mShow = Show;
    }
    @Override
    public void setStartOffsetButtonsRepeatListener(@Nullable com.solvafen.beatbox.callback.listeners.common.RepeatListener StartOffsetButtonsRepeatListener) {
        this.mStartOffsetButtonsRepeatListener = StartOffsetButtonsRepeatListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setStartOffsetMs(int StartOffsetMs) {
        this.mStartOffsetMs = StartOffsetMs;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setSampleDurationMs(int SampleDurationMs) {
        this.mSampleDurationMs = SampleDurationMs;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so only the setters and
        // invalidateAll mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setter that runs after this point sets its bit
        // again and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are copied to locals so the whole pass works on one set of values even if a
        // setter runs meanwhile.
        com.solvafen.beatbox.callback.listeners.common.RepeatListener endOffsetButtonsRepeatListener = mEndOffsetButtonsRepeatListener;
        int endOffsetMs = mEndOffsetMs;
        com.solvafen.beatbox.callback.listeners.common.RepeatListener startOffsetButtonsRepeatListener = mStartOffsetButtonsRepeatListener;
        int startOffsetMs = mStartOffsetMs;
        int sampleDurationMs = mSampleDurationMs;

        // Each mask is one variable's bit plus 0x40. For example, after only setEndOffsetMs the
        // snapshot is 0x2, so 0x41, 0x48, 0x40, 0x50 and 0x60 all miss and only the end-offset
        // text is rewritten.
        if ((dirtyFlags & 0x41L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.add1FromEnd, endOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.add25FromEnd, endOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.add5FromEnd, endOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minus1FromEnd, endOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minus25FromEnd, endOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minus5FromEnd, endOffsetButtonsRepeatListener);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.add1FromStart, startOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.add25FromStart, startOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.add5FromStart, startOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minus1FromStart, startOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minus25FromStart, startOffsetButtonsRepeatListener);
            com.solvafen.beatbox.utils.common.CommonUtils.setRepeatListener(this.minus5FromStart, startOffsetButtonsRepeatListener);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Text is the formatted duration, a separator and the raw value; for 1500 it ends in "
            // - 1500ms". The start-offset and sample-duration labels below use the same pattern.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cutFromEndCountText, StringUtils.getDurationStringFromMillis(endOffsetMs, false, true)+" - "+(endOffsetMs+"ms"));
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The maxima are constants, so they are applied only on a full invalidation and not on
            // single-value updates.
            this.cutFromEndSeekBar.setMax(500);
            this.cutFromStartSeekBar.setMax(1000);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cutFromStartValue, StringUtils.getDurationStringFromMillis(startOffsetMs, false, true)+" - "+(startOffsetMs+"ms"));
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sampleDurationMsValue, StringUtils.getDurationStringFromMillis(sampleDurationMs, false, true)+" - "+(sampleDurationMs+"ms"));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: endOffsetButtonsRepeatListener
        0x2L: endOffsetMs
        0x8L: startOffsetButtonsRepeatListener
        0x10L: startOffsetMs
        0x20L: sampleDurationMs
        0x40L: everything (invalidateAll)
    */
}
