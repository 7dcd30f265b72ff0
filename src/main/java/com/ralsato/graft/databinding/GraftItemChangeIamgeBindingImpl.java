/*
 * Concrete binding for the change-iamge item. The constructor asks mapBindings for a three-slot
 * view array: slot 0 is the ShimmerConstraintLayout root, and slots 1 and 2 are the card image and
 * the loading spinner. These go to the superclass with zero observable fields. The dirty mask
 * tracks only a full invalidation (0x1), and executeBindings clears it without touching any view.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public class GraftItemChangeIamgeBindingImpl extends GraftItemChangeIamgeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_image_view, 1);
        sViewsWithIds.put(R.id.loading, 2);
    }

    public GraftItemChangeIamgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: 3 is the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public GraftItemChangeIamgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: layoutImage is slot 0, the root, while
        // cardImageView is slot 1.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.card.CardImageView) bindings[1]
            , (com.ralsato.common_ui.shimmer.ShimmerConstraintLayout) bindings[0]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[2]
            );
        this.layoutImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout has a single flag bit, so invalidation sets just 0x1.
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
        // The switch has no cases, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole pass; hasPendingBindings returns false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
