/*
 * Finds the shape item's six views through mapBindings, hands five to the parent binding, and
 * keeps the root, a ShimmerConstraintLayout, in its own field. The layout has no variables or
 * expressions. invalidateAll sets one dirty bit and requests a rebind, hasPendingBindings reports
 * that bit, and executeBindings only clears it.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;
import com.ralsato.graft.R;

public class GraftItemShapeBindingImpl extends GraftItemShapeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow this table. Slot 0 is reserved for the root, so mapBindings is asked
        // for 6 views.
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.ll_graft_shape_holder, 2);
        sViewsWithIds.put(R.id.iv_graft_shape_none, 3);
        sViewsWithIds.put(R.id.tv_graft_shape_content, 4);
        sViewsWithIds.put(R.id.graft_item_isSelected, 5);
    }
    @NonNull
    public final ShimmerConstraintLayout rootLayout;

    public GraftItemShapeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public GraftItemShapeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (CardImageView) bindings[1]
            , (TextView) bindings[4]
            );
        // The cast requires the layout's root to be a ShimmerConstraintLayout; any other root type
        // throws a ClassCastException here.
        this.rootLayout = (ShimmerConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root pointing at this
        // binding.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No views are touched; the pass only resets the flag, so hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
