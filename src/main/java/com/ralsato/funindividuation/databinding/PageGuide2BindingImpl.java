/*
 * Concrete binding for page_guide2 that applies dark-mode colors to the back icon and the hint
 * text. The constructor maps the tree into a four-slot array and passes slots 1, 3 and 2 to the
 * base class as ivBack, rvDrawingType and tvHint. It keeps slot 0 as the root ConstraintLayout.
 * invalidateAll sets bit 0x1 and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and, while that bit was set, calls DarkModeBindings with the
 * text_select_color1 resource.
 */
package com.ralsato.funindividuation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralsato.funindividuation.R;

import app.darkmode.DarkModeBindings;

public class PageGuide2BindingImpl extends PageGuide2Binding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the RecyclerView is found by id, in slot 3; slots 0 to 2 are filled with the views
    // whose tags the constructor clears.
    sViewsWithIds.put(R.id.rv_drawing_type, 3);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

  public PageGuide2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public PageGuide2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.ivBack.setTag(null);
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
    this.tvHint.setTag(null);
    setRootTag(root);
    // Marks the single flag so the colors are applied on the first rebind.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a flag set by a concurrent invalidateAll is seen
      // by the next pass rather than lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int bgDarkTextColorColor = 0;
    if ((dirtyFlags & 0x1L) != 0) {
      // This is a resource id, not a resolved color, and DarkModeBindings receives the same id for
      // both views.
      bgDarkTextColorColor = com.ralsato.material.R.color.text_select_color1;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        DarkModeBindings.bindTintDark(this.ivBack, bgDarkTextColorColor);
        DarkModeBindings.bindDarkTextColor(this.tvHint, bgDarkTextColorColor);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
