/*
 * Binds a drum pad button settings layout to its views and sends ten button clicks to one click
 * listener held in the clicks variable. The constructor resolves views through mapBindings, clears
 * the tags on the root and on ten buttons, creates one callback per button with source ids 1
 * through 10, then calls invalidateAll. The 0x4 dirty bit set there makes the first
 * executeBindings attach those callbacks to the buttons. Later changes to clicks need no
 * reattachment, because each callback reads mClicks only when a click arrives in
 * _internalCallbackOnClick. The selected playing mode is stored but never marks the binding dirty.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

/**
 * Implements the callback Listener interface so that each per-button OnClickListener built in the
 * constructor can call back into _internalCallbackOnClick with its own source id.
 */
public class FragmentCustomDrumPadButtonSettingsPanelBindingImpl extends FragmentCustomDrumPadButtonSettingsPanelBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because this layout includes no nested layouts; mapBindings receives it as is.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 11 to 20 of the bindings array. Slots 0 to 10 hold the root
     * and the ten buttons whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_type_radio_group, 11);
        sViewsWithIds.put(R.id.type_loop, 12);
        sViewsWithIds.put(R.id.type_pad, 13);
        sViewsWithIds.put(R.id.type_shot, 14);
        sViewsWithIds.put(R.id.repeat_delay_container, 15);
        sViewsWithIds.put(R.id.repeat_delay_label, 16);
        sViewsWithIds.put(R.id.loop_delay_count, 17);
        sViewsWithIds.put(R.id.colors_recycler_view, 18);
        sViewsWithIds.put(R.id.tools_btns_panel, 19);
        sViewsWithIds.put(R.id.ad_placeholder, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback49;
    /**
     * The suffix of each callback field is not its source id. For example, mCallback46 carries id
     * 1 and is set on doneBtn, while mCallback55 carries id 10 and goes to btnSpeed.
     */
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback55;
    private final View.OnClickListener mCallback52;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback48;
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback54;
    private final View.OnClickListener mCallback53;
    private final View.OnClickListener mCallback51;

    /**
     * Allocates 21 binding slots, indices 0 to 20, which covers the tagged slots 0 to 10 and the
     * id-mapped slots 11 to 20.
     */
    public FragmentCustomDrumPadButtonSettingsPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Hands views to the superclass by slot index. The local field count is 0 because no
     * observable fields are tracked, and onFieldChange always returns false.
     */
    private FragmentCustomDrumPadButtonSettingsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[20]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[18]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            );
        // Clears the tags on the buttons and the root (slots 0 to 10) once their views are
        // resolved, so later code cannot read those tags back.
        this.btnCut.setTag(null);
        this.btnSpeed.setTag(null);
        this.btnVolume.setTag(null);
        this.cancelBtn.setTag(null);
        this.clearBtn.setTag(null);
        this.doneBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minus100LoopDelay.setTag(null);
        this.minus5LoopDelay.setTag(null);
        this.plus100LoopDelay.setTag(null);
        this.plus5LoopDelay.setTag(null);
        // Marks the root view with this binding so that a later lookup from the view can find it.
        setRootTag(root);
        // listeners
        mCallback49 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 4);
        // The numbers passed here are the case labels that _internalCallbackOnClick switches on,
        // so a callback and its case must keep the same id.
        mCallback47 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        mCallback55 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 10);
        mCallback52 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 7);
        mCallback50 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 5);
        mCallback48 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        mCallback46 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback54 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 9);
        mCallback53 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 8);
        mCallback51 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 6);
        // Sets bit 0x4 and requests a rebind, so the first executeBindings attaches all ten
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value rather than OR-ing it, so any pending 0x1 bit is replaced. The
                // 0x4 branch in executeBindings still runs in that case.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x4, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 7 is the "clicks" variable id, 51 the "selectedPlayingMode" one
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Becomes false for any id other than 7 or 51, which tells the caller that this binding
        // has no such variable.
        boolean variableSet = true;
        if (7 == variableId) {
            setClicks((View.OnClickListener) variable);
        }
        else if (51 == variableId) {
            setSelectedPlayingMode((com.solvafen.beatbox.pagesredesign.drumpad.PlayingMode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClicks(@Nullable View.OnClickListener Clicks) {
        // The field is stored before the dirty bit is set, so a rebind triggered by the bit sees
        // the new listener.
        this.mClicks = Clicks;
        synchronized(this) {
            // Only sets bit 0x1. executeBindings acts only on 0x4, so the buttons keep their
            // callbacks, and those callbacks read the new mClicks on their next click.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding, using the clicks property id 7.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSelectedPlayingMode(@Nullable com.solvafen.beatbox.pagesredesign.drumpad.PlayingMode SelectedPlayingMode) {
        // Only stores the mode. No dirty bit is set and nothing is notified, and executeBindings
        // never reads this field.
        this.mSelectedPlayingMode = SelectedPlayingMode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change from a field can ever request a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock. A setter that runs during binding then
        // sets fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener Clicks = mClicks;


        // After the constructor the flags are 0x4, so this branch attaches all ten listeners. A
        // later setClicks alone gives 0x1 (1 & 4 == 0), so this branch is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnCut.setOnClickListener(mCallback53);
            this.btnSpeed.setOnClickListener(mCallback55);
            this.btnVolume.setOnClickListener(mCallback54);
            this.cancelBtn.setOnClickListener(mCallback47);
            this.clearBtn.setOnClickListener(mCallback48);
            this.doneBtn.setOnClickListener(mCallback46);
            this.minus100LoopDelay.setOnClickListener(mCallback49);
            this.minus5LoopDelay.setOnClickListener(mCallback50);
            this.plus100LoopDelay.setOnClickListener(mCallback52);
            this.plus5LoopDelay.setOnClickListener(mCallback51);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Every case follows the same steps: read mClicks once, skip it if it is null, otherwise
        // forward the clicked view. An unknown source id does nothing.
        switch(sourceId) {
            // Source id 1 comes from mCallback46, which is set on doneBtn. For example, tapping
            // doneBtn calls Clicks.onClick(doneBtn).
            case 1: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                // When no clicks listener has been set yet, the click is ignored.
                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 2 comes from mCallback47 on cancelBtn.
            case 2: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 3 comes from mCallback48 on clearBtn.
            case 3: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 4 comes from mCallback49 on minus100LoopDelay.
            case 4: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 5 comes from mCallback50 on minus5LoopDelay.
            case 5: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 6 comes from mCallback51 on plus5LoopDelay.
            case 6: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 7 comes from mCallback52 on plus100LoopDelay.
            case 7: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 8 comes from mCallback53 on btnCut.
            case 8: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 9 comes from mCallback54 on btnVolume.
            case 9: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            // Source id 10 comes from mCallback55 on btnSpeed, the last case. Its handling is the
            // same as the other nine cases.
            case 10: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean Clicks_androidViewViewOnClickListenerNull = false;



                Clicks_androidViewViewOnClickListenerNull = (Clicks) != (null);
                if (Clicks_androidViewViewOnClickListenerNull) {


                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
