/*
 * Concrete binding for the cup toolbar that has no variables and observes no fields. After a full
 * invalidation, its only work is to apply the dark-mode background drawable to mCupDownParent. The
 * constructor maps four view slots and immediately schedules that first pass.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class ToolbarCupBindingImpl extends ToolbarCupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only toolbar and mCupDown are mapped by id, to slots 2
        // and 3; slots 0 and 1 hold the root AppBarLayout and mCupDownParent, which mapBindings
        // finds by their binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralbenex.design.R.id.toolbar, 2);
        sViewsWithIds.put(com.ralbenex.design.R.id.mCupDown, 3);
    }
    // views
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;

    public ToolbarCupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 passed here is the size of the slot array read by index in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarCupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 is why onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Toolbar) bindings[2]
            );
        // Clears the tags mapBindings used to locate these views, leaving their tag slots free.
        this.mCupDownParent.setTag(null);
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so this replaces the all-ones starting value with 0x1.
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
        // There are no variables to store, so any id is reported as set without changing state or
        // requesting a rebind.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mCupDownParentDrawableCommon2 = 0;

        // Bit 0 is set only by invalidateAll. After the first pass the flags stay 0, and the
        // drawable is not reapplied until the next invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
                // drawable resource id, resolved by the dark mode bindings
                mCupDownParentDrawableCommon2 = com.ralbenex.design.R.drawable.fillet_10dp_gray;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Hands the drawable resource id to DarkModeBindings, which applies it as the
            // background of the LinearLayout around mCupDown.
            DarkModeBindings.bindDarkBgDrawable(this.mCupDownParent, mCupDownParentDrawableCommon2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
