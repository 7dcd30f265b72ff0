/*
 * Concrete rotate binding that maps five slots in one pass over the view tree: the root
 * LinearLayout in slot 0 and four ImageViews found by id in slots 1 to 4. It passes the images to
 * the base class and applies a dark-mode background to the root whenever its single dirty bit is
 * set. There are no variables, includes or observed fields, so invalidation, pending checks and
 * execution concern only that bit.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class CupDesignRotateLayoutBindingImpl extends CupDesignRotateLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings puts the view carrying each id into bindings[slot]. The slot count of 5 in
        // the public constructor must exceed the highest slot used here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralbenex.design.R.id.mRightRotate, 1);
        sViewsWithIds.put(com.ralbenex.design.R.id.mLeftRotate, 2);
        sViewsWithIds.put(com.ralbenex.design.R.id.mSymmetryY, 3);
        sViewsWithIds.put(com.ralbenex.design.R.id.mSymmetryX, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CupDesignRotateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CupDesignRotateLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots feed the base parameters positionally: left rotate from slot 2, right rotate
        // from 1, symmetry X from 4 and symmetry Y from 3, as mapped by id above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root needs its tag cleared, because the image views were found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single bit marks the root's background for reapplication on the next
                // pass.
                mDirtyFlags = 0x1l;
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
        // With no included bindings, the dirty bit alone decides whether work is pending.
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
            // Taking and clearing the flags under the lock keeps an invalidation made during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorWhite0 = 0;

        colorWhite0 = (dirtyFlags & 0x1l) != 0 ?             com.ralsato.material.R.color.main_bg_color_white
 
 : 0;

        // When the bit is clear, bindDarkBgColor is not called, so the placeholder value of 0 is
        // never applied.
        if ((dirtyFlags & 0x1l) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mboundView0, colorWhite0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
