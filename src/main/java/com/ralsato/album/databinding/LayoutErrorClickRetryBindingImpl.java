/*
 * Maps the retry button, root ConstraintLayout, error image and content text from the inflated
 * tree. On a full rebind it colours the button with main_bg_color_white and the root with
 * pager_material_bg_color_white through DarkModeBindings. No variables or observable fields are
 * involved, so the only trigger is invalidateAll, which the constructor calls once.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.R;

import app.darkmode.DarkModeBindings;

public class LayoutErrorClickRetryBindingImpl extends LayoutErrorClickRetryBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_error, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
    }

    public LayoutErrorClickRetryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 is the root, slot 1 the retry button, and
        // slots 2 and 3 the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LayoutErrorClickRetryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.btnRetry.setTag(null);
        this.clRoot.setTag(null);
        setRootTag(root);
        // Ensures that the first executeBindings pass applies both colours.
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
        // Always false, because the constructor registers zero local fields, so no observed change
        // can call for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pagerMaterialBgColorWhite = 0;
        int mainBgColorWhite = 0;

        // Bit 0x1 is set only by invalidateAll. A pass with flags 0 leaves both backgrounds
        // untouched, while a pass after invalidateAll resolves and applies both resources.
        if ((dirtyFlags & 0x1L) != 0) {
                pagerMaterialBgColorWhite = com.ralsato.material.R.color.pager_material_bg_color_white;
                mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.btnRetry, mainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.clRoot, pagerMaterialBgColorWhite);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
