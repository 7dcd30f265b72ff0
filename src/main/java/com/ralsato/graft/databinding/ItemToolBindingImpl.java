/*
 * Concrete binding for item_tool, with no variables and no observed fields. The two-argument
 * constructor maps the inflated tree into a three-slot array. The root is in slot 0, and through
 * sViewsWithIds iv_tool_img is in slot 1 and tv_tool_title in slot 2. The other constructor casts
 * those slots into the superclass fields. mDirtyFlags tracks pending work: invalidateAll sets it
 * to 1 and asks for a rebind, executeBindings clears it to 0 and updates no views, and
 * hasPendingBindings checks it for non-zero.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public class ItemToolBindingImpl extends ItemToolBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers here are slot indices that the constructor casts back by position, so they
        // must stay aligned with bindings[1] and bindings[2].
        sViewsWithIds.put(R.id.iv_tool_img, 1);
        sViewsWithIds.put(R.id.tv_tool_title, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so nothing from the mapping step stays on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Puts the binding in the pending state; it stays there until executeBindings runs.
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
            // No variables exist for this layout, so any id is accepted without effect and the
            // result is always true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The same monitor as invalidateAll guards the flag, so a reset cannot tear a concurrent
        // invalidate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
