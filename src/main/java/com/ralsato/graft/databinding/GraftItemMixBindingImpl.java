/*
 * Implements the mix item binding, which carries no variables. The constructor maps four views and
 * invalidates once, and executeBindings only clears the dirty flag, so the views keep whatever
 * state callers set on them directly. hasPendingBindings reports true only between an invalidate
 * and the next pass.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.ModeView;
import com.ralsato.graft.R;

public class GraftItemMixBindingImpl extends GraftItemMixBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The three child views are found by id and go into slots 1 to 3; slot 0 is the root
    // ConstraintLayout.
    sViewsWithIds.put(R.id.modeView, 1);
    sViewsWithIds.put(R.id.riv_item_img, 2);
    sViewsWithIds.put(R.id.aft_item_text, 3);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  public GraftItemMixBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public GraftItemMixBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order in this call must match the base constructor's parameters: text from 3, mode
    // view from 1 and image from 2.
    super(bindingComponent, root, 0, (AutoFitTextView) bindings[3], (ModeView) bindings[1], (CardImageView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag; setting it makes hasPendingBindings return true until
        // executeBindings runs.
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
    // No observable fields are tracked, since the base class was given a local field count of 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
