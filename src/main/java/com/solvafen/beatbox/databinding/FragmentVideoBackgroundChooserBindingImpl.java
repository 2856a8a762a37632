/*
 * Binds the video-background chooser layout to its views and routes clicks on three of them (the
 * folder chooser container and the remove-all-selections icon and text) to one shared clicks
 * listener. The constructor maps the inflated tree into a 12-slot array and hands the views to the
 * superclass. It then gives each of the three callbacks its own source id and calls invalidateAll,
 * so the first executeBindings attaches them. setClicks only stores the listener, because the
 * attached callbacks read mClicks when a click happens. The methods here touch mDirtyFlags only
 * inside synchronized(this).
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

public class FragmentVideoBackgroundChooserBindingImpl extends FragmentVideoBackgroundChooserBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that no expression binds, with their slots 4 to 11 in the bindings array;
        // slots 0 to 3 (root, folder chooser container, remove-all icon and text) are found by
        // their binding tags instead, which is why the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.folder_chooser, 5);
        sViewsWithIds.put(R.id.images_recycler_view, 6);
        sViewsWithIds.put(R.id.selected_images_container, 7);
        sViewsWithIds.put(R.id.selected_images_recycler_view, 8);
        sViewsWithIds.put(R.id.long_press_for_drag_hint, 9);
        sViewsWithIds.put(R.id.done_btn, 10);
        sViewsWithIds.put(R.id.adViewContainer, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public FragmentVideoBackgroundChooserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 through 11 as read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentVideoBackgroundChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange has nothing to react to
        // and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[10]
            , (com.solvafen.beatbox.view.custom.TextViewPopupSpinner) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[8]
            );
        this.folderChooserContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.removeAllSelectionsIcon.setTag(null);
        this.removeAllSelectionsText.setTag(null);
        // Records this binding on the root view so later bind or lookup calls on that view find
        // this instance.
        setRootTag(root);
        // listeners
        mCallback16 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        mCallback17 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 3);
        // Sets flag 0x2 and schedules a pass, so the listeners are attached before the views are
        // first used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the bit executeBindings checks before attaching
                // the three listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example 0x1 left by setClicks until the next
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id of the clicks variable; any other id returns false so the caller knows this
        // layout does not declare it.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the binding that clicks changed, then schedules a pass that clears
        // the 0x1 bit.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and clears them under the lock, so a setter that runs during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;

        // Only a full invalidation (0x2) attaches listeners; a clicks-only change (0x1) needs no
        // view work because the callbacks look up mClicks on each click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.folderChooserContainer.setOnClickListener(mCallback16);
            this.removeAllSelectionsIcon.setOnClickListener(mCallback17);
            this.removeAllSelectionsText.setOnClickListener(mCallback18);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case reads mClicks at click time and forwards the clicked view; while no listener
        // is set, the click does nothing.
        switch(sourceId) {
            case 1: {
                // Clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // Clicks != null
                boolean ClicksJavaLangObjectNull = false;



                ClicksJavaLangObjectNull = (Clicks) != (null);
                if (ClicksJavaLangObjectNull) {




                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // Clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // Clicks != null
                boolean ClicksJavaLangObjectNull = false;



                ClicksJavaLangObjectNull = (Clicks) != (null);
                if (ClicksJavaLangObjectNull) {




                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // Clicks
                android.view.View.OnClickListener Clicks = mClicks;
                // Clicks != null
                boolean ClicksJavaLangObjectNull = false;



                ClicksJavaLangObjectNull = (Clicks) != (null);
                if (ClicksJavaLangObjectNull) {




                    Clicks.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clicks
        flag 1 (0x2L): null
    flag mapping end*/
}
