/*
 * Implements the mask item binding, which has no variables to bind. The constructor maps two
 * views, the ShimmerConstraintLayout root in slot 0 and the image by id in slot 1, then
 * invalidates. Because nothing is bound, executeBindings only clears the dirty flag, and
 * hasPendingBindings turns false after the first pass.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;
import com.ralsato.graft.R;

public class GraftItemMaskBindingImpl extends GraftItemMaskBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.riv_item_img, 1);
  }

  @NonNull
  public final ShimmerConstraintLayout mboundView0;

  /**
   * Only bit 0x1 is used, and invalidateAll sets it; the constructor overwrites the starting -1.
   */
  public long mDirtyFlags = -1L;

  public GraftItemMaskBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public GraftItemMaskBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CardImageView) bindings[1]);
    this.mboundView0 = (ShimmerConstraintLayout) bindings[0];
    // Clears the root's binding tag after mapBindings has used it to find the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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
    // No observable fields are registered, so there is never a field change to handle.
    return false;
  }

  @Override
  public void executeBindings() {
    // There is nothing to copy into views, so the pass only resets the flag under the lock.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
