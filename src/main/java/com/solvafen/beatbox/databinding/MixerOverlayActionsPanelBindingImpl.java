/*
 * Concrete binding for the overlay actions panel that resolves views but binds no variables. The
 * public constructor has mapBindings fill eight slots, with the root at 0 and the seven listed ids
 * at 1–7, and hands them to the base class. invalidateAll sets one dirty bit and requests a
 * rebind. executeBindings then clears the flags without touching any view, after which
 * hasPendingBindings reports false.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import com.solvafen.beatbox.R;

public class MixerOverlayActionsPanelBindingImpl extends MixerOverlayActionsPanelBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root
     * MotionLayout, which has no id entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.group_selection_container, 1);
        sViewsWithIds.put(R.id.group_selection_check_box, 2);
        sViewsWithIds.put(R.id.mixer_repeat_tool_btn_name, 3);
        sViewsWithIds.put(R.id.open_settings_panel_container, 4);
        sViewsWithIds.put(R.id.delete_sample_container, 5);
        sViewsWithIds.put(R.id.copy_sample_container, 6);
        sViewsWithIds.put(R.id.split_sample_container, 7);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public MixerOverlayActionsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MixerOverlayActionsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[7]
            );
        // The root is located through its layout tag during mapBindings; the tag is cleared once
        // the root is resolved.
        this.overlayBtnsMotionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There are no variables, so a single bit, 0x1, is the only flag; it marks a full
                // rebind.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, Object variable) {
        // No variable exists in this layout, so the value is ignored and the result is true
        // whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only clears the flags, because no view depends on binding data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    //flag mapping
        // flag 0 (0x1L): null
    //end
}
