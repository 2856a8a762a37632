/*
 * Binds four screen values onto two recycler views and an included empty-state panel: two
 * emptiness flags, an expanded flag and an observable fetching flag. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views whose inputs changed. Bit 0x10, set by
 * invalidateAll, forces a full pass and is the only path that applies the panel's fixed icon and
 * text colour. The fetching flag is observed through registration slot 0, so changes to its value
 * re-mark bit 0x1 without any setter call.
 */
package com.solvafen.beatbox.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class FragmentLoopsBindingImpl extends FragmentLoopsBinding {

    /**
     * Include table with four entries; slot 0 (the root) includes the empty_state_panel layout,
     * whose binding ends up at bindings[3].
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Binding of the included panel; this class forwards invalidation, pending checks, the
     * lifecycle owner and execution to it.
     */
    private final com.solvafen.beatbox.databinding.EmptyStatePanelBinding emptyStatePanelBinding;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"empty_state_panel"},
            new int[] {3},
            new int[] {com.solvafen.beatbox.R.layout.empty_state_panel});
        // Null means mapBindings needs no extra id-to-index lookups for this layout.
        sViewsWithIds = null;
    }

    public FragmentLoopsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a four-entry array whose indices match the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLoopsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used only by the observable fetching flag.
        super(bindingComponent, root, 1
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[2]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[1]
            );
        // Clearing the tags removes the binding markers mapBindings read, freeing each view's tag.
        this.categoriesRecyclerView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyStatePanelBinding = (com.solvafen.beatbox.databinding.EmptyStatePanelBinding) bindings[3];
        // Registers the panel as a child binding of this one.
        setContainedBinding(this.emptyStatePanelBinding);
        this.soundsRecyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x10 alone matches every mask tested in
                // executeBindings (0x18, 0x17, 0x1e, 0x10).
                mDirtyFlags = 0x10L;
        }
        // The child has its own flags, so it must be invalidated separately.
        emptyStatePanelBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, since executeBindings runs the child too.
        if (emptyStatePanelBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so the caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        if (2 == variableId) {
            // Unboxing a null here throws NullPointerException.
            setBeatsEmpty((boolean) variable);
        }
        else if (15 == variableId) {
            setFetching((androidx.databinding.ObservableBoolean) variable);
        }
        else if (6 == variableId) {
            setCategoriesEmpty((boolean) variable);
        }
        else if (30 == variableId) {
            setIsExpanded((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBeatsEmpty(boolean BeatsEmpty) {
        this.mBeatsEmpty = BeatsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setFetching(@Nullable androidx.databinding.ObservableBoolean Fetching) {
        // Moves the slot-0 observer from any previous ObservableBoolean to this one so later value
        // changes reach onFieldChange.
        updateRegistration(0, Fetching);
        this.mFetching = Fetching;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setCategoriesEmpty(boolean CategoriesEmpty) {
        this.mCategoriesEmpty = CategoriesEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsExpanded(boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included panel gets the same owner as this binding.
        emptyStatePanelBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFetching((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFetching(androidx.databinding.ObservableBoolean Fetching, int fieldId) {
        // Field id 0 is the notification an ObservableBoolean sends when its value is set, so it
        // marks the fetching bit.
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
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean beatsEmpty = mBeatsEmpty;
        androidx.databinding.ObservableBoolean fetching = mFetching;
        boolean categoriesEmpty = mCategoriesEmpty;
        boolean isExpanded = mIsExpanded;
        int categoriesVisibility = 0;
        int soundsVisibility = 0;
        boolean isEmptyState = false;
        boolean showDownloadError = false;
        java.lang.String emptyStateText = null;
        int emptyStatePanelVisibility = 0;

        // Recycler visibility depends only on isExpanded (0x8) or a full refresh (0x10).
        if ((dirtyFlags & 0x18L) != 0) {
                // sounds are shown when expanded, categories when collapsed
                soundsVisibility = isExpanded ? View.VISIBLE : View.GONE;
                categoriesVisibility = isExpanded ? View.GONE : View.VISIBLE;
        }
        // Mask 0x17 covers fetching, beatsEmpty, categoriesEmpty and full refresh; isExpanded does
        // not affect the text.
        if ((dirtyFlags & 0x17L) != 0) {
                // read categoriesEmpty ? true : beatsEmpty
                isEmptyState = categoriesEmpty ? true : beatsEmpty;
                if (isEmptyState) {
                    // read !fetching.get()
                    showDownloadError = !(fetching != null ? fetching.get() : false);
                }
                Resources resources = getRoot().getResources();
                emptyStateText = resources.getString(showDownloadError
                        ? R.string.cant_download_beats
                        : R.string.downloading_beats);
        }
        // Mask 0x1e covers beatsEmpty, categoriesEmpty, isExpanded and full refresh; fetching does
        // not change panel visibility.
        if ((dirtyFlags & 0x1eL) != 0) {
                // read (categoriesEmpty && !isExpanded) || (isExpanded && beatsEmpty)
                boolean showEmptyStatePanel = (categoriesEmpty && !isExpanded) || (isExpanded && beatsEmpty);
                emptyStatePanelVisibility = showEmptyStatePanel ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.categoriesRecyclerView.setVisibility(categoriesVisibility);
            this.soundsRecyclerView.setVisibility(soundsVisibility);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            this.emptyStatePanelBinding.getRoot().setVisibility(emptyStatePanelVisibility);
        }
        // Icon and colour never change, so they are set only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.emptyStatePanelBinding.setIcon(AppCompatResources.getDrawable(getRoot().getContext(),
                    R.drawable.ic_empty_track_list_white));
            this.emptyStatePanelBinding.setTextColor(getColorFromResource(getRoot(), android.R.color.white));
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.emptyStatePanelBinding.setText(emptyStateText);
        }
        // Runs the child's pending bindings now, after its inputs were set above.
        executeBindingsOn(emptyStatePanelBinding);
    }

}
