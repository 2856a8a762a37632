/*
 * Maps twelve views and embeds the empty-state panel as a child binding, keeping it in step with
 * this binding's clicks and isEmpty values. Setters record a bit in mDirtyFlags and request a
 * rebind. executeBindings then reads and clears those bits and applies only the updates they
 * select. A full invalidation also loads the panel's fixed icon, text and colour, and every pass
 * ends by flushing the panel's own pending bindings.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

public class FragmentToolsBindingImpl extends FragmentToolsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares that the view in slot 1, kept as mboundView1, hosts an include of
        // empty_state_panel. mapBindings therefore stores that included layout's binding in slot
        // 2; the ids below fill slots 3 to 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"empty_state_panel"},
            new int[] {2},
            new int[] { R.layout.empty_state_panel});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.low_memory_error_text, 3);
        sViewsWithIds.put(R.id.scroll_right_marker, 4);
        sViewsWithIds.put(R.id.tools_recycler_view, 5);
        sViewsWithIds.put(R.id.drum_pad_category_title, 6);
        sViewsWithIds.put(R.id.scroll_drums_arrow, 7);
        sViewsWithIds.put(R.id.drum_pad_recycler_view, 8);
        sViewsWithIds.put(R.id.projects_title, 9);
        sViewsWithIds.put(R.id.projects_recycler_view, 10);
        sViewsWithIds.put(R.id.bottom_placeholder, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the panel binding, so changes it reports
        // reach onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[8]
            , (com.solvafen.beatbox.databinding.EmptyStatePanelBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.solvafen.beatbox.view.container.LockableRecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.solvafen.beatbox.view.container.NoAnimatorRecyclerView) bindings[5]
            );
        setContainedBinding(this.emptyStatePanel);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit executeBindings treats as a full refresh. The panel is
                // invalidated too, so its views are rewritten as well.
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
        // Even with clean flags this binding still reports pending work while the panel has some,
        // because executeBindings flushes the panel too.
        if (emptyStatePanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7 and 27 are the ones the clicks and isEmpty setters pass to notifyPropertyChanged.
        // For ids 42 and 27 the unboxing casts throw if variable is null or of another type.
        if (42 == variableId) {
            setMixerProjectCount((int) variable);
        }
        else if (7 == variableId) {
            setClicks((android.view.View.OnClickListener) variable);
        }
        else if (27 == variableId) {
            setIsEmpty((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMixerProjectCount(int MixerProjectCount) {
        this.mMixerProjectCount = MixerProjectCount;
    }
    @Override
    public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
        this.mClicks = Clicks;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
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
    /**
     * Only fieldId 0, a change to the panel binding as a whole, is recorded. It sets 0x1, which
     * keeps hasPendingBindings true until the next pass clears it.
     */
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
        // Copies then clears under the lock, so a setter racing with this pass sets a fresh bit
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicks = mClicks;
        boolean isEmpty = mIsEmpty;
        int isEmptyViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable emptyStatePanelIconEmptyTrackListGetEmptyStatePanelRootContextJavaLangObjectNullDrawableAndroidXAppCompatContent = null;
        java.lang.String emptyStatePanelTextNoProjectsGetEmptyStatePanelRootResourcesJavaLangObjectNull = null;

        // Mask 0x18 means isEmpty changed or a full refresh is due. For example, setIsEmpty(true)
        // sets 0x8, and 0x8 & 0x18 is nonzero, so the panel root becomes VISIBLE. With false it
        // becomes GONE and takes no layout space.
        if ((dirtyFlags & 0x18L) != 0) {



                if (isEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

            isEmptyViewVISIBLEViewGONE = ((isEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Looked up only on a full refresh, since the icon, the no_projects text and the
            // colour depend on no variable.
            emptyStatePanelIconEmptyTrackListGetEmptyStatePanelRootContextJavaLangObjectNullDrawableAndroidXAppCompatContent = androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_empty_track_list);
            emptyStatePanelTextNoProjectsGetEmptyStatePanelRootResourcesJavaLangObjectNull = getRoot().getResources().getString(R.string.no_projects);
        }

        if ((dirtyFlags & 0x18L) != 0) {

            this.emptyStatePanel.getRoot().setVisibility(isEmptyViewVISIBLEViewGONE);
        }
        // 0x14 covers a setClicks change (0x4) and a full refresh (0x10), so after invalidateAll
        // the panel gets the listener again even if it did not change.
        if ((dirtyFlags & 0x14L) != 0) {

                this.emptyStatePanel.setClicks(clicks);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.emptyStatePanel.setIcon(emptyStatePanelIconEmptyTrackListGetEmptyStatePanelRootContextJavaLangObjectNullDrawableAndroidXAppCompatContent);
            this.emptyStatePanel.setText(emptyStatePanelTextNoProjectsGetEmptyStatePanelRootResourcesJavaLangObjectNull);
            this.emptyStatePanel.setTextColor(getColorFromResource(getRoot(), R.color.colorTextPrimary));
        }
        // Must follow the panel setters above, so the values they queued are applied in this same
        // pass rather than a later one.
        executeBindingsOn(emptyStatePanel);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
