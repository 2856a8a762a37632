/*
 * Fills in the beats screen binding: openType decides which one of three recycler views is
 * visible, and isCurrentOpenEmpty together with the fetching flag drives an included empty-state
 * panel. Setters mark bits in mDirtyFlags and request a rebind. The fetching ObservableBoolean is
 * also observed, so flipping its value marks the same bit as replacing it. executeBindings
 * snapshots and clears the bits, recomputes only the outputs whose inputs are marked, and finishes
 * by running the nested panel's bindings.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.pagesredesign.chooser.inappmedia.beats.BeatsFragment;

public class FragmentBeatsBindingImpl extends FragmentBeatsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root ConstraintLayout, 1 to 3 are the sounds, groups and categories
        // lists, and 4 is the included panel; no view is bound by id alone, hence the null id map.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"empty_state_panel"},
            new int[] {4},
            new int[] { com.solvafen.beatbox.R.layout.empty_state_panel});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final com.solvafen.beatbox.databinding.EmptyStatePanelBinding mboundView01;

    /**
     * Bits: 0x1 fetching, 0x2 openType, 0x4 isCurrentOpenEmpty, 0x8 full refresh. The initial -1
     * is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public FragmentBeatsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBeatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[3]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[2]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[1]
            );
        this.groupCategoriesRecyclerView.setTag(null);
        this.groupsRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.solvafen.beatbox.databinding.EmptyStatePanelBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        this.soundsRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; id 23 needs a non-null Boolean because the cast unboxes it.
        boolean variableSet = true;
        if (44 == variableId) {
            setOpenType((com.solvafen.beatbox.pagesredesign.chooser.inappmedia.beats.BeatsFragment.OpenType) variable);
        }
        else if (23 == variableId) {
            setIsCurrentOpenEmpty((boolean) variable);
        }
        else if (15 == variableId) {
            setFetching((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOpenType(@Nullable com.solvafen.beatbox.pagesredesign.chooser.inappmedia.beats.BeatsFragment.OpenType OpenType) {
        this.mOpenType = OpenType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setIsCurrentOpenEmpty(boolean IsCurrentOpenEmpty) {
        this.mIsCurrentOpenEmpty = IsCurrentOpenEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setFetching(@Nullable androidx.databinding.ObservableBoolean Fetching) {
        // Moves the observer from the previous ObservableBoolean to this one, or drops it when
        // null, before the field is replaced.
        updateRegistration(0, Fetching);
        this.mFetching = Fetching;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFetching((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFetching(androidx.databinding.ObservableBoolean Fetching, int fieldId) {
        // Only fieldId 0 counts; it marks the fetching bit so the empty-state text is recomputed.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BeatsFragment.OpenType openType = mOpenType;
        boolean isCurrentOpenEmpty = mIsCurrentOpenEmpty;
        ObservableBoolean fetching = mFetching;
        int groupsVisibility = 0;
        int categoriesVisibility = 0;
        int beatsVisibility = 0;
        int emptyStatePanelVisibility = View.GONE;
        java.lang.String emptyStateText = null;

        // Exactly one list shows for GROUPS, CATEGORIES or BEATS; any other value, including null,
        // hides all three.
        if ((dirtyFlags & 0xaL) != 0) {
            boolean isGroups = openType == BeatsFragment.OpenType.GROUPS;
            boolean isCategories = openType == BeatsFragment.OpenType.CATEGORIES;
            boolean isBeats = openType == BeatsFragment.OpenType.BEATS;

            dirtyFlags |= isGroups ? 0x8000L : 0x4000L;
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= isCategories ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= isBeats ? 0x2000L : 0x1000L;
            }
            groupsVisibility = isGroups ? View.VISIBLE : View.GONE;
            categoriesVisibility = isCategories ? View.VISIBLE : View.GONE;
            beatsVisibility = isBeats ? View.VISIBLE : View.GONE;
        }

        // The panel's visibility is applied below only when bit 0x4 or 0x8 is set, and in that
        // case this branch yields VISIBLE exactly when isCurrentOpenEmpty is true. The VISIBLE
        // defaults for other flag sets never reach the view.
        if ((dirtyFlags & 0xdL) != 0) {
            if(isCurrentOpenEmpty) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= isCurrentOpenEmpty ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xcL) == 0 || isCurrentOpenEmpty) {
                emptyStatePanelVisibility = View.VISIBLE;
            }
        }
        else {
            emptyStatePanelVisibility = View.VISIBLE;
        }

        // Bit 0x80 is set only when isCurrentOpenEmpty is true in this pass, so fetching is read
        // only then; a null ObservableBoolean counts as not fetching.
        boolean notFetching = (dirtyFlags & 0x80L) != 0 ? !(fetching != null ? fetching.get() : false) : false;

        if ((dirtyFlags & 0xdL) != 0) {
            // downloading failed when the open list is empty and nothing is being fetched
            boolean cantDownloadBeats = isCurrentOpenEmpty ? notFetching : false;
            dirtyFlags |= cantDownloadBeats ? 0x20L : 0x10L;
            // Example: an empty list with fetching true shows downloading_beats, and with fetching
            // false or null it shows cant_download_beats. A non-empty list also gets
            // downloading_beats while the panel is hidden.
            emptyStateText = getRoot().getResources().getString(cantDownloadBeats ? R.string.cant_download_beats : R.string.downloading_beats);
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.groupCategoriesRecyclerView.setVisibility(categoriesVisibility);
            this.groupsRecyclerView.setVisibility(groupsVisibility);
            this.soundsRecyclerView.setVisibility(beatsVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView01.getRoot().setVisibility(emptyStatePanelVisibility);
        }
        // Constant icon and white colour, set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView01.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_empty_track_list_white));
            this.mboundView01.setTextColor(getColorFromResource(getRoot(), android.R.color.white));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView01.setText(emptyStateText);
        }
        // Runs the panel's queued updates within this pass.
        executeBindingsOn(mboundView01);
    }
}
