/*
 * Concrete binding for tool_gradient. It maps its seven slots once, then on each pass binds the
 * root background and rebinds the included bottom control. Construction fills the slots through
 * sIncludes and sViewsWithIds, passes them to the superclass, links the child binding and calls
 * invalidateAll. Change reports from the included control reach onBottomControlFieldChange and set
 * bit 0x1, while invalidateAll sets bit 0x2. executeBindings consumes both bits under the object's
 * lock.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.darkmode.DarkModeBindings;

public class ToolGradientBindingImpl extends ToolGradientBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: 0 is the root, 1 is the include, and 2 to 6 are the views with
        // ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"tool_bottom_control"},
            new int[] {1},
            new int[] {com.ralsato.graft.R.layout.tool_bottom_control});
        // Slot numbers must match the constructor's indexes. For example, tsb_gradient_hsv at slot
        // 2 becomes tsbGradientHsv, and tsb_gradient_alpha at slot 3 becomes tsbGradientAlpha.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralsato.graft.R.id.tsb_gradient_hsv, 2);
        sViewsWithIds.put(com.ralsato.graft.R.id.tsb_gradient_alpha, 3);
        sViewsWithIds.put(com.ralsato.graft.R.id.tsb_gradient_range, 4);
        sViewsWithIds.put(com.ralsato.graft.R.id.iv_left, 5);
        sViewsWithIds.put(com.ralsato.graft.R.id.iv_right, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0x1: included bottom control changed, bit 0x2: root background must be bound
    public long dirtyFlags = -1L;
    public ToolGradientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ToolGradientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, so bindings[3] is passed before
        // bindings[2].
        super(bindingComponent, root, 1
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[3]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[2]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[4]
            );
        // Links the included binding to this one before invalidateAll calls into it.
        setContainedBinding(this.gradientBottom);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so an earlier 0x1 bit and the initial -1 are
                // replaced by the background bit alone.
                dirtyFlags = 0x2L;
        }
        gradientBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any local bit is set or the included control has pending work of its
        // own.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (gradientBottom.hasPendingBindings()) {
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
        // Only local field 0, the included control, is watched; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onBottomControlFieldChange((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onBottomControlFieldChange(com.ralsato.graft.databinding.ToolBottomControlBinding BottomControl, int fieldId) {
        switch (fieldId) {
            // Only fieldId CODE_0 sets bit 0x1 and returns true, which asks the base class for a
            // rebind.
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
        this.gradientBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step, so a change that arrives during the pass
        // is kept for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int bindingLayoutGradient0 = 0;
        // Only bit 0x2 selects main_bg_color_white for bindDarkBgColor on the root; a child-only
        // change (bit 0x1) skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            bindingLayoutGradient0 = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, bindingLayoutGradient0);
        }
        // The included control is rebound on every pass, whichever bit was set.
        executeBindingsOn(gradientBottom);
    }
}
