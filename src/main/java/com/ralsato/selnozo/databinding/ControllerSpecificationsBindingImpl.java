/*
 * Concrete binding for controller_specifications. It locates the root and the RecyclerView, then
 * on each rebind passes a background color resource for the root to DarkModeBindings. Its only
 * state is mDirtyFlags, guarded by synchronized(this). invalidateAll sets flag 0x1 and requests a
 * rebind, and executeBindings clears the flag and applies the color.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.selnozo.R;
import com.ralsato.selnozo.widget.ColorConstraintLayout;

import app.darkmode.DarkModeBindings;

public class ControllerSpecificationsBindingImpl extends ControllerSpecificationsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The list is found by id into slot 1; the root fills slot 0 through its binding tag.
        sViewsWithIds.put(R.id.specifications_list, 1);
    }
    // views
    @NonNull
    public final ColorConstraintLayout mboundView0;

    public ControllerSpecificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots, indices 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ControllerSpecificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (ColorConstraintLayout) bindings[0];
        // Only the root carries a binding, so only its tag is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit. This narrows the flags to 0x1 and
        // schedules the first pass, which applies the background.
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
        // Reports true for any id without storing anything.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means an invalidateAll that runs afterward sets 0x1
        // again and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                DarkModeBindings.bindDarkBgColor(this.mboundView0, com.ralsato.material.R.color.main_bg_color_white);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
