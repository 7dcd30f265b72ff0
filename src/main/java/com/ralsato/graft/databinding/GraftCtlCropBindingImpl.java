/*
 * Wires an inflated crop panel to its views and applies its background. The constructor asks
 * mapBindings for a two-slot array holding the root ConstraintLayout and the RecyclerView with id
 * rv_crop, then calls invalidateAll so that a first binding pass is scheduled. executeBindings
 * copies and clears the dirty bits under the instance lock, and when bit 0x2 is set it passes a
 * colour resource to DarkModeBindings for the root. setCropController only stores the controller;
 * it sets no dirty bit and requests no rebind.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.crop.CropController;

import app.darkmode.DarkModeBindings;

public class GraftCtlCropBindingImpl extends GraftCtlCropBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rv_crop goes to slot 1 because slot 0 holds the root, so mapBindings at the next
        // constructor needs an array of 2.
        sViewsWithIds.put(R.id.rv_crop, 1);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftCtlCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and returns the views in the slots given by
        // sViewsWithIds; the second constructor reads them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public GraftCtlCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout gave this view now that mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Without this call the background would not be applied until something else invalidated
        // the binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so setting it makes the next pass
                // apply the background.
                mDirtyFlags = 0x2L;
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
        // Only the id equal to GraftRequestCodes.CODE_13 is accepted; any other id returns false,
        // which tells the caller the variable was not handled.
        if (GraftRequestCodes.CODE_13 == variableId) {
            setCropController((com.ralsato.graft.controller.crop.CropController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCropController(@Nullable com.ralsato.graft.controller.crop.CropController CropController) {
        this.mCropController = CropController;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int mainBgColorWhite = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so an invalidation that arrives
            // during this pass sets bits again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x2 is 2, so the resource is
        // loaded and applied; a second call with flags 0 does nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // A colour resource id is passed here, not a resolved colour value.
            DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
