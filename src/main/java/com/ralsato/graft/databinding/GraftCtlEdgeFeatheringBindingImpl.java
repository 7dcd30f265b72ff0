/*
 * Builds the concrete edge-feathering binding. mapBindings places the root in slot 0 and the
 * title, radius seek bar and tag in slots 1 to 3, and the constructor passes those views to the
 * base class. Dirty state is a single bit, 0x1: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it and then applies a dark-mode background colour resource to the root.
 * setVariable accepts any id without storing anything.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlEdgeFeatheringBindingImpl extends GraftCtlEdgeFeatheringBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The slot numbers fix the array indexes read in the constructor: title 1, seek bar 2, tag 3,
    // with the root in slot 0.
    sViewsWithIds.put(R.id.stv_title, 1);
    sViewsWithIds.put(R.id.isb_graft_radius, 2);
    sViewsWithIds.put(R.id.stv_tag, 3);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public GraftCtlEdgeFeatheringBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 4 is the root plus the three listed ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public GraftCtlEdgeFeatheringBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base takes the seek bar, the tag and then the title, so the indexes are passed as 2, 3
    // and 1 rather than in slot order.
    super(bindingComponent, root, 0, (IndicatorSeekBar) bindings[2], (SelTextView) bindings[3], (SelTextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit tested by executeBindings, so setting it schedules the background
      // pass.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id and stores nothing, because this binding holds no variables.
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
    int mainBgColorWhite = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so an invalidation during the pass leaves
      // a bit set for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: the flags are 0x1 after invalidateAll, 0x1 & 0x1 is nonzero, and the colour is
    // applied; with flags 0 both branches are skipped.
    if ((dirtyFlags & 0x1L) != 0) {
      mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
