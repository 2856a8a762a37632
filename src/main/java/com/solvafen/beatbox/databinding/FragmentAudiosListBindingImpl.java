/*
 * Binds the audio list screen's layout to three variables, a click listener and the isEmpty and
 * noPermission flags, and drives an included empty-state panel from them. Each setter stores its
 * value, sets its own bit in mDirtyFlags under the object's lock and asks for a rebind.
 * executeBindings later takes and clears those bits and updates only the panel properties whose
 * inputs changed. The panel is a nested binding owned by this one: invalidation, lifecycle owner
 * and pending-binding checks are passed down to it, and its queued work runs at the end of each
 * pass.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.solvafen.beatbox.R;

public class FragmentAudiosListBindingImpl extends FragmentAudiosListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: slot 0 is the root layout, slot 1 the included empty_state_panel, and the ids
        // put below fill slots 2 to 5. The constructor casts bindings[] by these same indices, so
        // both must change together.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"empty_state_panel"},
            new int[] {1},
            new int[] { com.solvafen.beatbox.R.layout.empty_state_panel});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solvafen.beatbox.R.id.swipe_to_refresh, 2);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.audios_recycler_view, 3);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.loading_files_progress, 4);
        sViewsWithIds.put(com.solvafen.beatbox.R.id.empty_state_text, 5);
    }

    public FragmentAudiosListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAudiosListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[3]
            , (com.solvafen.beatbox.databinding.EmptyStatePanelBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        // invalidateAll at the end queues a first pass that writes every panel property.
        setContainedBinding(this.emptyStatePanel);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 means a full refresh, and every mask in executeBindings contains it, so
                // the next pass rewrites all panel properties, including the constant icon and
                // colour.
                mDirtyFlags = 0x10L;
        }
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
        if (emptyStatePanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes an id to its setter and returns false for ids this layout does not declare; ids
        // 43 and 27 need a non-null Boolean because the cast unboxes it.
        boolean variableSet = true;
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

    /**
     * Each setter keeps the same order: store the field, set its bit (0x2 clicks, 0x4
     * noPermission, 0x8 isEmpty) under the lock, notify that property id, then schedule a pass.
     */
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
        // Copying and clearing under the lock means a setter running during this pass sets fresh
        // bits for the next pass instead of losing them. Bits from 0x20 up live only in this local
        // copy.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        boolean noPermission = mNoPermission;
        boolean isEmpty = mIsEmpty;
        java.lang.String emptyStateText = null;
        int emptyStatePanelVisibility = 0;

        // The text depends on noPermission alone: true gives need_permission_title and false gives
        // no_audios, whatever isEmpty is.
        if ((dirtyFlags & 0x14L) != 0) {
                if(noPermission) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                emptyStateText = getRoot().getResources().getString(noPermission ? R.string.need_permission_title : R.string.no_audios);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
                if(isEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        }

        if ((dirtyFlags & 0x20L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if(noPermission) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // the panel is shown for an empty list or a missing permission
            boolean showEmptyStatePanel = isEmpty ? true : noPermission;
            if(showEmptyStatePanel) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            // Example: isEmpty false and noPermission true give VISIBLE with the permission title;
            // both false give GONE.
            emptyStatePanelVisibility = showEmptyStatePanel ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            this.emptyStatePanel.getRoot().setVisibility(emptyStatePanelVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.emptyStatePanel.setClicks(clicks);
        }
        // The icon and white text colour are constants, so only the full-refresh bit sets them.
        if ((dirtyFlags & 0x10L) != 0) {
            this.emptyStatePanel.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_empty_track_list_white));
            this.emptyStatePanel.setTextColor(getColorFromResource(getRoot(), R.color.white));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.emptyStatePanel.setText(emptyStateText);
        }
        // Runs the panel's own queued updates now, so it is current when this pass returns.
        executeBindingsOn(emptyStatePanel);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
