/*
 * Binds the crop tool's layout: it takes the root ConstraintLayout and one RecyclerView from the
 * inflated tree, and a flag word decides when the background colour is applied. The constructor
 * maps the views and then calls invalidateAll, which sets flag 0x2 and asks for a rebind.
 * executeBindings later takes and clears the flags under the instance lock. If 0x2 was set, it
 * passes the white background colour resource to the dark-mode helper. The controller variable is
 * only stored: no flag is raised and no rebind is requested for it.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public class CtlCropBindingImpl extends CtlCropBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 1 of the bindings array is the RecyclerView, found by this id, and index 0 is the
        // root, which is why mapBindings is given a size of 2.
        sViewsWithIds.put(R.id.rv_crop, 1);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CtlCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public CtlCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (com.ralsato.cutout.CutoutToolIds.TOOL_13 == variableId) {
            setController((com.ralsato.cutout.controller.CropController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.CropController CropCtl) {
        this.controller = CropCtl;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a flag raised while bindings run
            // is kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgColor = 0;

        if ((dirtyFlags & 0x2L) != 0) {



                // Example: right after construction the flags are 0x2, so bgColor becomes this
                // colour resource id and is then applied to the root.
                bgColor = com.ralsato.material.R.color.main_bg_color_white;

        }

        if ((dirtyFlags & 0x2L) != 0) {

            app.darkmode.DarkModeBindings.bindDarkBgColor(this.rootLayout, bgColor);
        }
    }
}
