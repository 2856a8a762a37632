/*
 * Fills in the cutter toolbar binding. It resolves the layout's views into the base class fields,
 * records in a bit mask which bound values changed, and on each rebind writes only the texts and
 * repeat listeners whose inputs changed. A tracked setter stores its value, sets its bit under the
 * object's lock, notifies observers and requests a rebind. executeBindings later takes and clears
 * the mask and applies the work. invalidateAll sets a refresh bit that every apply step also
 * tests, so the first pass after construction binds everything.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.utils.common.CommonUtils;
import com.solvafen.beatbox.utils.common.StringUtils;

public class CutterToolBarBindingImpl extends CutterToolBarBinding  {

    /**
     * There are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Registers the views that are found by id, not by binding tag, in slots 12 to 18 of the
        // bindings array; slots 0 to 11 hold the other bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.seek_bars_container, 12);
        sViewsWithIds.put(R.id.center_guide, 13);
        sViewsWithIds.put(R.id.cutter_start_marker_position_container, 14);
        sViewsWithIds.put(R.id.cut_from_start_manual_buttons, 15);
        sViewsWithIds.put(R.id.cutter_end_marker_position_container, 16);
        sViewsWithIds.put(R.id.cut_from_end_manual_buttons, 17);
        sViewsWithIds.put(R.id.sample_duration_label, 18);
    }

    public CutterToolBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, one past the highest index, 18. mapBindings walks root and returns
        // the views by slot for the private constructor to cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CutterToolBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields. Each cast reads a fixed slot; for example,
        // bindings[13] is the Guideline registered above for R.id.center_guide.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            );
        // The step buttons get distinct tag strings, so one shared listener can tell them apart.
        // The other bound views get a null tag once mapBindings has located them.
        this.add1FromEnd.setTag("1");
        this.add1FromStart.setTag("1");
        this.add5FromEnd.setTag("+5");
        this.add5FromStart.setTag("+5");
        this.cutBar.setTag(null);
        this.cutFromEndCountText.setTag(null);
        this.cutFromStartValue.setTag(null);
        this.minus1FromEnd.setTag("-1");
        this.minus1FromStart.setTag("-1");
        this.minus5FromEnd.setTag("-5");
        this.minus5FromStart.setTag("-5");
        this.sampleDurationMsValue.setTag(null);
        // Registers this binding on the root view.
        setRootTag(root);
        // Makes sure the first executeBindings does a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with the refresh bit rather than ORing into it. Every apply
                // step in executeBindings tests 0x100, so one pass rewrites all texts and
                // listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set by another thread is seen.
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
        else if (62 == variableId) {
            setStartOffsetButtonsRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (9 == variableId) {
            setEndOffsetButtonsRepeatListener((com.solvafen.beatbox.callback.listeners.common.RepeatListener) variable);
        }
        else if (8 == variableId) {
            setDurationMs((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setEndOffsetMs((java.lang.Integer) variable);
        }
        else if (63 == variableId) {
            setStartOffsetMs((java.lang.Integer) variable);
        }
        else if (48 == variableId) {
            setSampleDurationMs((java.lang.Integer) variable);
        }
        else if (54 == variableId) {
            setShow((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
    }
    @Override
    public void setStartOffsetButtonsRepeatListener(@Nullable com.solvafen.beatbox.callback.listeners.common.RepeatListener StartOffsetButtonsRepeatListener) {
        // Each tracked setter stores the value first, then sets its own bit inside the lock, then
        // notifies and schedules a rebind. The rebind reads the field, so the value must be in
        // place before the bit is visible.
        this.mStartOffsetButtonsRepeatListener = StartOffsetButtonsRepeatListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setEndOffsetButtonsRepeatListener(@Nullable com.solvafen.beatbox.callback.listeners.common.RepeatListener EndOffsetButtonsRepeatListener) {
        this.mEndOffsetButtonsRepeatListener = EndOffsetButtonsRepeatListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setDurationMs(int DurationMs) {
        this.mDurationMs = DurationMs;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setEndOffsetMs(int EndOffsetMs) {
        this.mEndOffsetMs = EndOffsetMs;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setStartOffsetMs(int StartOffsetMs) {
        this.mStartOffsetMs = StartOffsetMs;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setSampleDurationMs(int SampleDurationMs) {
        this.mSampleDurationMs = SampleDurationMs;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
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
        synchronized(this) {
            // Taking and clearing the mask inside the lock means a setter that runs after this
            // point sets a fresh bit and gets its own rebind, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvafen.beatbox.callback.listeners.common.RepeatListener startOffsetButtonsRepeatListener = mStartOffsetButtonsRepeatListener;
        com.solvafen.beatbox.callback.listeners.common.RepeatListener endOffsetButtonsRepeatListener = mEndOffsetButtonsRepeatListener;
        int durationMs = mDurationMs;
        int endOffsetMs = mEndOffsetMs;
        int startOffsetMs = mStartOffsetMs;
        int sampleDurationMs = mSampleDurationMs;

        java.lang.String cutFromEndCountTextJavaLangStringDurationMsEndOffsetMs = null;
        java.lang.String cutFromStartValueJavaLangStringTOStringStartOffsetMs = null;
        java.lang.String sampleDurationMsValueJavaLangStringDurationStringFromMillisSampleDurationMsTrueTrue = null;

        // 0x118 covers refresh, durationMs (0x8) and endOffsetMs (0x10). For example, durationMs
        // 5000 and endOffsetMs 1200 format 3800 ms and append " - 1200ms".
        if ((dirtyFlags & 0x118L) != 0) {
            cutFromEndCountTextJavaLangStringDurationMsEndOffsetMs = StringUtils.getDurationStringFromMillis(durationMs - endOffsetMs, false, true) + " - " + endOffsetMs + "ms";
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // 0x120 covers refresh and startOffsetMs. For example, 250 gives the duration string
            // for 250 ms followed by " - 250ms".
            cutFromStartValueJavaLangStringTOStringStartOffsetMs = StringUtils.getDurationStringFromMillis(startOffsetMs, false, true) + " - " + startOffsetMs + "ms";
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // Formats with both boolean flags true, unlike the two offset texts, which pass false
            // first.
            sampleDurationMsValueJavaLangStringDurationStringFromMillisSampleDurationMsTrueTrue = StringUtils.getDurationStringFromMillis(sampleDurationMs, true, true);
        }

        // 0x102 covers refresh and the start listener. All four start buttons share one listener
        // instance, and a null listener is passed on unchanged.
        if ((dirtyFlags & 0x102L) != 0) {

            CommonUtils.setRepeatListener(this.add1FromStart, startOffsetButtonsRepeatListener);
            CommonUtils.setRepeatListener(this.add5FromStart, startOffsetButtonsRepeatListener);
            CommonUtils.setRepeatListener(this.minus1FromStart, startOffsetButtonsRepeatListener);
            CommonUtils.setRepeatListener(this.minus5FromStart, startOffsetButtonsRepeatListener);
        }
        // 0x104 is the refresh bit plus endOffsetButtonsRepeatListener (0x4).
        if ((dirtyFlags & 0x104L) != 0) {

            CommonUtils.setRepeatListener(this.add1FromEnd, endOffsetButtonsRepeatListener);
            CommonUtils.setRepeatListener(this.add5FromEnd, endOffsetButtonsRepeatListener);
            CommonUtils.setRepeatListener(this.minus1FromEnd, endOffsetButtonsRepeatListener);
            CommonUtils.setRepeatListener(this.minus5FromEnd, endOffsetButtonsRepeatListener);
        }
        // Texts are applied only after all strings are built, and each uses the same mask as its
        // string. A string that was skipped above is therefore never written as null.
        if ((dirtyFlags & 0x118L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cutFromEndCountText, cutFromEndCountTextJavaLangStringDurationMsEndOffsetMs);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cutFromStartValue, cutFromStartValueJavaLangStringTOStringStartOffsetMs);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sampleDurationMsValue, sampleDurationMsValueJavaLangStringDurationStringFromMillisSampleDurationMsTrueTrue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clicks
        flag 1 (0x2L): startOffsetButtonsRepeatListener
        flag 2 (0x4L): endOffsetButtonsRepeatListener
        flag 3 (0x8L): durationMs
        flag 4 (0x10L): endOffsetMs
        flag 5 (0x20L): startOffsetMs
        flag 6 (0x40L): sampleDurationMs
        flag 7 (0x80L): show
        flag 8 (0x100L): null
    flag mapping end*/
}
