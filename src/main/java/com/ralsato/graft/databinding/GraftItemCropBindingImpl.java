/*
 * Binds the crop item layout's root ConstraintLayout, a RatioImageView and a SelTextView to the
 * fields of GraftItemCropBinding, with no layout variables or observed fields. The two-argument
 * constructor collects the inflated views by id into an array, and the three-argument constructor
 * casts the slots into fields, tags the root and marks the binding dirty. Dirty state lives in
 * mDirtyFlags under this object's lock: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.crop.RatioImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public class GraftItemCropBindingImpl extends GraftItemCropBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to array slots and slot 0 is the root, so there are 3 slots, which is the count
        // passed to mapBindings; slot 1 is later cast to RatioImageView and slot 2 to SelTextView.
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.aft_item_text, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public GraftItemCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public GraftItemCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SelTextView) bindings[2]
            , (RatioImageView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings reports true until executeBindings
        // runs.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
