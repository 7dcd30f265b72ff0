/*
 * Supplies the concrete binding for item_vip_sub. The static table gives each view id a slot in a
 * 10-entry array built by mapBindings. The second constructor casts those slots into the parent's
 * nine fields and keeps the root ConstraintLayout itself. No variables or observed fields exist,
 * so the binding-pass methods only manage mDirtyFlags and never change a view.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public class ItemVipSubBindingImpl extends ItemVipSubBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nine ids take slots 1 to 9, and the root takes slot 0. Together they give the size 10
        // used in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_item, 1);
        sViewsWithIds.put(R.id.item_vip_week_title, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.v_bg, 4);
        sViewsWithIds.put(R.id.sb_free, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
        sViewsWithIds.put(R.id.tv_price_tag, 7);
        sViewsWithIds.put(R.id.tv_sup, 8);
        sViewsWithIds.put(R.id.shimmerLayout, 9);
    }
    /**
     * The initial -1 makes hasPendingBindings true until the first executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemVipSubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemVipSubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order differs from the slot order. sbFree comes third but reads slot 5,
        // vBg reads slot 4, and view reads slot 3. Zero local fields means nothing is observed.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.ralsato.common_ui.shimmer.ShimmerConstraintLayout) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a pass, even though that pass only resets the
        // flags.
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
        // No variables exist, so every id counts as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Resetting to 0 makes hasPendingBindings false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
