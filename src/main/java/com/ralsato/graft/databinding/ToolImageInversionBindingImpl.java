/*
 * Concrete binding for tool_image_inversion. It maps three slots once and then, on each pass,
 * binds the root background and rebinds the included bottom control. The constructor hands the
 * slots to the superclass, links the child and calls invalidateAll, which sets bit 0x2. A change
 * report from the child arrives through onFieldChange and sets bit 0x1. dirtyFlags is always
 * touched under the object's monitor.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.darkmode.DarkModeBindings;

public class ToolImageInversionBindingImpl extends ToolImageInversionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are three slots: 0 is the root, 1 is the include, and 2 is the RecyclerView.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"tool_bottom_control"},
            new int[] {1},
            new int[] {com.ralsato.graft.R.layout.tool_bottom_control});
        // rv_inversion_mode must sit at slot 2, the index the constructor reads for
        // rvInversionMode.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralsato.graft.R.id.rv_inversion_mode, 2);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0x1: included bottom control changed, bit 0x2: root background must be bound
    public long dirtyFlags = -1L;
    public ToolImageInversionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ToolImageInversionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; local field 0 is the included control.
        super(bindingComponent, root, 1
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Links the included binding to this one before invalidateAll calls into it.
        setContainedBinding(this.imageInversionBottom);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1 bit and leaves only the background bit.
                dirtyFlags = 0x2L;
        }
        imageInversionBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any local bit is set or the included control still has work pending.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (imageInversionBottom.hasPendingBindings()) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onBottomControlFieldChange((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onBottomControlFieldChange(com.ralsato.graft.databinding.ToolBottomControlBinding BottomControl, int fieldId) {
        switch (fieldId) {
            // Only fieldId CODE_0 sets bit 0x1 and returns true to request a rebind; other ids
            // return false.
            case com.ralsato.graft.GraftRequestCodes.CODE_0 :
                {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.imageInversionBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives mid-pass is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int bindingLayoutimageInversion0 = 0;
        // Only bit 0x2 passes main_bg_color_white to bindDarkBgColor for the root; with only bit
        // 0x1 set, the background step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            bindingLayoutimageInversion0 = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, bindingLayoutimageInversion0);
        }
        // The child is rebound on every pass, regardless of which bit was set.
        executeBindingsOn(imageInversionBottom);
    }
}
