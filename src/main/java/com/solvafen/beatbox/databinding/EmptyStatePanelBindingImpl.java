/*
 * Drives the empty state panel. Each setter stores its value, sets its own bit in mDirtyFlags,
 * notifies observers with a matching id and requests a rebind; executeBindings later copies the
 * stored values into the views for the bits that were set. setVariable lets callers reach the same
 * setters by numeric id. Clicks on the container go through one callback object that looks up the
 * current listener at click time, so changing the listener needs no view update. Reads and writes
 * of mDirtyFlags are synchronized on the instance, while the view updates run outside the lock.
 */
package com.solvafen.beatbox.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

public class EmptyStatePanelBindingImpl extends EmptyStatePanelBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the native template is found by id, and it lands in slot 4. Slots 0 to 3 are the
        // root, container, image and text, which the constructor takes from the bindings array
        // without an id entry.
        sViewsWithIds.put(R.id.empty_list_native_template, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback91;

    public EmptyStatePanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the array for slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EmptyStatePanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.ads.nativetemplates.TemplateView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // These tags were only needed by mapBindings to place the views in the array, and they are
        // cleared afterwards.
        this.emptyStateContainer.setTag(null);
        this.emptyStateText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback91 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit no setter sets. Every block in executeBindings tests it, so a
                // full invalidation re-applies all four view updates.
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
        // The ids match the ones each setter passes to notifyPropertyChanged, and an unknown id
        // returns false and changes nothing. A value of the wrong type for a known id throws
        // ClassCastException. A null for the text color id throws NullPointerException when it is
        // unboxed.
        if (20 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (66 == variableId) {
            setTextColor((int) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (65 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Each setter owns one bit (icon 0x1, text color 0x2, clicks 0x4, text 0x8). The OR
            // keeps bits set by earlier setters until executeBindings consumes them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            // executeBindings never tests this bit, because the click callback reads mClicks
            // directly. The bit only marks a rebind as pending.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A setter that runs during the view
            // updates therefore sets fresh bits for the next pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = mIcon;
        int textColor = mTextColor;
        android.view.View.OnClickListener clicks = mClicks;
        java.lang.String text = mText;
        if ((dirtyFlags & 0x10L) != 0) {
            // Installed only on a full invalidation, because the callback object itself never
            // changes.
            this.emptyStateContainer.setOnClickListener(mCallback91);
        }
        // Example: after setText alone the flags are 0x8. 0x8 & 0x18 is nonzero, so the text is
        // set. 0x8 & 0x12 and 0x8 & 0x11 are both zero, so the color and the icon are left alone.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyStateText, text);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // On the first full pass this applies whatever textColor holds, which is 0 if
            // setTextColor was not called before it.
            this.emptyStateText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, icon);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the listener at click time, and with no listener set the click is dropped.
        android.view.View.OnClickListener clicks = mClicks;

        if (clicks != null) {
            clicks.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): textColor
        flag 2 (0x4L): clicks
        flag 3 (0x8L): text
        flag 4 (0x10L): null
    flag mapping end*/
}
