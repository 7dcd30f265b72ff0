/*
 * Concrete binding for item_specifications that maps its root and three views into fixed slots
 * once, then tracks only a dirty-flag word. No variables or observable fields feed the views. So
 * invalidateAll sets the flag and requests a rebind, executeBindings simply clears it, and after
 * that hasPendingBindings reports false.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;

public class ItemSpecificationsBindingImpl extends ItemSpecificationsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The title takes slot 2 and the size slot 3, while the superclass takes size before title, so
    // the super call below passes bindings[3] before bindings[2]; a count of 4 covers slots 0 to
    // 3.
    sViewsWithIds.put(R.id.item_img, 1);
    sViewsWithIds.put(R.id.item_title, 2);
    sViewsWithIds.put(R.id.item_size, 3);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemSpecificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ItemSpecificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ralsato.common_ui.card.CardImageView) bindings[1]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll runs after every field is set, so the first scheduled rebind sees a fully
    // built binding.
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
