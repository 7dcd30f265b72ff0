/*
 * Concrete binding for page_moret_emplate that stores a MoreTemplatePage variable and applies
 * dark-mode colors to the back icon, the root background and the title. The constructor maps the
 * tree into a four-slot array and hands slots 3, 1 and 2 to the base class as colorList, ivBack
 * and tvTitle. It keeps slot 0 as the root ConstraintLayout and then calls invalidateAll, which
 * sets flag bit 0x2. executeBindings takes and clears the flags under the lock. When that bit is
 * set, it uses main_bg_color_white for the root and text_select_color1 for the icon tint and the
 * title color.
 */
package com.ralsato.funindividuation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralsato.funindividuation.R;
import com.ralsato.funindividuation.page.MoreTemplatePage;
import com.ralsato.funindividuation.ActionCodes;

import app.darkmode.DarkModeBindings;

public class PageMoretEmplateBindingImpl extends PageMoretEmplateBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only colorList is found by id, in slot 3; slots 0 to 2 are the views whose tags the
    // constructor clears.
    sViewsWithIds.put(R.id.color_list, 3);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

  public PageMoretEmplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public PageMoretEmplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.ivBack.setTag(null);
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the one executeBindings tests, so setting it is what makes the colors apply
        // on the next pass.
        mDirtyFlags = 0x2L;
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
      // Only ActionCodes.MORE_TEMPLATE_PAGE is accepted; any other id leaves the binding unchanged
      // and reports false. The cast throws ClassCastException for a non-null value of another
      // type.
      if (ActionCodes.MORE_TEMPLATE_PAGE == variableId) {
          setMoreTemplatePage((MoreTemplatePage) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setMoreTemplatePage(@Nullable MoreTemplatePage Fragment) {
    // Stores the reference only: no flag is set and no rebind is requested, and executeBindings
    // does not read it.
    this.mMoreTemplatePage = Fragment;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int bgdarkWhiteColor = 0;
    int bgdarkTextColorColor = 0;
    // Once the flags have been cleared, both ids stay 0 and the calls below are skipped.
    if ((dirtyFlags & 0x2L) != 0) {
      bgdarkWhiteColor = com.ralsato.material.R.color.main_bg_color_white;
      bgdarkTextColorColor = com.ralsato.material.R.color.text_select_color1;
    }
    if ((dirtyFlags & 0x2L) != 0) {
        DarkModeBindings.bindTintDark(this.ivBack, bgdarkTextColorColor);
        DarkModeBindings.bindDarkBgColor(this.constraintRoot, bgdarkWhiteColor);
        DarkModeBindings.bindDarkTextColor(this.tvTitle, bgdarkTextColorColor);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
