/*
 * Concrete binding for the filter list screen: the constructor maps the inflated views into an
 * array, casts them into the superclass field and schedules a first bind. executeBindings applies
 * the dark-mode background color to the root RelativeLayout whenever flag 0 is dirty. That one
 * dirty flag is shared by invalidateAll, hasPendingBindings and executeBindings, each reading or
 * writing it under a lock on this binding.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.design.R;

import app.darkmode.DarkModeBindings;

public class CupDesignFilterLayoutBindingImpl extends CupDesignFilterLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The recycler lands at index 1 of the bindings array; index 0 is the root, which is found
    // through its binding tag rather than this table.
    sViewsWithIds.put(R.id.mFilterRecycler, 1);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public CupDesignFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root at index 0 and mFilterRecycler at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CupDesignFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The tag is cleared once mapBindings has used it to find the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks flag 0 dirty so the first executeBindings applies the background color.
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
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so an invalidation arriving while bindings
      // run sets them again and is handled on the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int mainBgColorWhite = 0;

    // Example: right after construction dirtyFlags is 0x1, so both blocks run; on a later pass
    // with no new invalidation it is 0 and the view is left untouched.
    if ((dirtyFlags & 0x1L) != 0) {
      // read (R.color.main_bg_color_white)
      mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
    }

    if ((dirtyFlags & 0x1L) != 0) {
      // A color resource id, not a resolved color value, is handed to the dark-mode helper.
      DarkModeBindings.bindDarkBgColor(this.mboundView0, mainBgColorWhite);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): R.color.main_bg_color_white
    flag mapping end*/
}
