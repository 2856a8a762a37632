/*
 * Binds a layout made of a ConstraintLayout and two BiDirectionalSeekBar views to an object that
 * accepts pitch and tempo float values. The public constructor finds the views with mapBindings,
 * and the private one passes them to the base class, clears a tag and schedules the first rebind.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class SpeedToolBarBindingImpl extends SpeedToolBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts tempo_seek_bar at slot 1 and pitch_seek_bar at slot 2 of the bindings array, with
        // slot 0 for the root, which is why mapBindings is given a size of 3.
        sViewsWithIds.put(R.id.tempo_seek_bar, 1);
        sViewsWithIds.put(R.id.pitch_seek_bar, 2);
    }

    public SpeedToolBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SpeedToolBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[1]
            );
        this.tempoBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by 0x4L until
                // executeBindings clears them.
                mDirtyFlags = 0x4L;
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
        // Id 45 goes to setPitchValue and id 64 to setTempoValue, and any other id returns false;
        // the float cast unboxes, so a null or non-Float value throws.
        if (45 == variableId) {
            setPitchValue((float) variable);
        }
        else if (64 == variableId) {
            setTempoValue((float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPitchValue(float pitchValue) {
            // Only stores the value: no flag is set and no rebind is requested.
            this.mPitchValue = pitchValue;
    }
    @Override
    public void setTempoValue(float tempoValue) {
            this.mTempoValue = tempoValue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all this pass does, so hasPendingBindings reports false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
