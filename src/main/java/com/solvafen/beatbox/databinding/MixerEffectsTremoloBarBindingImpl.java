/*
 * Implements the tremolo bar binding over an eight-slot array, holding seven views with ids plus
 * the root, and a dirty-flag word under the object's monitor. The constructor unpacks the slots
 * into the parent's fields, clears the root tag and calls invalidateAll. hasPendingBindings then
 * reports true until executeBindings zeroes the flags.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvafen.beatbox.R;

@SuppressWarnings("unchecked")
public class MixerEffectsTremoloBarBindingImpl extends MixerEffectsTremoloBarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The frequency value field is slot 5 and its Hz text slot 6, yet the constructor passes
        // them in reverse because the parent lists the text view first.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.applied_switch_container, 1);
        sViewsWithIds.put(R.id.applied_switch, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.freq_label, 4);
        sViewsWithIds.put(R.id.tremolo_freq_value, 5);
        sViewsWithIds.put(R.id.tremolo_freq_count_hz_text, 6);
        sViewsWithIds.put(R.id.tremolo_depth_seek_bar, 7);
    }

    public MixerEffectsTremoloBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 must equal the largest slot plus one, so adding an id to the table means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MixerEffectsTremoloBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.altevel.niceswitch.NiceSwitch) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            );
        this.tremoloBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding sets; any non-zero value counts as pending.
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
        // 29 is the generated id of the isEnabled variable
        if (29 == variableId) {
            setIsEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEnabled(boolean IsEnabled) {
        this.mIsEnabled = IsEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated from mIsEnabled; the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
