/*
 * Concrete vibrato bar binding that gathers the inflated views into an array, hands them to the
 * abstract parent, and tracks pending work in one dirty-flag word guarded by the instance lock.
 * Construction runs mapBindings, the parent constructor, tag setup and then invalidateAll.
 * invalidateAll sets a flag and asks the runtime to rebind, and executeBindings later clears the
 * flags. The isEnabled value is stored, but no view in this class is updated from it.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class MixerEffectsVibratoBarBindingImpl extends MixerEffectsVibratoBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 left for the root, so 8
        // ids need an array of 9. For example, R.id.applied_switch lands in slot 2, which the
        // private constructor casts to NiceSwitch for appliedSwitch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.applied_switch_container, 1);
        sViewsWithIds.put(R.id.applied_switch, 2);
        sViewsWithIds.put(R.id.expandable_content, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.freq_label, 5);
        sViewsWithIds.put(R.id.vibtrato_freq_value, 6);
        sViewsWithIds.put(R.id.vibtrato_freq_count_hz_text, 7);
        sViewsWithIds.put(R.id.vibrato_depth_seek_bar, 8);
    }

    public MixerEffectsVibratoBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MixerEffectsVibratoBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.altevel.niceswitch.NiceSwitch) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            );
        // Clears the root's layout tag once mapBindings has read it; setRootTag then stores this
        // binding on the root so later lookups on that view return it.
        this.vibtratoBar.setTag(null);
        setRootTag(root);
        // Runs last so that the rebind request is made on a fully built binding whose fields are
        // already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them, leaving 0x2 set so
                // hasPendingBindings reports true until executeBindings runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the only variable id accepted here; any other id changes nothing and returns
        // false, so the caller knows it was not handled.
        if (29 == variableId) {
            setIsEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEnabled(boolean IsEnabled) {
        this.mIsEnabled = IsEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the parent was built with 0 local fields and nothing observable is
        // registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 under the lock is the only work done here, so hasPendingBindings
            // stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
