/*
 * Concrete binding for layout_controller_bottom that applies color resources to the container,
 * close icon and title, and forwards binding passes to whatever the three stubs have inflated. The
 * constructor maps eight slots, wraps the stubs in proxies linked back to this binding, clears
 * tags and marks bit 0x1 dirty. executeBindings snapshots and clears the flags under the lock,
 * then applies the colors and runs each inflated stub's binding.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.selnozo.R;

import app.darkmode.DarkModeBindings;

public class LayoutControllerBottomBindingImpl extends LayoutControllerBottomBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the stubs and the confirm icon are found by id, in slots 4 to 7. Slots 1 to 3
    // (container, close icon, title) are filled by mapBindings from the views' binding tags, and
    // slot 0 is the root, hence the count of 8.
    sViewsWithIds.put(R.id.eraser_stub, 4);
    sViewsWithIds.put(R.id.move_stub, 5);
    sViewsWithIds.put(R.id.specifications_stub, 6);
    sViewsWithIds.put(R.id.iv_confirm, 7);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutControllerBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public LayoutControllerBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , new ViewStubProxy((ViewStub) bindings[4])
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , new ViewStubProxy((ViewStub) bindings[5])
        , new ViewStubProxy((ViewStub) bindings[6])
        , (android.widget.TextView) bindings[3]
        );
    // These tags are cleared after mapBindings has read them; the confirm icon was found by id, so
    // its tag is left alone.
    this.bottomLayout.setTag(null);
    this.eraserStub.setContainingBinding(this);
    this.closeIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.moveStub.setContainingBinding(this);
    this.specificationsStub.setContainingBinding(this);
    this.title.setTag(null);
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
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Copying and zeroing under the lock means a concurrent invalidateAll sets the bit again
        // for the next pass instead of being lost in this one.
        mDirtyFlags = 0;
    }
    int colorIds = 0;
    int colorIds1 = 0;
    // After construction or invalidateAll the flags equal 0x1, so the colors are applied; on a
    // pass with no bits set, both color ids stay 0 and nothing is applied.
    if ((dirtyFlags & 0x1L) != 0) {
      // read com.ralsato.material.R.color.main_bg_color_white
      colorIds = com.ralsato.material.R.color.main_bg_color_white;
      // read com.ralsato.material.R.color.text_select_color1
      colorIds1 = com.ralsato.material.R.color.text_select_color1;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      DarkModeBindings.bindDarkBgColor(this.bottomLayout, colorIds);
      DarkModeBindings.bindTintDark(this.closeIcon, colorIds1);
      DarkModeBindings.bindDarkTextColor(this.title, colorIds1);
    }
    // getBinding stays null until a stub has been inflated, so stubs that were never inflated are
    // skipped on every pass.
    if (this.eraserStub.getBinding() != null) {
      androidx.databinding.ViewDataBinding.executeBindingsOn(this.eraserStub.getBinding());
    }
    if (this.moveStub.getBinding() != null) {
      androidx.databinding.ViewDataBinding.executeBindingsOn(this.moveStub.getBinding());
    }
    if (this.specificationsStub.getBinding() != null) {
      androidx.databinding.ViewDataBinding.executeBindingsOn(this.specificationsStub.getBinding());
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
