/*
 * Binds the set-name layout to a SetNameDialog handlers object, so that the negative and rename
 * buttons both forward their clicks to that dialog's onClick. The constructor maps six views out
 * of the inflated tree and marks everything dirty with invalidateAll. setHandlers stores the
 * dialog, sets a dirty bit and asks for a rebind. executeBindings later reads the bits and
 * attaches or clears one shared listener on both buttons. mDirtyFlags is the shared state, and
 * every read or write of it synchronizes on this.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.dialog.SetNameDialog;

public class SetNameBindingImpl extends SetNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views are reached by resource id, not by expressions; each number is the view's
        // slot in the bindings array, after slot 0 for the root and slots 1 and 2 for the two
        // buttons.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.name_box, 4);
        sViewsWithIds.put(R.id.ad_view, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlersOnClickAndroidViewViewOnClickListener;

    public SetNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the two buttons and the three id views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SetNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.negative.setTag(null);
        this.rename.setTag(null);
        setRootTag(root);
        // Starts from the initial-bind flag, so the first executeBindings pass sets the button
        // listeners even if setHandlers is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are replaced, not ORed, with the initial-bind flag 0x2; an earlier
                // handlers bit may be dropped, but nothing is lost because executeBindings tests
                // both bits together and rereads mHandlers.
                mDirtyFlags = 0X2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the only id this binding accepts, and it is the same id that setHandlers passes to
        // notifyPropertyChanged; a non-null object that is not a SetNameDialog throws
        // ClassCastException here.
        if (17 == variableId) {
            setHandlers((SetNameDialog) variable);
        }
        else {
            // Unknown ids change nothing and are reported by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandlers(@Nullable SetNameDialog Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // ORing keeps a pending initial-bind bit 0x2 in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
            // The bits are copied and cleared under the lock, so a setter that runs after this
            // point sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvafen.beatbox.pagesredesign.dialog.SetNameDialog handlers = mHandlers;
        OnClickListenerImpl handlersOnClickAndroidViewViewOnClickListener = null;

        // 0x3 covers both the handlers bit and the initial bit, so either one refreshes the
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {


                // With null handlers the local listener stays null, and the buttons below get a
                // null listener, which removes any earlier one.
                if (handlers != null) {
                    // One listener instance is reused across rebinds; setValue only repoints it at
                    // the current dialog.
                    if (mHandlersOnClickAndroidViewViewOnClickListener == null) {
                        mHandlersOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // read handlers::onClick
                    handlersOnClickAndroidViewViewOnClickListener = mHandlersOnClickAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both buttons share one listener, and the dialog's onClick receives the clicked view
            // as its argument.
            this.negative.setOnClickListener(handlersOnClickAndroidViewViewOnClickListener);
            this.rename.setOnClickListener(handlersOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private SetNameDialog value;
        @Override
        public void onClick(android.view.View arg0) { 
            // value is non-null here, because executeBindings only attaches this instance after
            // setValue returned it for a non-null dialog.
            this.value.onClick(arg0); 
        }

        public OnClickListenerImpl setValue(SetNameDialog value) {
            this.value = value;
            // A null dialog yields null, so the buttons get no listener at all instead of one with
            // nothing to call.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): null
    flag mapping end*/
}
