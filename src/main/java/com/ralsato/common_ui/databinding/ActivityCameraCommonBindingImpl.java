/*
 * Concrete binding for activity_camera_common with no variables. It maps one view, clears that
 * view's binding tag, and tracks only a dirty flag that invalidateAll sets and executeBindings
 * resets.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityCameraCommonBindingImpl extends ActivityCameraCommonBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = null;
    /**
     * Starts at -1, so a new binding reports pending bindings until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public ActivityCameraCommonBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Collects 1 view slot with no included layouts and no id map, so slot 0 holds the root
        // FrameLayout.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, ActivityCameraCommonBindingImpl.includedLayouts, ActivityCameraCommonBindingImpl.viewIdMap));
    }

    public ActivityCameraCommonBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (FrameLayout) array[0]);
        // Clears the root's binding tag after mapping. setRootTag then ties this binding to the
        // view, and invalidateAll schedules the first pass.
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Stores nothing and reports every variable id as accepted.
        return true;
    }
}
