/*
 * Locates six views and attaches one fixed click listener to each of the three clickable ones.
 * Every click is routed to whatever View.OnClickListener mClicks holds at the moment of the click.
 * The wrappers read mClicks only when a click happens, through _internalCallbackOnClick, so they
 * are attached once, on a full invalidation. A later setClicks then only records a flag and
 * requests a rebind.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

public class FragmentToolButtonsMaskBindingImpl extends FragmentToolButtonsMaskBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings finds the root (slot 0) and the two action buttons (slots 1 and 2) by their
        // layout tags, and these ids fill slots 3 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_buttons_recycler_view, 3);
        sViewsWithIds.put(R.id.action_btn_1_text, 4);
        sViewsWithIds.put(R.id.action_btn_2_text, 5);
    }
    private final android.view.View.OnClickListener mCallback78;
    private final android.view.View.OnClickListener mCallback76;
    private final android.view.View.OnClickListener mCallback77;

    public FragmentToolButtonsMaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the six-slot array that the private
        // constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentToolButtonsMaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[3]
            );
        // Clears the tags used to find these views during mapping. setRootTag then marks the root
        // with this binding, so a later bind on that view can return it.
        this.actionBtn1.setTag(null);
        this.actionBtn2.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback78 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        // Each wrapper carries a source id that _internalCallbackOnClick switches on.
        // executeBindings gives id 1 to the root, 2 to actionBtn1 and 3 to actionBtn2.
        mCallback76 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback77 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        // Runs last, so the first rebind finds all three wrappers already created.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because flag 0x2 on its own drives every view update in
                // executeBindings, which makes a pending 0x1 redundant.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the id setClicks passes to notifyPropertyChanged. Any other id returns false,
        // telling the caller this layout has no such variable.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // a fresh bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        // Only a full invalidation rewires the listeners. setClicks alone sets 0x1, which skips
        // this block, because the attached wrappers already read mClicks at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionBtn1.setOnClickListener(mCallback77);
            this.actionBtn2.setOnClickListener(mCallback78);
            this.root.setOnClickListener(mCallback76);
        }
    }
    /**
     * All three cases act the same way and differ only in which view is passed on. While mClicks
     * is null, a click is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                android.view.View.OnClickListener clicks = mClicks;
                // clicks != null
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
                // clicks != null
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
                // clicks != null
                boolean clicksJavaLangObjectNull = false;



                clicksJavaLangObjectNull = (clicks) != (null);
                if (clicksJavaLangObjectNull) {


                    clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clicks
        flag 1 (0x2L): null
    flag mapping end*/
}
