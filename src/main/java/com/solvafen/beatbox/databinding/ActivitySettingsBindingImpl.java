/*
 * Binds the settings screen layout, which has no variables or expressions. The constructor casts
 * the three id-mapped views in slots 1 to 3 into the base class and keeps the root
 * ConstraintLayout from slot 0. A one-bit dirty mask is set by invalidateAll and cleared by
 * executeBindings without touching any view, so a binding pass only clears the pending state.
 * setVariable returns true for any id without storing anything, and onFieldChange reports every
 * change as unhandled.
 */
package com.solvafen.beatbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_btn, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.settings_container, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills four slots: the root at 0 and the three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 0 means no observable field is watched, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
      , (android.widget.ImageButton) bindings[1]
      , (android.widget.FrameLayout) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the lock is the whole pass: hasPendingBindings turns false and no view is
    // updated.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
