/*
 * Concrete binding for item_path_text, with no variables and no observed fields. The two-argument
 * constructor collects views into an array through mapBindings, which puts the root at index 0
 * and, through sViewsWithIds, puts riv_item_img at index 1. It then passes that array to the
 * three-argument constructor. mDirtyFlags records whether a rebind is pending: invalidateAll sets
 * it to 1 and requests a rebind, executeBindings clears it to 0 without changing any view, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public class ItemPathTextBindingImpl extends ItemPathTextBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 1 must match the bindings[1] cast in the constructor; changing one without the
        // other would cast the wrong view.
        sViewsWithIds.put(R.id.riv_item_img, 1);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPathTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 2 covers index 0 for the root and index 1 for the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemPathTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.card.CardImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so nothing from the mapping step stays on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag, so the binding counts as pending until executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a concurrent executeBindings from clearing the flag halfway through this
        // write.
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
            // The layout declares no variables, so any id is accepted and nothing is stored; the
            // result is always true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, matching the zero local fields passed to the superclass.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
