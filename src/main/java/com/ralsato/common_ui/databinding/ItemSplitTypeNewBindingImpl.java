/*
 * Concrete binding for item_split_type_new. mapBindings fills a three-slot array in which slot 0
 * is the root ConstraintLayout and sViewsWithIds puts tv_manual in slot 1 and tv_corner_mark in
 * slot 2. The second constructor passes those slots to the base class, keeps the root as
 * mboundView0, tags it with this binding and schedules a first rebind. With no variables or
 * observed fields, rebinding only clears mDirtyFlags.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public class ItemSplitTypeNewBindingImpl extends ItemSplitTypeNewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot order differs from the base constructor's parameter order: tv_manual gets slot
        // 1 but is that constructor's second argument.
        sViewsWithIds.put(R.id.tv_manual, 1);
        sViewsWithIds.put(R.id.tv_corner_mark, 2);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSplitTypeNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemSplitTypeNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, tv_corner_mark, goes first to become cornerMarkText, and slot 1, tv_manual,
        // second to become manualText; swapping these would cross the two fields.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used on the root, then setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with bit 0 under this binding's lock and
                // asks for a rebind.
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
        // Nothing is stored because no variables are declared; true comes back for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The only work in a rebind is clearing the flags, which makes hasPendingBindings
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
