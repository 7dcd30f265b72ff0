/*
 * Fills the item_gallery binding from the view tree. The first constructor collects views into a
 * twelve-slot array, where slot 0 is the root and slots 1–11 follow sViewsWithIds. The second
 * casts each slot to the type the parent's constructor expects. No variables or observable fields
 * are bound, so mDirtyFlags only marks whether a rebind is pending.
 */
package com.ralsato.public_component.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.public_component.R;

public class ItemGalleryBindingImpl extends ItemGalleryBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.riv_sub, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.guideline, 3);
    sViewsWithIds.put(R.id.item_tag, 4);
    sViewsWithIds.put(R.id.iv_lock, 5);
    sViewsWithIds.put(R.id.down_pb, 6);
    sViewsWithIds.put(R.id.down_icon, 7);
    sViewsWithIds.put(R.id.descriptionGroup, 8);
    sViewsWithIds.put(R.id.sub_icon, 9);
    sViewsWithIds.put(R.id.sub_title, 10);
    sViewsWithIds.put(R.id.item_checkBox, 11);
  }

  public ItemGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size of 12 is the root's slot 0 plus the eleven ids above. Adding a view requires both a
    // new put and a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public ItemGalleryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. For example, the first
    // argument, descriptionGroup, comes from slot 8, and itemGalleryRootLayout comes from slot 0.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (com.github.ybq.android.spinkit.SpinKitView) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (android.widget.CheckBox) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    // itemGalleryRootLayout is bindings[0], the root view of this binding.
    this.itemGalleryRootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so executeBindings runs once after construction.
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
      // Only clears the flag. With no variables bound, no view is updated.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
