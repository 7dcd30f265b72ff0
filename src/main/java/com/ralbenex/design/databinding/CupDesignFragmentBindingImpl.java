/*
 * Concrete binding for the cup design screen: it maps fourteen views into an array, passes them to
 * the superclass fields by index and schedules one bind. Its only binding work applies the
 * dark-mode background color, as a color resource id, to the main image view and the root layout
 * whenever flag 0 is dirty. invalidateAll, hasPendingBindings and executeBindings share that flag
 * under a lock on this binding.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.design.R;

import app.darkmode.DarkModeBindings;

public class CupDesignFragmentBindingImpl extends CupDesignFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Listed ids fill indices 2 to 13; rootLayout at index 0 and mMainImage at index 1 are not
    // listed because they carry binding expressions and are found by their tags.
    sViewsWithIds.put(R.id.mToolbarParent, 2);
    sViewsWithIds.put(R.id.mContentFrameLayout, 3);
    sViewsWithIds.put(R.id.mCropImage, 4);
    sViewsWithIds.put(R.id.mRotateImage, 5);
    sViewsWithIds.put(R.id.mCupView, 6);
    sViewsWithIds.put(R.id.mRotateSeekBar, 7);
    sViewsWithIds.put(R.id.mEnhanceSeekBar, 8);
    sViewsWithIds.put(R.id.mCupScaleSeekBar, 9);
    sViewsWithIds.put(R.id.mDoParent, 10);
    sViewsWithIds.put(R.id.mRotateUodo, 11);
    sViewsWithIds.put(R.id.mRotateRedo, 12);
    sViewsWithIds.put(R.id.mBottomNavigationParent, 13);
  }

  public CupDesignFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots cover indices 0 through 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private CupDesignFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must line up with the superclass parameter order, for example bindings[13] is
    // mBottomNavigationParent and bindings[1] is mMainImage.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.FrameLayout) bindings[3]
        , (com.ralbenex.design.cup.widgets.CropImageView) bindings[4]
        , (com.ralbenex.design.phone.custom_view.VerticalSeekBar) bindings[9]
        , (com.ralbenex.design.cup.widgets.CupView) bindings[6]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.SeekBar) bindings[8]
        , (com.ralbenex.design.cup.widgets.ImageViewTouch) bindings[1]
        , (com.ralbenex.design.cup.widgets.RotateImageView) bindings[5]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.SeekBar) bindings[7]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // Only the two tag-found views have their tags cleared after mapping.
    this.mMainImage.setTag(null);
    this.rootLayout.setTag(null);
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
      // Reading and clearing in one locked step keeps an invalidation made during this pass from
      // being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int mainBgColorWhite = 0;

    // Example: after invalidateAll dirtyFlags is 0x1 and both blocks run; with flags at 0 neither
    // view is touched.
    if ((dirtyFlags & 0x1L) != 0) {
      // read (R.color.main_bg_color_white)
      mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
    }

    if ((dirtyFlags & 0x1L) != 0) {
      // Both views receive the same color resource id.
      DarkModeBindings.bindDarkBgColor(this.mMainImage, mainBgColorWhite);
      DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): R.color.main_bg_color_white
    flag mapping end*/
}
