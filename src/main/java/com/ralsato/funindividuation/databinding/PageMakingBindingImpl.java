/*
 * Concrete binding for page_making that gives the root and the source image dark-mode background
 * drawables. The constructor maps the tree into a six-slot array, passes all six slots to the base
 * class and clears the tags of slots 0 and 1. The dirty flag starts as all ones. invalidateAll
 * narrows it to 0x1 and requests a rebind. executeBindings takes and clears the flag under the
 * lock, then calls DarkModeBindings.bindDarkBgDrawable once for each of the two views.
 */
package com.ralsato.funindividuation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralsato.funindividuation.R;

import app.darkmode.DarkModeBindings;

public class PageMakingBindingImpl extends PageMakingBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.fl_scan, 2);
    sViewsWithIds.put(R.id.linearLayout, 3);
    sViewsWithIds.put(R.id.spin_kit, 4);
    // These four views are found by id in slots 2 to 5; slots 0 and 1, clRoot and ivSrcImage, are
    // the two whose tags the constructor clears.
    sViewsWithIds.put(R.id.tv_reselect, 5);
  }

  public PageMakingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public PageMakingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: ivSrcImage is in slot 1 while flScan is in slot 2,
    // so the casts read slots 0, 2, 1, 3, 4, 5.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (com.github.ybq.android.spinkit.SpinKitView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.clRoot.setTag(null);
    this.ivSrcImage.setTag(null);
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
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int bgsolidColorBgdrawable = 0;
    int bgdarkBgDrawable = 0;
    // Both drawables are chosen only when bit 0x1 is set, which happens after invalidateAll. A
    // pass with no flags leaves both at 0 and skips the calls below.
    if ((dirtyFlags & 0x1L) != 0) {
      bgsolidColorBgdrawable = R.drawable.shape_white_top_r10;
      bgdarkBgDrawable = R.drawable.shape_color_f5f5f5_r10;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        DarkModeBindings.bindDarkBgDrawable(this.clRoot, bgsolidColorBgdrawable);
        DarkModeBindings.bindDarkBgDrawable(this.ivSrcImage, bgdarkBgDrawable);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
