/*
 * Concrete binding for the acne layout that nests the common bottom bar and coordinates binding
 * passes with it. It maps ten slots, with the include sitting inside the view in slot 1, registers
 * the child as a contained binding and schedules a first pass. Invalidation, pending-binding
 * checks and the lifecycle owner are all forwarded to the child. executeBindings colors the inner
 * container from bit 1 of its flags and then runs the child's pass, so parent views are always
 * handled before the bottom bar.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;
import com.ralsato.beautify.BeautifyFieldIds;

import app.darkmode.DarkModeBindings;

public class LayoutCtlBeautifyEliminateAcneBindingImpl extends LayoutCtlBeautifyEliminateAcneBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 10 matches the slot count; setIncludes says that the view in slot 1 holds
        // one include of layout_ctl_beautify_common_bottom, whose binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1
                , new String[] {"layout_ctl_beautify_common_bottom"}
                , new int[] {2}
                , new int[] {com.ralsato.beautify.R.layout.layout_ctl_beautify_common_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-mapped views fill slots 3 to 9, and slots 0 to 2 come from binding tags and the
        // include entry.
        sViewsWithIds.put(R.id.iv_beautify_controller_scale_mode, 3);
        sViewsWithIds.put(R.id.iv_beautify_controller_compare, 4);
        sViewsWithIds.put(R.id.iv_beautify_controller_undo, 5);
        sViewsWithIds.put(R.id.iv_beautify_controller_redo, 6);
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.beautify_seekBar, 8);
        sViewsWithIds.put(R.id.tv_beautify_seek_bar_value, 9);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public LayoutCtlBeautifyEliminateAcneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LayoutCtlBeautifyEliminateAcneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0 for the bottom binding, which is the id that onFieldChange
        // switches on. Slot 0, the root, becomes controllerWrapper, while slot 1 is a separate
        // inner container.
        super(bindingComponent, root, 1
            , (android.widget.SeekBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.controllerWrapper.setTag(null);
        // Marks this binding as the child's container, so changes reported by the child reach this
        // binding.
        setContainedBinding(this.bottomBinding);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Slot 1 is the view that receives the background color in executeBindings.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1, the full-rebind bit, and clears bit 0; then the child is invalidated
                // too, so both layouts repaint their colors.
                mDirtyFlags = 0x2L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // 0.
        if (bottomBinding.hasPendingBindings()) {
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
        // Forwarding keeps the included bar under the same lifecycle owner as its container.
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the bottom binding; any other id falls through to false.
                return onChangeBottomBinding((com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBottomBinding(com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding BottomBinding, int fieldId) {
        // Only the notification for all fields marks a change; a notification for any other single
        // field id is ignored and returns false.
        if (fieldId == BeautifyFieldIds._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;

        // Only bit 1 is tested here. After invalidateAll, dirtyFlags is 0x2, so the background is
        // set once, and a pass with no invalidation leaves it untouched.
        if ((dirtyFlags & 0x2L) != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mboundView1, mainBgColorWhite);
        }
        // The child's pass runs on every call, after this binding's own work, and the child's
        // dirty flags decide what it re-applies.
        executeBindingsOn(bottomBinding);
    }
    // bit 0: included bottom binding changed, bit 1: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
