/*
 * Wires the echo item views into the binding but binds no expressions: the views are found by id,
 * the listener is only stored, and a rebind just clears the pending flag. invalidateAll sets the
 * single dirty bit 0x2, so hasPendingBindings reports true from construction until the first
 * executeBindings runs.
 */
package com.solvafen.beatbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.R;

public class EchoItemBindingImpl extends EchoItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // All eight views with ids are listed here, so slots 1 to 8 are located by id and slot 0 holds
    // the root.
    sViewsWithIds.put(R.id.title_panel, 1);
    sViewsWithIds.put(R.id.index, 2);
    sViewsWithIds.put(R.id.remove_btn, 3);
    sViewsWithIds.put(R.id.delay_label, 4);
    sViewsWithIds.put(R.id.echo_delay_value, 5);
    sViewsWithIds.put(R.id.delay_count_sec_text, 6);
    sViewsWithIds.put(R.id.decay_factor_seek_bar, 7);
    sViewsWithIds.put(R.id.item_divider, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // dirty flags: 0x2 invalidateAll
  private long mDirtyFlags = -1L;

  public EchoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots cover the root at 0 plus the eight mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private EchoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (android.view.View) bindings[8]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.FrameLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only id 7, the same id the drum panel maps to setClicks, is accepted; any other id returns
    // false.
    if (7 == variableId) {
      setClicks((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClicks(@Nullable android.view.View.OnClickListener Clicks) {
    // Stores the listener only; nothing is marked dirty, and no view receives it in
    // executeBindings.
    this.mClicks = Clicks;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no expressions to evaluate, a pass only clears the flags, which turns
    // hasPendingBindings false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
