/*
 * Binds a layout built from a root ConstraintLayout, the add ImageView and an included
 * tool_bottom_control binding, which the constructor takes from a three-slot array before
 * scheduling a first pass. In mDirtyFlags, bit 0x2 is set by invalidateAll and makes
 * executeBindings apply dark-mode colors through DarkModeBindings. Bit 0x1 only records a
 * whole-object change reported by the included binding. Invalidation, pending checks, rebinding
 * and the lifecycle owner are all passed on to textBottom.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class ToolTextBindingImpl extends ToolTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Slot 0 is the root, slot 1 the add image and slot 2 the binding of the
        // tool_bottom_control include found under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"tool_bottom_control"}, new int[]{2}, new int[]{R.layout.tool_bottom_control});
        sViewsWithIds = null;
    }

    public ToolTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ToolTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The local field count of 1 matches slot 0, the only id onFieldChange handles.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[2]
        );
        this.add.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes textBottom a contained binding of this one before invalidateAll first reaches it.
        setContainedBinding(this.textBottom);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones starting value with bit 0x2, the only bit executeBindings
            // tests.
            mDirtyFlags = 0x2L;
        }
        textBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under the lock; textBottom is asked outside it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (textBottom.hasPendingBindings()) {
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
    public final boolean onBottomControlChange(com.ralsato.graft.databinding.ToolBottomControlBinding TextBottom, int fieldId) {
        // Only a whole-object change sets bit 0x1. Any other field id returns false and requests
        // no rebind.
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
        textBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a flag set while the views are being bound
        // survives until the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int AddColor=0;
        int BgColor=0;
        // After invalidateAll the snapshot is 0x2, so both color resource ids are set and applied
        // below. A snapshot of 0x1 alone leaves both at 0 and skips the block below.
        if ((dirtyFlags & 0x2L) != 0) {
                AddColor=com.ralsato.material.R.color.text_select_color1;
                BgColor=com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindTintDark(this.add,AddColor);
            DarkModeBindings.bindDarkBgColor(this.mboundView0,BgColor);
        }
        // The include rebinds on every pass, whichever bits were set.
        executeBindingsOn(textBottom);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
