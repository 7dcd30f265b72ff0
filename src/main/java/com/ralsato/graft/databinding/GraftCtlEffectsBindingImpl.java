/*
 * Builds the concrete effects binding. mapBindings fills an eight-slot array: the root in slot 0,
 * the indicator and view pager in slots 1 and 2, and the five views listed in sViewsWithIds in
 * slots 3 to 7. The constructor passes those views to the base class, clears the tags on the root,
 * indicator and pager, and schedules a first pass. On each pass with bit 0x1 set, executeBindings
 * applies one dark-mode background colour resource to the indicator, the root and the pager.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.MyViewPager;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlEffectsBindingImpl extends GraftCtlEffectsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 are not listed here; mapBindings fills them from the views' own binding tags,
    // which the constructor then clears.
    sViewsWithIds.put(R.id.ll_filter_range, 3);
    sViewsWithIds.put(R.id.sb_val1, 4);
    sViewsWithIds.put(R.id.sb_val2, 5);
    sViewsWithIds.put(R.id.sb_val3, 6);
    sViewsWithIds.put(R.id.sb_val4, 7);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public GraftCtlEffectsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size of 8 covers the root, the two tagged views and the five id'd views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public GraftCtlEffectsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[3], (MagicIndicator) bindings[1], (IndicatorSeekBar) bindings[4], (IndicatorSeekBar) bindings[5], (IndicatorSeekBar) bindings[6], (TextRangeSeekbar) bindings[7], (MyViewPager) bindings[2]);
    // The tags are cleared after mapping, one for each tagged view read from the array.
    this.magicIndicator.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.viewPagerFilter.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the single bit tested in executeBindings, so that the next pass recolours all three
      // views.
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
    // Any id is reported as set, although nothing is stored.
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
    int androidDrawableColorBg = 0;
    synchronized(this) {
      // The flags are copied and then zeroed inside the lock, so later invalidations are not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if((dirtyFlags & 0x1L) != 0) {

      androidDrawableColorBg = com.ralsato.material.R.color.main_bg_color_white;
    }
    // Example: with the flags at 0x1, all three calls receive the same colour resource; if the
    // flags are 0, none of the three views is touched.
    if ((dirtyFlags & 0x1L) != 0) {
      DarkModeBindings.bindDarkBgColor(this.magicIndicator, androidDrawableColorBg);
      DarkModeBindings.bindDarkBgColor(this.rootLayout, androidDrawableColorBg);
      DarkModeBindings.bindDarkBgColor(this.viewPagerFilter, androidDrawableColorBg);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
