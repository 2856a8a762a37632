/*
 * Binds the video chooser layout and shows either the folder chooser or the empty-state panel,
 * depending on isEmpty and noPermission. Each setter stores its value, sets its own dirty bit,
 * notifies observers and requests a rebind. executeBindings then updates only the views whose
 * inputs changed. Visibility follows isEmpty or noPermission, the panel text follows noPermission
 * and the panel clicks follow clicks, while the icon, colour and folder click listener are set
 * only on a full invalidation. The included panel is a child binding, so invalidation, pending
 * checks, the lifecycle owner and execution are forwarded to it.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.solvafen.beatbox.R;

public class FragmentVideoChooserBindingImpl extends FragmentVideoChooserBinding implements com.solvafen.beatbox.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 5-slot bindings array; setIncludes says the view in slot 0 contains an
        // empty_state_panel include, and its binding goes in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"empty_state_panel"},
            new int[] {2},
            new int[] {com.solvafen.beatbox.R.layout.empty_state_panel});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.folder_chooser, 3);
        sViewsWithIds.put(R.id.videos_recycler_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback75;

    public FragmentVideoChooserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentVideoChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because field 0 is the included panel, which onFieldChange
        // watches.
        super(bindingComponent, root, 1
            , (com.solvafen.beatbox.databinding.EmptyStatePanelBinding) bindings[2]
            , (com.solvafen.beatbox.view.custom.TextViewPopupSpinner) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[4]
            );
        // Registers the panel as a child binding so its updates are tied to this one.
        setContainedBinding(this.emptyStatePanel);
        this.folderChooserContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback75 = new com.solvafen.beatbox.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit. Every mask tested in executeBindings (0x14,
                // 0x1c, 0x12, 0x10) includes it, so this one bit refreshes every view.
                mDirtyFlags = 0x10L;
        }
        // The panel keeps its own dirty flags, so it has to be invalidated separately.
        emptyStatePanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the panel has unapplied changes, even if this binding's own flags are
        // clear.
        if (emptyStatePanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7, 43 and 27 are clicks, noPermission and isEmpty. Values for 43 and 27 must be
        // non-null Booleans, because the cast unboxes them.
        if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (43 == variableId) {
            setNoPermission((boolean) variable);
        }
        else if (27 == variableId) {
            setIsEmpty((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setNoPermission(boolean NoPermission) {
        this.mNoPermission = NoPermission;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setIsEmpty(boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the panel so that both bindings observe lifecycle-aware data on
        // one schedule.
        emptyStatePanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyStatePanel((com.solvafen.beatbox.databinding.EmptyStatePanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyStatePanel(com.solvafen.beatbox.databinding.EmptyStatePanelBinding EmptyStatePanel, int fieldId) {
        // Only fieldId 0 counts: it sets bit 0x1 and returns true so that a rebind is scheduled;
        // other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringNoPermissionAndroidStringNeedPermissionTitleAndroidStringNoVideos = null;
        android.view.View.OnClickListener clicks = mClicks;
        boolean noPermission = mNoPermission;
        boolean isEmpty = mIsEmpty;
        int emptyStatePanelVisibility = 0;
        int folderChooserContainerVisibility = 0;

        // 0x14 means noPermission changed or a full refresh. The text becomes
        // need_permission_title when noPermission is true and no_videos otherwise. The 0x800 and
        // 0x1000 bits set here only change the local copy.
        if ((dirtyFlags & 0x14L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if(noPermission) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            androidStringNoPermissionAndroidStringNeedPermissionTitleAndroidStringNoVideos = ((noPermission) ? (getRoot().getResources().getString(R.string.need_permission_title)) : (getRoot().getResources().getString(R.string.no_videos)));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if ((dirtyFlags & 0x1cL) != 0) {
                if(isEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if(noPermission) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Example: isEmpty false and noPermission true gives a VISIBLE panel and a GONE
            // container; both false gives the reverse. The two views are never shown at once.
            boolean isEmptyOrNoPermission = isEmpty || noPermission;
            if ((dirtyFlags & 0x1cL) != 0) {
                if(isEmptyOrNoPermission) {
                        dirtyFlags |= 0x440L;
                }
                else {
                        dirtyFlags |= 0x220L;
                }
            }

            // the empty state panel takes the folder chooser's place when there is nothing to list
            emptyStatePanelVisibility = ((isEmptyOrNoPermission) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            folderChooserContainerVisibility = ((isEmptyOrNoPermission) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.emptyStatePanel.getRoot().setVisibility(emptyStatePanelVisibility);
            this.folderChooserContainer.setVisibility(folderChooserContainerVisibility);
        }
        // 0x12 means clicks changed or a full refresh; the panel gets the same listener that the
        // folder container's callback forwards to.
        if ((dirtyFlags & 0x12L) != 0) {

            this.emptyStatePanel.setClicks(clicks);
        }
        // These values never change after the first pass, so they are applied only on full
        // invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.emptyStatePanel.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_empty_track_list_white));
            this.emptyStatePanel.setTextColor(getColorFromResource(getRoot(), R.color.white));
            this.folderChooserContainer.setOnClickListener(mCallback75);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.emptyStatePanel.setText(androidStringNoPermissionAndroidStringNeedPermissionTitleAndroidStringNoVideos);
        }
        // Runs the panel's own pending bindings now, after the setters above have marked them.
        executeBindingsOn(emptyStatePanel);
    }
    /**
     * There is only one callback (id 1), so sourceId is not checked. The clicked view is forwarded
     * to mClicks if it is set, and the click is ignored otherwise.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Clicks
        android.view.View.OnClickListener Clicks = mClicks;
        // Clicks != null
        boolean ClicksJavaLangObjectNull = false;



        ClicksJavaLangObjectNull = (Clicks) != (null);
        if (ClicksJavaLangObjectNull) {




            Clicks.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyStatePanel
        flag 1 (0x2L): clicks
        flag 2 (0x4L): noPermission
        flag 3 (0x8L): isEmpty
        flag 4 (0x10L): null
    flag mapping end*/
}
