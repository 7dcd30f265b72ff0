/*
 * Supplies the concrete binding for item_vip_discount. A static table maps each view id to a slot
 * in the array that mapBindings fills, and the three-argument constructor hands those slots to the
 * parent's fields. The layout has no variables or observed fields, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear mDirtyFlags. No view is changed
 * by a binding pass.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public class ItemVipDiscountBindingImpl extends ItemVipDiscountBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, and ids map to slots 1 to 6. That matches the array size 7
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_item, 1);
        sViewsWithIds.put(R.id.item_pd_name, 2);
        sViewsWithIds.put(R.id.item_pd_info, 3);
        sViewsWithIds.put(R.id.item_pd_discount, 4);
        sViewsWithIds.put(R.id.iv_select, 5);
        sViewsWithIds.put(R.id.shimmerLayout, 6);
    }
    /**
     * Starts at -1 so hasPendingBindings reports work before the first pass. invalidateAll later
     * narrows the value to bit 0.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemVipDiscountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemVipDiscountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable fields are registered, which matches onFieldChange
        // returning false. Slots follow sViewsWithIds, for example itemPdName is slot 2 and
        // itemPdDiscount is slot 4.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.ralsato.common_ui.shimmer.ShimmerConstraintLayout) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag first; setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // The layout declares no variables. Every id is reported as set, and the value is not
        // kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags, because there are no expressions to push to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
