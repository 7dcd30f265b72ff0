/*
 * Concrete sky-item binding that gathers the root ConstraintLayout and the three id'd views into
 * one array in a single mapBindings pass, then hands them to the abstract parent. It holds no
 * variables, so its dirty flag only records whether a rebind is pending. invalidateAll sets the
 * flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralsato.cutout.R;
import com.google.android.material.imageview.ShapeableImageView;

public class ItemSkyBindingImpl extends ItemSkyBinding {

  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {

    sViewsWithIds = new SparseIntArray();
    // Each value is a slot in the array that mapBindings fills. Slot 0 holds the root layout,
    // which is why four slots are requested for three ids.
    sViewsWithIds.put(R.id.rv_sky, 1);

    sViewsWithIds.put(R.id.item_lock, 2);

    sViewsWithIds.put(R.id.pb_download_bar, 3);

  }

  @NonNull
  public final ConstraintLayout constraintLayout;


  /**
   * Starts with every bit set (-1); the constructor's invalidateAll call narrows it to 0x1.
   */
  public long mDirtyFlags = -1L;


  public ItemSkyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ItemSkyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
       , (ImageView) bindings[2]
       , (ProgressBar) bindings[3]
       , (ShapeableImageView) bindings[1]
        );
    this.constraintLayout = (ConstraintLayout) bindings[0];
    // setRootTag below then stores this binding on the root view.
    this.constraintLayout.setTag(null);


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
      return mDirtyFlags != 0;
    }
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {

    // Stores nothing and reports every variable id as accepted.
    return true;
  }


  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the pending flag, because there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}
