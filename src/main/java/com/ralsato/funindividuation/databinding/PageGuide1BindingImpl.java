/*
 * Concrete binding for page_guide1, which has no variables and no expressions, so it only locates
 * views and tracks a dirty flag. The first constructor maps the inflated tree into a two-slot
 * array and chains to the second. The second hands slot 1 to the base class as flJump and keeps
 * slot 0 as the root ConstraintLayout. mDirtyFlags is guarded by synchronized(this): invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.ralsato.funindividuation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralsato.funindividuation.R;

public class PageGuide1BindingImpl extends PageGuide1Binding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // fl_jump is found by id and stored in slot 1, while slot 0 holds the root.
    sViewsWithIds.put(R.id.fl_jump, 1);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

  public PageGuide1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public PageGuide1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        );
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
    // Stores this binding on the root so it can later be looked up from that view.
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
    // The layout declares no variables, so the value is ignored and every id reports true.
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
      // There is nothing to apply; clearing the flag alone makes hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
