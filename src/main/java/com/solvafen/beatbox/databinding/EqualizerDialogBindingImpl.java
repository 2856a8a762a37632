/*
 * Binds the equalizer dialog layout to typed view fields and sends clicks from both action buttons
 * to one listener. The public constructor collects ten views with mapBindings, using the id table
 * for slots 3 to 9, and hands them to the superclass. The private constructor then wraps each
 * button in a callback with source id 1 or 2. A dirty-flag word, guarded by synchronizing on this,
 * records pending work: invalidateAll and setClicks set bits and request a rebind, and
 * executeBindings clears them on the next pass and attaches the button listeners.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

public class EqualizerDialogBindingImpl extends EqualizerDialogBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slots 0, 1 and 2 have no entry
        // here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.db_values_labels_panel, 3);
        sViewsWithIds.put(R.id.plus_15_text, 4);
        sViewsWithIds.put(R.id.plus_0_text, 5);
        sViewsWithIds.put(R.id.minus_15_text, 6);
        sViewsWithIds.put(R.id.seek_bars_recycler_view, 7);
        sViewsWithIds.put(R.id.band_templates_recycler_vew, 8);
        sViewsWithIds.put(R.id.action_btn_panel, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View.OnClickListener negativeBtnClickListener;
    @NonNull
    private final android.view.View.OnClickListener positiveBtnClickListener;

    public EqualizerDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering slots 0 to 9 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private EqualizerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes a slot to the view type the superclass takes, so a layout whose view at
        // that slot has another type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.solvafen.beatbox.view.container.LockableRecyclerView) bindings[7]
            );
        // Clears the layout tags on the views found without an id entry, after they have been
        // located.
        this.negativeBtn.setTag(null);
        this.positiveBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // listeners
        negativeBtnClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        positiveBtnClickListener = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        // Runs after the field initializer has set every dirty bit and replaces them with 0x4, so
        // the first executeBindings attaches the button listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bit such as 0x1 from setClicks is
                // replaced by the full-rebind bit.
                mDirtyFlags = 0x4L;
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
        // Variable id 7 goes to setClicks and 49 to setSeekBarChange, and any other id returns
        // false; a value of the wrong type throws ClassCastException at the cast.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (49 == variableId) {
            setSeekBarChange((android.widget.SeekBar.OnSeekBarChangeListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            // executeBindings does no extra work for bit 0x1 because the button callbacks read
            // mClicks at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setSeekBarChange(@Nullable android.widget.SeekBar.OnSeekBarChangeListener SeekBarChange) {
        // Only stores the listener: no dirty bit is set and no rebind is requested.
        this.mSeekBarChange = SeekBarChange;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding watches no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags as one step, so a setter running meanwhile marks its change
        // for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        if ((dirtyFlags & 0x4L) != 0) {

            this.negativeBtn.setOnClickListener(negativeBtnClickListener);
            this.positiveBtn.setOnClickListener(positiveBtnClickListener);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both buttons forward to the same mClicks, so the listener has to tell them apart by the
        // View argument; a null listener or an unknown source id is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;


                if (clicks != null) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;


                if (clicks != null) {
                    clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
