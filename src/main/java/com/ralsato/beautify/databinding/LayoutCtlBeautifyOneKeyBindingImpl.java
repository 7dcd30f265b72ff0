/*
 * Builds and updates the one-key controller binding. Only one view receives data: rootLayout is
 * given a background color resource. The static tables size an eight-slot bindings array, and the
 * constructor casts each slot into a field. As in the other controller bindings, invalidateAll
 * sets bit 0x2, a whole-object change of the include sets bit 0x1, and executeBindings clears both
 * under synchronized(this). Invalidation, pending checks and the lifecycle owner are passed on to
 * incBottom.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class LayoutCtlBeautifyOneKeyBindingImpl extends LayoutCtlBeautifyOneKeyBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight slots: 0 is the root, 1 is rootLayout, 2 is the include, and 3 through 7
        // are the five views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // With only one tagged view besides the root, the include moves down to slot 2, while its
        // parent view is still slot 1.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ctl_beautify_common_bottom"},
            new int[] {2},
            new int[] {com.ralsato.beautify.R.layout.layout_ctl_beautify_common_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_compare, 3);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_undo, 4);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_redo, 5);
        sViewsWithIds.put(com.ralsato.beautify.R.id.textView, 6);
        sViewsWithIds.put(com.ralsato.beautify.R.id.beautify_seekBar, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutCtlBeautifyOneKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LayoutCtlBeautifyOneKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (the redo id) goes to the redo parameter and slot 4 (undo) to the undo parameter;
        // the indices must agree with sViewsWithIds.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.clBeautifyControllerWrapper.setTag(null);
        setContainedBinding(this.incBottom);
        // rootLayout is held only here because it is the single view that receives data.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This sets bit 0x2 so the first pass applies the background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops a pending 0x1 bit, but the include is invalidated right after
                // and is rebound on every pass.
                mDirtyFlags = 0x2L;
        }
        incBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending whenever the include does.
        if (incBottom.hasPendingBindings()) {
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
        // The include shares the parent's lifecycle owner.
        incBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the included binding, is observed.
                return onIncBottomFieldChanged((com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncBottomFieldChanged(com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding IncBottom, int fieldId) {
        switch (fieldId) {
            case com.ralsato.beautify.BeautifyFieldIds._all : {
                synchronized(this) {
                    // Setting 0x1 makes hasPendingBindings true until the next executeBindings
                    // clears it.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together, so a change arriving mid-pass waits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: a snapshot of 0x2 yields main_bg_color_white, while a snapshot of 0x1 yields 0,
        // which is never applied because the branch below is skipped.
        int mainBgColorWhite = (dirtyFlags & 0x2L) != 0 ? com.ralsato.material.R.color.main_bg_color_white : 0;
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
        }
        // The include is rebound on every pass, whichever bit was set.
        executeBindingsOn(incBottom);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incBottom
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
