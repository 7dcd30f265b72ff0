/*
 * Binds edit_psd_layout, applying dark-mode colours to the root and four text views and keeping
 * the included toolbar binding in step. Two dirty bits drive it: 0x2 asks for the colours to be
 * applied, and 0x1 is set when the toolbar binding reports a whole-object change. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the toolbar binding as
 * well, so the pair behaves as one unit.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.darkmode.DarkModeBindings;

import com.ralsato.account.AccountCodes;
import com.ralsato.account.R;

public class EditPsdLayoutBindingImpl extends EditPsdLayoutBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // There are seven slots: 0 is the root, 1 to 4 are the text views, 5 is the included toolbar
    // and 6 is tv_confirm. The include entry on view 0 tells mapBindings to put the toolbar_layout
    // binding in slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_confirm, 6);
  }
  @NonNull
  public final TextView mboundView1;

  public EditPsdLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public EditPsdLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 counts the toolbar binding as the single observed field, which is local id 0 in
    // onFieldChange. The EditTexts come from slot 4 (etConPsd), slot 3 (etNewPsd) and slot 2
    // (etOldPsd).
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[0]
        , (EditText) bindings[4]
        , (EditText) bindings[3]
        , (EditText) bindings[2]
        , (ToolbarLayoutBinding) bindings[5]
        , (TextView) bindings[6]
        );
    this.rootLayout.setTag(null);
    this.confirmPsdEdit.setTag(null);
    this.newPsdEdit.setTag(null);
    this.oldPsdEdit.setTag(null);
    // Registers the toolbar binding as a child so it is rebound along with this one.
    setContainedBinding(this.toolbarLayout);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x2 is set, which means the colours must be reapplied. The toolbar's own state is
        // reset by its invalidateAll on the next line, not by bit 0x1.
        mDirtyFlags = 0x2L;
    }
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the toolbar counts as pending here.
    if (toolbarLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the toolbar binding observes the same lifecycle as its parent.
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeToolbarLayout((ToolbarLayoutBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only a whole-object change (AccountCodes.FIELD_ALL) sets bit 0x1 and returns true. Any other
   * field id leaves the flags alone and returns false.
   */
  private boolean onChangeToolbarLayout(ToolbarLayoutBinding ToolbarLayout, int fieldId) {
    if (fieldId == AccountCodes.FIELD_ALL) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a change that arrives during this pass
    // sets new bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        int androidxDatabindingViewDataBindingSafeUnboxColorAndroidColorTextColor1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxColorAndroidColorBlack = 0;

        if ((dirtyFlags & 0x2L) != 0) {



                // These are colour resource ids, not resolved colour values, and they are passed
                // unchanged to the DarkModeBindings helpers.
                androidxDatabindingViewDataBindingSafeUnboxColorAndroidColorTextColor1 = com.ralsato.material.R.color.text_select_color1;
                androidxDatabindingViewDataBindingSafeUnboxColorAndroidColorBlack = com.ralsato.material.R.color.main_bg_color_white;
        }
        // Bit 0x1 alone, set by a toolbar change, skips this block. For example, with dirtyFlags
        // 0x1 both checks are false and only the toolbar is executed; only a full invalidation
        // repaints the colours.
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxColorAndroidColorBlack);
            DarkModeBindings.bindDarkTextColor(this.confirmPsdEdit, androidxDatabindingViewDataBindingSafeUnboxColorAndroidColorTextColor1);
            DarkModeBindings.bindDarkTextColor(this.newPsdEdit, androidxDatabindingViewDataBindingSafeUnboxColorAndroidColorTextColor1);
            DarkModeBindings.bindDarkTextColor(this.oldPsdEdit, androidxDatabindingViewDataBindingSafeUnboxColorAndroidColorTextColor1);
            DarkModeBindings.bindDarkTextColor(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxColorAndroidColorTextColor1);
        }
        // Runs the toolbar's pending bindings on every pass, whether or not any of this binding's
        // bits were set.
        executeBindingsOn(toolbarLayout);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbarLayout
      flag 1 (0x2L): null
    flag mapping end*/
}
