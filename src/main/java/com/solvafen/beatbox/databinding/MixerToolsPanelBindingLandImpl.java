/*
 * Gives twelve tool buttons of this mixer tools panel layout one shared click listener held in
 * mClicks. It follows the same scheme and the same button-to-source-id pairing as
 * MixerToolsPanelBindingImpl; only the callback field names differ, running from mCallback131 to
 * mCallback142. The constructor maps 16 views, hands them to the parent and builds one callback
 * per source id, then invalidateAll flags bit 0x2 so executeBindings attaches them. Taps land in
 * _internalCallbackOnClick, which forwards the tapped view to the listener that is current at tap
 * time.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerToolsPanelBindingLandImpl extends MixerToolsPanelBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three views are looked up by id: scrollPanel in slot 13, scroll_by_tools_panel_btn in 14
        // and its image in 15; mapBindings fills slots 0 to 12 without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollPanel, 13);
        sViewsWithIds.put(R.id.scroll_by_tools_panel_btn, 14);
        sViewsWithIds.put(R.id.scroll_by_tools_panel_btn_image, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback138;
    /**
     * Field numbers here are the source id plus 130: mCallback131 carries id 1, mCallback138 id 8
     * and mCallback142 id 12.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback136;
    @Nullable
    private final android.view.View.OnClickListener mCallback134;
    @Nullable
    private final android.view.View.OnClickListener mCallback142;
    @Nullable
    private final android.view.View.OnClickListener mCallback132;
    @Nullable
    private final android.view.View.OnClickListener mCallback140;
    @Nullable
    private final android.view.View.OnClickListener mCallback139;
    @Nullable
    private final android.view.View.OnClickListener mCallback137;
    @Nullable
    private final android.view.View.OnClickListener mCallback135;
    @Nullable
    private final android.view.View.OnClickListener mCallback133;
    @Nullable
    private final android.view.View.OnClickListener mCallback131;
    @Nullable
    private final android.view.View.OnClickListener mCallback141;

    public MixerToolsPanelBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 16 covers the highest slot used, 15; mapBindings fills it before the
        // private constructor reads any index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MixerToolsPanelBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the parent constructor's parameter order. Slot 0, the root
        // FrameLayout, is held locally as mboundView0, while slots 1 to 15 go to the parent. A
        // view whose class differs from its cast throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the tags on the root and the twelve buttons only; slots 13 to 15 keep what the
        // layout set.
        this.copySampleBtn.setTag(null);
        this.cutSampleBtn.setTag(null);
        this.effectsSampleBtn.setTag(null);
        this.equalizerSampleBtn.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mergeSamplesBtn.setTag(null);
        this.removeNoiseBtn.setTag(null);
        this.removeSampleBtn.setTag(null);
        this.removeVocalBtn.setTag(null);
        this.repeatLoopSampleBtn.setTag(null);
        this.speedSampleBtn.setTag(null);
        this.splitSampleBtn.setTag(null);
        this.volumeSampleBtn.setTag(null);
        // Attaches this binding to the root so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback138 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 8);
        // Each source id from 1 to 12 is used exactly once, matching the twelve case labels in
        // _internalCallbackOnClick.
        mCallback136 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 6);
        mCallback134 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
        mCallback142 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 12);
        mCallback132 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        mCallback140 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 10);
        mCallback139 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 9);
        mCallback137 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 7);
        mCallback135 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 5);
        mCallback133 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback131 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback141 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 11);
        // Must come after the callbacks are built, because the pass it triggers hands those fields
        // to setOnClickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the starting all-ones value with bit 0x2 alone, so a pending 0x1 from
                // setClicks is dropped here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while either bit 0x1 or bit 0x2 is set.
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
        // Only id 7 is handled, and it is routed to setClicks; any other id returns false. Casting
        // null succeeds, while any object that is not a View.OnClickListener throws
        // ClassCastException.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        // Replacing the listener is enough to change what taps do, because no callback keeps its
        // own copy between taps.
        this.mClicks = Clicks;
        synchronized(this) {
            // Records the change as bit 0x1, which executeBindings never tests.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change observers of id 7, the same id setVariable accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case takes mClicks into a local, so the null check and the call see the same
        // listener even if setClicks runs in between. The twelve cases are identical; for example,
        // removeNoiseBtn sends id 8 through mCallback138, and its own view reaches the listener.
        // Ids outside 1 to 12 do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Reached from equalizerSampleBtn through mCallback142.
            case 12: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                if (Clicks != null) {
                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    // Instance Bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock means bits set during this pass wait for
        // the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clicks
        android.view.View.OnClickListener Clicks = mClicks;
        // Attaching happens only when bit 0x2 was taken, which is after invalidateAll; a pass
        // caused by setClicks alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            // Same source ids as MixerToolsPanelBindingImpl: splitSampleBtn 1, copySampleBtn 2,
            // removeSampleBtn 3, repeatLoopSampleBtn 4, cutSampleBtn 5, volumeSampleBtn 6,
            // speedSampleBtn 7, removeNoiseBtn 8, removeVocalBtn 9, mergeSamplesBtn 10,
            // effectsSampleBtn 11, equalizerSampleBtn 12.
            this.copySampleBtn.setOnClickListener(mCallback132);
            this.cutSampleBtn.setOnClickListener(mCallback135);
            this.effectsSampleBtn.setOnClickListener(mCallback141);
            this.equalizerSampleBtn.setOnClickListener(mCallback142);
            this.mergeSamplesBtn.setOnClickListener(mCallback140);
            this.removeNoiseBtn.setOnClickListener(mCallback138);
            this.removeSampleBtn.setOnClickListener(mCallback133);
            this.removeVocalBtn.setOnClickListener(mCallback139);
            this.repeatLoopSampleBtn.setOnClickListener(mCallback134);
            this.speedSampleBtn.setOnClickListener(mCallback137);
            this.splitSampleBtn.setOnClickListener(mCallback131);
            this.volumeSampleBtn.setOnClickListener(mCallback136);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
