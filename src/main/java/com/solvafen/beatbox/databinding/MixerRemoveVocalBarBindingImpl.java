/*
 * Concrete remove-vocal bar binding that resolves four views, with the root in slot 0 and three
 * id'd views in slots 1–3, and accepts the show variable through setVariable. setShow only stores
 * the value in mShow: it sets no dirty bit and requests no rebind. executeBindings only clears the
 * flags, so no view here reads show.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import com.solvafen.beatbox.R;

public class MixerRemoveVocalBarBindingImpl extends MixerRemoveVocalBarBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot; slot 0 is kept for the root, which has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.remove_vocal_switcher, 2);
        sViewsWithIds.put(R.id.noise_floor_value_range_hint, 3);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public MixerRemoveVocalBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MixerRemoveVocalBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        // The root is located through its layout tag during mapBindings; the tag is cleared once
        // the root is resolved.
        this.removeNoiseBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; bit 0x1 is reserved for show but is never set by
                // setShow.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 54 is the show variable's id; any other id returns false. The (boolean) cast unboxes a
        // Boolean, so null or another type throws.
        if (54 == variableId) {
            setShow((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShow(boolean Show) {
        // Only the field changes; no rebind follows, and getShow returns the new value.
        this.mShow = Show;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags so hasPendingBindings reports false; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    //flag mapping
        // flag 0 (0x1L): show
        // flag 1 (0x2L): null
    //end
}
