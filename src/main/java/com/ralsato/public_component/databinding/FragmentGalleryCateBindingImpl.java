/*
 * Concrete binding for fragment_gallery_cate with no variables and no observed fields. A static
 * table gives each child with an id a slot. mapBindings fills a six-slot array from the inflated
 * tree, with the root ConstraintLayout at slot 0. The constructor casts those slots into the
 * parent's five view fields. mDirtyFlags is guarded by this, set by invalidateAll and cleared by
 * executeBindings, which changes no view.
 */
package com.ralsato.public_component.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.public_component.R;

public class FragmentGalleryCateBindingImpl extends FragmentGalleryCateBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots must match the constructor's indices: itemGalleryView is 1, itemCategoryView is 2,
    // emptyLayer is 3, flFragmentGalleryTools is 4 and bottom_layout is 5, with 0 kept for the
    // root.
    SparseIntArray viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.itemGalleryView, 1);
    viewsWithIds.put(R.id.itemCategoryView, 2);
    viewsWithIds.put(R.id.emptyLayer, 3);
    viewsWithIds.put(R.id.flFragmentGalleryTools, 4);
    viewsWithIds.put(R.id.bottom_layout, 5);
    sViewsWithIds = viewsWithIds;
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
  /**
   * -1 sets every bit, so the binding reads as dirty until executeBindings clears it.
   */
  public long mDirtyFlags = -1L;

  public FragmentGalleryCateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 6 is the root plus five mapped ids, which covers indices 0 through 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FragmentGalleryCateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, so the slots are read as 5, 3, 4, 2, 1.
    // Swapping two indices would put the wrong view in a field, or throw ClassCastException if the
    // view types differ.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tag removes the layout marker on the root before setRootTag records this
    // binding there.
    this.constraintRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flag is read under the same lock used by invalidateAll and executeBindings.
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so this callback never asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
