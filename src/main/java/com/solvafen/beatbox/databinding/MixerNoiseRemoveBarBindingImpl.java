/*
 * Binds the noise-removal bar layout to one integer level by checking the radio button whose
 * number matches it (none = 0, then 1, 2 and 3); a level outside 0–3 leaves all four unchecked.
 * The public constructor has mapBindings fill a 41-slot array, places those views in the base
 * class fields, and ends with invalidateAll. setLevel and invalidateAll mark work by setting bits
 * in mDirtyFlags and then call requestRebind, which schedules executeBindings. executeBindings
 * takes a copy of the flags and clears them under the lock, then sets the four buttons' checked
 * states.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.solvafen.beatbox.R;

public class MixerNoiseRemoveBarBindingImpl extends MixerNoiseRemoveBarBinding {

    /**
     * Null because the layout has no include tags, so mapBindings resolves no nested bindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the slots start at 5 because 0–4 hold
     * the root and the four level radio buttons, which have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.noise_remove_levels_container, 5);
        sViewsWithIds.put(R.id.noise_remove_level_none_btn, 6);
        sViewsWithIds.put(R.id.noise_remove_level_1_container, 7);
        sViewsWithIds.put(R.id.noise_remove_level_1, 8);
        sViewsWithIds.put(R.id.noise_remove_level_1_details_btn, 9);
        sViewsWithIds.put(R.id.noise_remove_level_1_details, 10);
        sViewsWithIds.put(R.id.highpass_label, 11);
        sViewsWithIds.put(R.id.highpass_value, 12);
        sViewsWithIds.put(R.id.highpass_value_range_hint, 13);
        sViewsWithIds.put(R.id.highpass_count_hz_text, 14);
        sViewsWithIds.put(R.id.lowpass_label, 15);
        sViewsWithIds.put(R.id.lowpass_value, 16);
        sViewsWithIds.put(R.id.lowpass_value_range_hint, 17);
        sViewsWithIds.put(R.id.lowpass_count_hz_text, 18);
        sViewsWithIds.put(R.id.noise_remove_level_2_container, 19);
        sViewsWithIds.put(R.id.noise_remove_level_2, 20);
        sViewsWithIds.put(R.id.noise_remove_level_2_details_btn, 21);
        sViewsWithIds.put(R.id.noise_remove_level_2_details, 22);
        sViewsWithIds.put(R.id.noise_reduction_label, 23);
        sViewsWithIds.put(R.id.noise_reduction_value, 24);
        sViewsWithIds.put(R.id.noise_reduction_value_range_hint, 25);
        sViewsWithIds.put(R.id.noise_reduction_count_hz_text, 26);
        sViewsWithIds.put(R.id.noise_floor_label, 27);
        sViewsWithIds.put(R.id.noise_floor_value, 28);
        sViewsWithIds.put(R.id.noise_floor_value_range_hint, 29);
        sViewsWithIds.put(R.id.noise_floor_count_hz_text, 30);
        sViewsWithIds.put(R.id.noise_type_label, 31);
        sViewsWithIds.put(R.id.noise_type_radio_group, 32);
        sViewsWithIds.put(R.id.noise_type_white, 33);
        sViewsWithIds.put(R.id.noise_type_vinyl, 34);
        sViewsWithIds.put(R.id.noise_type_shellac, 35);
        sViewsWithIds.put(R.id.noise_remove_level_3_container, 36);
        sViewsWithIds.put(R.id.noise_remove_level_3, 37);
        sViewsWithIds.put(R.id.noise_remove_level_3_details_btn, 38);
        sViewsWithIds.put(R.id.noise_remove_level_3_details, 39);
        sViewsWithIds.put(R.id.noise_remove_level_3_hint, 40);
    }

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x2; bit 0x1 marks a changed level and bit 0x2 a full
     * rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MixerNoiseRemoveBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 41 is the array size, covering slots 0 through 40: the five unlisted views plus the
        // highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private MixerNoiseRemoveBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not the array order, so
        // each cast picks the slot for one field; 0 local fields because no observable object is
        // watched.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[22]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[39]
            , (android.widget.ImageButton) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (android.widget.RadioGroup) bindings[32]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.RadioButton) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // mapBindings finds the root and the level buttons by tags set in the layout; once they
        // are resolved, the tags are cleared.
        this.noiseRemoveRadioBtnLevel1.setTag(null);
        this.noiseRemoveRadioBtnLevel2.setTag(null);
        this.noiseRemoveRadioBtnLevel3.setTag(null);
        this.noiseRemoveRadioBtnNone.setTag(null);
        this.removeNoiseBar.setTag(null);
        // Stores this binding on the root view so that a later bind or lookup on that view finds
        // this instance.
        setRootTag(root);
        // Runs last because the first executeBindings reads the view fields that the super call
        // has just assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed in, because bit 0x2 alone is enough:
                // executeBindings tests the mask 0x3, which covers both bits.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than calling it directly, so several changes made close
        // together share one binding pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a level change or an invalidation has not yet been applied by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 40 is the level variable's id, the same one passed to notifyPropertyChanged; any other
        // id returns false. The (int) cast unboxes an Integer, so a null value or one of another
        // type throws.
        if (40 == variableId) {
            setLevel((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLevel(int Level) {
        // The new level is stored before the dirty bit is set and the rebind requested, so the
        // scheduled pass reads this value.
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of bindable property 40 that the level changed.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setLevel that arrives during the
        // pass sets a fresh bit and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int level = mLevel;
        boolean levelInt1 = false;
        boolean levelInt0 = false;
        boolean levelInt3 = false;
        boolean levelInt2 = false;

        // Either bit starts the recompute. For example, with level 2 only levelInt2 becomes true,
        // so only the level 2 button ends up checked.
        if ((dirtyFlags & 0x3L) != 0) {
                if(level == 1) {
                                levelInt1 = true;
                            } else {
                                levelInt1 = false;
                            }
                    if(level == 0) {
                                levelInt0 = true;
                            } else {
                                levelInt0 = false;
                            }
                    if(level == 3) {
                                levelInt3 = true;
                            } else {
                                levelInt3 = false;
                            }
                    if(level == 2) {
                                levelInt2 = true;
                            } else {
                                levelInt2 = false;
                            }
        }
        // When neither bit is set, for example after an early return from an unrelated rebind, the
        // buttons are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            // The library adapter calls setChecked only when the button's current state differs,
            // which avoids firing its check listeners again for the same value.
            CompoundButtonBindingAdapter.setChecked(this.noiseRemoveRadioBtnLevel1, levelInt1);
            CompoundButtonBindingAdapter.setChecked(this.noiseRemoveRadioBtnLevel2, levelInt2);
            CompoundButtonBindingAdapter.setChecked(this.noiseRemoveRadioBtnLevel3, levelInt3);
            CompoundButtonBindingAdapter.setChecked(this.noiseRemoveRadioBtnNone, levelInt0);
        }
    }
    //flag mapping
        // flag 0 (0x1L): level
        // flag 1 (0x2L): null
    //end
}
