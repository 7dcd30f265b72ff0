/*
 * Binds a layout made of a root ConstraintLayout and an included tool_bottom_control, which
 * mapBindings supplies as slots 0 and 1 of a two-slot array. Its one binding step sets the root's
 * dark-mode background through DarkModeBindings when bit 0x2, set by invalidateAll, is dirty. Bit
 * 0x1 only records a whole-object change reported by the included binding. Invalidation, pending
 * checks, rebinding and the lifecycle owner are all passed on to BottomControl.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class ToolToneBindingImpl extends ToolToneBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Two slots: setIncludes puts the binding of the include found under the root (slot 0)
        // into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"tool_bottom_control"}, new int[]{1}, new int[]{R.layout.tool_bottom_control});
        // No views are found by id alone; only the root and the include are mapped.
        sViewsWithIds = null;
    }

    public ToolToneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ToolToneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[1]
        );
        // Makes BottomControl a contained binding of this one before the first invalidateAll
        // reaches it.
        setContainedBinding(this.BottomControl);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Example: the next executeBindings reads 0x2, clears it and sets the root background
            // to main_bg_color_white.
            mDirtyFlags = 0x2L;
        }
        BottomControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (BottomControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBottomControlChange((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomControlChange(com.ralsato.graft.databinding.ToolBottomControlBinding BottomControl, int fieldId) {
        // Only a whole-object change marks bit 0x1. Other field ids return false, so no rebind is
        // requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        BottomControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int BgColor=0;
        // With only bit 0x1 set, BgColor stays 0 and the block below leaves the background
        // untouched.
        if ((dirtyFlags & 0x2L) != 0) {
                BgColor=com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mboundView0,BgColor);
        }
        // The include rebinds on every pass, even when none of this binding's bits were set.
        executeBindingsOn(BottomControl);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
