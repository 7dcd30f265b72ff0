/*
 * Concrete binding for dialog_free_trial that maps the layout's seven views into an array, hands
 * six of them to the parent class and keeps the root ConstraintLayout itself. The layout declares
 * no variables, so the dirty flag only records whether a first pass is pending. The constructor
 * calls invalidateAll, which sets the single flag and schedules a rebind, and executeBindings just
 * clears it without touching any view.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public class DialogFreeTrialBindingImpl extends DialogFreeTrialBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Keys are view ids and values are slots in the bindings array; slot 0 is kept for the root,
    // so mapBindings is asked for 7 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialog_iv_top, 1);
    sViewsWithIds.put(R.id.dialog_tv_free_title, 2);
    sViewsWithIds.put(R.id.dialog_tv_free_content, 3);
    sViewsWithIds.put(R.id.dialog_tv_free_trial_go, 4);
    sViewsWithIds.put(R.id.dialog_tv_refuse, 5);
    sViewsWithIds.put(R.id.dialog_tv_free_trial_price, 6);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public DialogFreeTrialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public DialogFreeTrialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: content is slot 3 and title
    // slot 2, so bindings[3] comes before bindings[2], and price (slot 6) precedes refuse (slot
    // 5).
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[6]
      , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing under the lock pairs with invalidateAll and hasPendingBindings, which write and
    // read the same flag under the same lock.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
