/*
 * Concrete binding for fragment_gallery with no variables and no observed fields. A static table
 * gives each child with an id a slot in the bindings array. mapBindings fills a five-slot array
 * from the inflated tree, with the root at slot 0. The constructor then casts those slots into the
 * parent's fields. mDirtyFlags is guarded by this, set by invalidateAll and cleared by
 * executeBindings, which changes no view.
 */
package com.ralsato.public_component.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.public_component.R;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must match the indices the constructor reads: iv_back_close is 1, tv_title is
    // 2, viewPager_indicator is 3 and viewPager is 4, with slot 0 kept for the root.
    SparseIntArray viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.iv_back_close, 1);
    viewsWithIds.put(R.id.tv_title, 2);
    viewsWithIds.put(R.id.viewPager_indicator, 3);
    viewsWithIds.put(R.id.viewPager, 4);
    sViewsWithIds = viewsWithIds;
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
  /**
   * -1 sets every bit, so the binding counts as dirty before invalidateAll sets the flags to 1L.
   */
  public long mDirtyFlags = -1L;

  public FragmentGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 5 is the root plus the four mapped ids, which covers indices 0 through 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public FragmentGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order, so slot 4 (the ViewPager)
    // comes before slot 3 (the MagicIndicator).
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[3]
        );
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tag removes the layout marker left on the root ConstraintLayout before
    // setRootTag records this binding on it.
    this.constraintRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flag is read under the same lock that invalidateAll and executeBindings use to write
      // it.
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
    // No observable is registered, so a field change never requests a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
