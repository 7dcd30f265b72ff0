/*
 * Applies a fixed background color through DarkModeBindings to the root of a layout made of a
 * RelativeLayout root and one RecyclerView. The public constructor lets mapBindings gather the
 * root (slot 0) and the RecyclerView (slot 1) into an array, and the private constructor hands the
 * RecyclerView on to the superclass. One dirty bit covers the only binding: invalidateAll sets it,
 * and executeBindings reads and clears it under the instance lock before applying the color. The
 * layout declares no variables or observed fields, so setVariable stores nothing and onFieldChange
 * reports no change.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;

import app.darkmode.DarkModeBindings;

public class CupDesignTypeLayoutBindingImpl extends CupDesignTypeLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mTypeRecycler, 1);
    }
    @NonNull
    private final RelativeLayout boundRoot;

    public CupDesignTypeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CupDesignTypeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.boundRoot = (RelativeLayout) bindings[0];
        // The root is cleared of its layout tag once it has been captured, and setRootTag then
        // ties this binding to root.
        this.boundRoot.setTag(null);
        setRootTag(root);
        // Setting the dirty bit here means the first executeBindings pass applies the background
        // color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use, so assigning it replaces the all-ones starting
                // value rather than OR-ing into it.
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
        // The flags are copied and zeroed in one locked step. An invalidateAll that runs after
        // this step sets the bit again, which triggers a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mColorId = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                // The color comes from the resource class of another module, com.ralsato.material,
                // not from this module's R.
                mColorId = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.boundRoot, mColorId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
