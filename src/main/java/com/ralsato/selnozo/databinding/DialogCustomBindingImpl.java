/*
 * Concrete binding for dialog_custom. One mapBindings pass collects the root ConstraintLayout and
 * fourteen id-bearing views into an array, and the constructor forwards them to the parent in
 * parameter order. A dirty flag tracks pending work, but with no variables or observed fields,
 * executeBindings only clears it and setVariable stores nothing.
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

public class DialogCustomBindingImpl extends DialogCustomBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Assigns slots 1 to 14 in the order the ids are registered. Index 0 is reserved for the root,
   * hence the array size of 15 requested below.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.rg_unit, 2);
    sViewsWithIds.put(R.id.rb_unit_mm, 3);
    sViewsWithIds.put(R.id.rb_unit_px, 4);
    sViewsWithIds.put(R.id.tv_width, 5);
    sViewsWithIds.put(R.id.et_width, 6);
    sViewsWithIds.put(R.id.tv_height, 7);
    sViewsWithIds.put(R.id.et_height, 8);
    sViewsWithIds.put(R.id.tv_dpi, 9);
    sViewsWithIds.put(R.id.et_dpi, 10);
    sViewsWithIds.put(R.id.tv_format_type, 11);
    sViewsWithIds.put(R.id.split_line, 12);
    sViewsWithIds.put(R.id.negative, 13);
    sViewsWithIds.put(R.id.positive, 14);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every field, so an observable change never makes the base class schedule a
    // rebind.
    return (false);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means work is pending; 1 suffices because there is a single flag to
        // track.
        mDirtyFlags = 1L;
    }
    // Schedules executeBindings rather than running it immediately.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  public DialogCustomBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public DialogCustomBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast takes the slot of the matching id: etDpi is slot 10, etHeight slot 8 and etWidth
    // slot 6, down to tvWidth at slot 5.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[10]
        , (android.widget.EditText) bindings[8]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.RadioButton) bindings[3]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioGroup) bindings[2]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root view's plain tag after the lookup, before setRootTag links the view to this
    // binding.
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
