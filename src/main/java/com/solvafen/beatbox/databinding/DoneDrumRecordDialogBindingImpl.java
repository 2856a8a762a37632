/*
 * Wires the finished-recording dialog's three FrameLayout buttons to one click listener supplied
 * through setClicks. The private constructor takes the views that mapBindings found, clears their
 * tags, builds three OnClickListener wrappers with source ids 1 to 3, and calls invalidateAll.
 * invalidateAll sets the full-rebind flag, so the next executeBindings attaches the wrappers to
 * the buttons. Each tap then goes through _internalCallbackOnClick, which forwards it to whatever
 * listener mClicks holds at that moment. _dirtyFlags is shared between the setters and
 * executeBindings and is only read or written inside synchronized(this).
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.generated.callback.OnClickListener;

public class DoneDrumRecordDialogBindingImpl extends DoneDrumRecordDialogBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title is looked up by id, at index 4; the root and the three buttons fill
        // indices 0 to 3 through the tags that the constructor clears afterwards.
        sViewsWithIds.put(R.id.title, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback45;
    /**
     * Source ids: mCallback43 is 1 (projectBtn), mCallback44 is 2 (exportBtn), mCallback45 is 3
     * (discardBtn).
     */
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback44;

    // dirty flags: 0x1 = clicks changed, 0x2 = full rebind
    private long _dirtyFlags = -1L;

    public DoneDrumRecordDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, matching the highest index used, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DoneDrumRecordDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Removes the tags mapBindings used to locate these views, so they do not stay on the
        // views.
        this.discardBtn.setTag(null);
        this.exportBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.projectBtn.setTag(null);
        // Links this binding to the root view, so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback45 = new OnClickListener(this, 3);
        // These ids must match the case labels in _internalCallbackOnClick.
        mCallback43 = new OnClickListener(this, 1);
        mCallback44 = new OnClickListener(this, 2);
        // Runs last, because the first executeBindings attaches the three wrappers and needs them
        // to exist already.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, so any pending 0x1 is replaced by 0x2.
                _dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (_dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the only id accepted here, routed to setClicks. Any other id returns false. A value
        // that is not a View.OnClickListener throws ClassCastException at the cast.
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
        // The wrappers read mClicks on every tap, so the next tap uses the new listener even
        // before a rebind runs.
        this.mClicks = Clicks;
        synchronized(this) {
            _dirtyFlags |= 0x1L;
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
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter call made during this
            // pass raises flags for the next pass instead of being lost.
            dirtyFlags = _dirtyFlags;
            _dirtyFlags = 0;
        }
        // localize variables for thread safety
        // clicks
        android.view.View.OnClickListener Clicks = mClicks;
        // Only a full rebind attaches the wrappers. For example, setClicks after the first bind
        // leaves flags at 0x1, so nothing is reattached here; none is needed, because the wrappers
        // already read mClicks when tapped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.discardBtn.setOnClickListener(mCallback45);
            this.exportBtn.setOnClickListener(mCallback44);
            this.projectBtn.setOnClickListener(mCallback43);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Tapping exportBtn fires mCallback44, which arrives here as sourceId 2. An id outside 1
        // to 3 matches no case and the tap is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean ClicksJavaLangObjectNull = false;



                // While no listener has been set, mClicks is null and a tap does nothing.
                ClicksJavaLangObjectNull = (Clicks) != (null);
                if (ClicksJavaLangObjectNull) {




                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean ClicksJavaLangObjectNull = false;



                ClicksJavaLangObjectNull = (Clicks) != (null);
                if (ClicksJavaLangObjectNull) {




                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // clicks != null
                boolean ClicksJavaLangObjectNull = false;



                ClicksJavaLangObjectNull = (Clicks) != (null);
                if (ClicksJavaLangObjectNull) {




                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
