/*
 * Concrete binding for the image container layout. It maps the root and the container once. On the
 * first executeBindings, or after invalidateAll, it applies a fixed background drawable to the
 * container through DarkModeBindings. No variables or observables are tracked, so 0x1 is the only
 * dirty bit.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class GraftCtlChangImage1BindingImpl extends GraftCtlChangImage1Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed, because the root and the container are both found through slots 0
        // and 1.
        sViewsWithIds = null;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftCtlChangImage1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root and 1 for the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public GraftCtlChangImage1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        // Both views receive or hold bound state, so their layout tags are cleared once they are
        // mapped.
        this.albumContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 makes the next executeBindings reapply the container's background.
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
        // The layout declares no variables, so any id is accepted and ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so an invalidateAll during this pass
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxBoxInt = 0;

        if ((dirtyFlags & 0x1L) != 0) {

            // The drawable id is a constant, loaded only when 0x1 is set; otherwise the local
            // stays 0 and is not used.
            androidxDatabindingViewDataBindingSafeUnboxBoxInt = com.ralsato.graft.R.drawable.bg_graft_ctl_top_round;
        }

        if ((dirtyFlags & 0x1L) != 0) {

                // Applied only on a full refresh, which is the first pass or one following
                // invalidateAll.
                DarkModeBindings.bindDarkBgDrawable(this.albumContainer, androidxDatabindingViewDataBindingSafeUnboxBoxInt);
        }
    }
    /**
     * Starts with every bit set, so the first executeBindings applies the background.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
