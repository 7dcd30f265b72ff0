/*
 * Turns the controller_clothing view tree into a binding. mapBindings fills a five-slot array: the
 * root goes in slot 0 and four views are found through the id table. The second constructor casts
 * each slot into its field. With no variables and no expressions, a rebind does nothing but reset
 * mDirtyFlags, which each method touches under the instance lock.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.selnozo.R;

/**
 * Binds R.layout.controller_clothing: no variables, its views are found by id.
 */
public class ControllerClothingBindingImpl extends ControllerClothingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers fix the casts in the constructor: stv_woman lands in slot 1 and so in
        // womanSelector, and clothing_list lands in slot 4 and so in clothingList.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stv_woman, 1);
        sViewsWithIds.put(R.id.stv_man, 2);
        sViewsWithIds.put(R.id.stv_child, 3);
        sViewsWithIds.put(R.id.clothing_list, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ControllerClothingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root plus the four views in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ControllerClothingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SelTextView) bindings[1]
            , (SelTextView) bindings[2]
            , (SelTextView) bindings[3]
            , (RecyclerView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones starting flags to 0x1 and schedules the first rebind.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Once this is cleared, hasPendingBindings answers false until invalidateAll sets the
            // bit again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
