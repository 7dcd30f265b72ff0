/*
 * Concrete binding for the material items page. The constructor maps ten slots, hands the eight
 * declared views to the base, keeps the root and the refresh header as its own fields and marks
 * everything dirty. executeBindings takes the flags under the lock. On bit 0, it gives the root a
 * dark-mode background color and sets the header's primary and accent colors through
 * ClassicsHeaderBindings.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrazo.material.ClassicsHeaderBindings;
import com.ralsato.album.R;

import app.darkmode.DarkModeBindings;

public class LayerMaterialItemsBindingImpl extends LayerMaterialItemsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1, the root and the refresh header, are not listed because both receive
        // expressions and are found by their tags. Slots 2 to 9 are found by these ids.
        sViewsWithIds.put(R.id.srl, 2);
        sViewsWithIds.put(R.id.rv_stick, 3);
        sViewsWithIds.put(R.id.cl_empty, 4);
        sViewsWithIds.put(R.id.iv_mine_empty, 5);
        sViewsWithIds.put(R.id.cl_error, 6);
        sViewsWithIds.put(R.id.iv_mine_error, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.btn_retry, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final com.scwang.smart.refresh.header.ClassicsHeader mboundView1;

    public LayerMaterialItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LayerMaterialItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order and slot order differ: btnRetry comes from slot 9 and the refresh layout from
        // slot 2. Slot 1 is kept in this class rather than passed up.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The header has no field in the base, so this class holds it for executeBindings.
        this.mboundView1 = (com.scwang.smart.refresh.header.ClassicsHeader) bindings[1];
        this.mboundView1.setTag(null);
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
        // No variable is stored; the method returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together under the lock means an invalidateAll arriving
        // meanwhile sets a fresh bit instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int textBindSelAccentColorClassicsHeader = 0;
        int textBindSelPrimaryColorClassicsHeader = 0;
        int drawableRootLayout = 0;

        if ((dirtyFlags & 0x1L) != 0) {



                // read R.color.main_bg_color_white
                textBindSelAccentColorClassicsHeader = com.ralsato.material.R.color.main_bg_color_white;
                // read R.color.text_select_color1
                textBindSelPrimaryColorClassicsHeader = com.ralsato.material.R.color.text_select_color1;
                // read R.color.pager_material_bg_color_white
                drawableRootLayout = com.ralsato.material.R.color.pager_material_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.mboundView0, drawableRootLayout);
            ClassicsHeaderBindings.setPrimaryColor(this.mboundView1, textBindSelPrimaryColorClassicsHeader);
            ClassicsHeaderBindings.setAccentColor(this.mboundView1, textBindSelAccentColorClassicsHeader);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
