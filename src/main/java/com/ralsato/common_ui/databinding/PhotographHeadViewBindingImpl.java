/*
 * Concrete binding for the photograph head layout. It collects the layout's views into an
 * eight-slot array by id, casts them into PhotographHeadViewBinding's fields, and tracks a dirty
 * flag. Unlike the palette binding it keeps no separate root field, because headLayout is itself
 * slot 0. Construction ends with invalidateAll, and executeBindings sets no view property and only
 * clears the flag.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.selection.SelImageView;

public class PhotographHeadViewBindingImpl extends PhotographHeadViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for each id; slot 0 is the root. The ids do not match the field names:
        // iv_cutoff is slot 2 for cutoffImage, cl_cutoff is slot 3 for cutoffLayout,
        // iv_cutoff_temp is slot 4 for cutoffTempImage and iv_cutoff_show is slot 5 for
        // cutoffShowImage.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.iv_cutoff, 2);
        sViewsWithIds.put(R.id.cl_cutoff, 3);
        sViewsWithIds.put(R.id.iv_cutoff_temp, 4);
        sViewsWithIds.put(R.id.iv_cutoff_show, 5);
        sViewsWithIds.put(R.id.flash, 6);
        sViewsWithIds.put(R.id.switch_lens, 7);
    }

    public PhotographHeadViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public PhotographHeadViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent's fields. headLayout takes bindings[0], the root,
        // so headLayout and root are the same view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (SelImageView) bindings[2]
            , (SelImageView) bindings[5]
            , (SelImageView) bindings[4]
            , (ImageView) bindings[7]
            );
        // Clears the root's tag through headLayout, then setRootTag links this binding to root.
        this.headLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a rebind as pending. requestRebind runs after the lock is released.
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
        // With zero local fields there is nothing watched, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag. After it, hasPendingBindings reports false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
