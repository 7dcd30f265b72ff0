/*
 * Concrete binding for tool_tailoring. It maps the view tree into four slots, keeps the root
 * ConstraintLayout as rootLayout, and on a rebind gives that root a dark-mode background colour
 * before executing the nested bottom-control binding. mDirtyFlags uses bit 0x2 for a full
 * invalidate and bit 0x1 for a GraftRequestCodes.CODE_0 change reported by tailoringBottom;
 * executeBindings reads and clears it under the lock. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to tailoringBottom.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;
import com.ralsato.graft.GraftRequestCodes;

import app.darkmode.DarkModeBindings;

public class ToolTailoringBindingImpl extends ToolTailoringBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // There are four slots. Slot 0 is the root, which includes tool_bottom_control into slot 1,
    // and slots 2 and 3 hold rv_cutting_ratio and iv_switch, which are located by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
      new String[] {"tool_bottom_control"},
      new int[] {1},
      new int[] {R.layout.tool_bottom_control});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_cutting_ratio, 2);
    sViewsWithIds.put(R.id.iv_switch, 3);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ToolTailoringBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ToolTailoringBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of local fields and matches the single case in onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.tailoringBottom);
    setRootTag(root);
    // This runs after every field is assigned because it calls into tailoringBottom and schedules
    // the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial mask with bit 0x2 alone, since tailoringBottom is
        // invalidated separately on the next line.
        mDirtyFlags = 0x2L;
    }
    tailoringBottom.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Checked only after this binding's own mask is found clear, and outside the lock.
    if (tailoringBottom.hasPendingBindings()) {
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
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    tailoringBottom.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTailoringBottomChanged((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
    }
    return false;
  }
  /**
   * This handler is public final, unlike the private stickers handlers, but it works the same way:
   * CODE_0 sets bit 0x1 and returns true, and any other id returns false.
   */
  public final boolean onTailoringBottomChanged(com.ralsato.graft.databinding.ToolBottomControlBinding TailoringBottom, int fieldId) {
    if (fieldId == GraftRequestCodes.CODE_0) {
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
    synchronized(this) {
      // Copying and clearing under the lock keeps any bit set after the copy for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int AndroidColorIconMaterialRBgColorWhite = 0;

    boolean boolflag2  = (dirtyFlags & 0x2L) != 0;

    // If only bit 0x1 is set, the colour id stays 0 and the background call below is skipped; only
    // an invalidate sets 0x2.
    if (boolflag2) {
            AndroidColorIconMaterialRBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
    }
    int rootLayoutAndroidColorWhite = AndroidColorIconMaterialRBgColorWhite;

    if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, rootLayoutAndroidColorWhite);
    }
    // The nested binding executes on every pass, even when only the root's colour changed.
    executeBindingsOn(tailoringBottom);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): tailoringBottom
      flag 1 (0x2L): null
    flag mapping end*/
}
