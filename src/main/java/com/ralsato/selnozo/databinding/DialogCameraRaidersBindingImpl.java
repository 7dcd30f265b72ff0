/*
 * Concrete binding for dialog_camera_raiders that looks up its eight id-bearing views and its root
 * ConstraintLayout once, at construction, and hands them to the parent. Its only state is the
 * dirty flag: invalidateAll sets it, executeBindings clears it, and nothing else is bound.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;

public class DialogCameraRaidersBindingImpl extends DialogCameraRaidersBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 8 hold the listed ids in the order they are registered; slot 0 belongs to the root.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imageView5, 1);
    sViewsWithIds.put(R.id.textView5, 2);
    sViewsWithIds.put(R.id.textView6, 3);
    sViewsWithIds.put(R.id.textView7, 4);
    sViewsWithIds.put(R.id.textView8, 5);
    sViewsWithIds.put(R.id.textView9, 6);
    sViewsWithIds.put(R.id.textView10, 7);
    sViewsWithIds.put(R.id.btn_ok, 8);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id and stores nothing, because this binding has no variable fields.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the count passed below is 0), so no field change ever
    // needs a rebind.
    return (false);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until the first executeBindings, because the constructor leaves the
    // flag at 1.
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  public DialogCameraRaidersBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public DialogCameraRaidersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order: btnOk comes from slot 8 and textView10 from slot 7,
    // matching the id registration above.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
