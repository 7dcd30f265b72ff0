/*
 * Concrete binding for layout_search_result. It maps the root and the two id views into a
 * three-slot array, hands the two views to LayoutSearchResultBinding, and keeps the root
 * ConstraintLayout itself. The constructor ends with invalidateAll, so the first executeBindings
 * colors the root with material_item_bg through DarkModeBindings.bindDarkBgColor.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class LayoutSearchResultBindingImpl extends LayoutSearchResultBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root takes slot 0, so the ids use slots 1 and 2; that is why mapBindings below is
        // sized to 3.
        sViewsWithIds.put(R.id.tv_copyright_tips, 1);
        sViewsWithIds.put(R.id.rv_stick_menu, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public LayoutSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the RecyclerView and bindings[1] the TextView, matching the id slots
        // above; the parameter order is the reverse of the slot order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is the only view executeBindings changes.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0x1 and schedules the first bind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a concurrent invalidateAll is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            int comRalsatoMaterialRColorMaterialItemBgViewId = 0;
        // When bit 0x1 is clear, the id stays 0 and the background is left as it is.
        if ((dirtyFlags & 0x1L) != 0) {

                    // color: @color/material_item_bg
                    comRalsatoMaterialRColorMaterialItemBgViewId = com.ralsato.material.R.color.material_item_bg;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mboundView0, (comRalsatoMaterialRColorMaterialItemBgViewId));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
