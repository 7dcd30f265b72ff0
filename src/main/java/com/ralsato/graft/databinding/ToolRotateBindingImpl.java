/*
 * Concrete binding for the rotate tool: it scans the inflated tree into four slots, wires the
 * included tool_bottom_control binding in as a child, and applies the dark-mode background to the
 * root. Dirty state lives in mDirtyFlags, where 0x2 means a full rebind and 0x1 marks that the
 * child reported a change. Invalidation, pending checks, the lifecycle owner and execution are
 * each passed on to the child after this binding handles its own part, so the two rebind as one
 * unit.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class ToolRotateBindingImpl extends ToolRotateBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The root (index 0) holds one include, tool_bottom_control, whose binding lands in slot
        // 1, while slots 2 and 3 come from the ids below.
        includes.setIncludes(0
            , new String[] {"tool_bottom_control"}
            , new int[] {1}
            , new int[] {R.layout.tool_bottom_control});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selTextView, 2);
        sViewsWithIds.put(R.id.tsb_brush_size, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ToolRotateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }

    public ToolRotateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the child binding, observed as local field id 0.
        super(bindingComponent, root, 1
                , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[1]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
                , (com.ralsato.common_ui.simple.SimpleSeekBar) bindings[3]
        );
        // Registers the child binding as contained in this one, so its rebinds run from this
        // binding's executeBindings.
        setContainedBinding(this.colorBrushBottom);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        colorBrushBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here even when this binding's own flags are
        // clear.
        if (colorBrushBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.colorBrushBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBottomControlChanged((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomControlChanged(com.ralsato.graft.databinding.ToolBottomControlBinding BottomControl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    // Bit 0x1 is never read in executeBindings; it only keeps hasPendingBindings
                    // true until the next pass clears the flags.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;

        // Example: after invalidateAll the flags are 0x2, so the background is applied; after only
        // a child change they are 0x1, so the background is skipped and only the child is
        // executed.
        if ((dirtyFlags & 0x2L) != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
        }
        executeBindingsOn(colorBrushBottom);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
