/*
 * Concrete video-portrait binding that uses one mapBindings pass to collect the root
 * ConstraintLayout, the rounded image and the prompt text into an array for the abstract parent.
 * With no variables, the dirty flag only marks a pending rebind. invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralsato.cutout.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemVideoPortraitBindingImpl extends ItemVideoPortraitBinding {

  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {

    sViewsWithIds = new SparseIntArray();
    // Values are slots in the mapBindings array. Slot 0 holds the root, so three slots cover the
    // two ids.
    sViewsWithIds.put(R.id.rounded_image, 1);

    sViewsWithIds.put(R.id.tv_prompt, 2);

  }

  @NonNull
  public final ConstraintLayout constraintLayout;


  /**
   * All bits are set (-1) until the constructor's invalidateAll sets the flag to 0x1.
   */
  public long mDirtyFlags = -1L;


  public ItemVideoPortraitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public ItemVideoPortraitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
       , (RoundedImageView) bindings[1]
       , (TextView) bindings[2]
        );
    this.constraintLayout = (ConstraintLayout) bindings[0];
    // setRootTag then attaches this binding to the root view.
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

    // Nothing is stored; any variable id is reported as accepted.
    return true;
  }


  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flag, since there is nothing to evaluate.
      mDirtyFlags = 0;
    }
  }
}
