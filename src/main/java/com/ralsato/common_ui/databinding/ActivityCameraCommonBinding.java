/*
 * Abstract data binding for the activity_camera_common layout, exposing its root FrameLayout as
 * container. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes one.
 * That overload gives the layout id to ViewDataBinding, which either binds an existing view or
 * inflates a new one.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public abstract class ActivityCameraCommonBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    /**
     * n goes to ViewDataBinding unchanged (ActivityCameraCommonBindingImpl passes 0), and
     * frameLayout becomes container.
     */
    public ActivityCameraCommonBinding(final Object dataBindingComponent, final View view, final int n, final FrameLayout frameLayout) {
        super(dataBindingComponent, view, n);
        container = frameLayout;
    }

    public static ActivityCameraCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCameraCommonBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCameraCommonBinding bind(@NonNull final View view, @Nullable final Object o) {
        // Binds a view already inflated from activity_camera_common; the cast holds only if that
        // layout yields this binding type.
        return (ActivityCameraCommonBinding) ViewDataBinding.bind(o, view, R.layout.activity_camera_common);
    }

    @Deprecated
    @NonNull
    public static ActivityCameraCommonBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        // A non-null viewGroup supplies layout params, and b decides whether the inflated view is
        // also attached to it.
        return (ActivityCameraCommonBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_camera_common,
                viewGroup, b, o);
    }

    @NonNull
    public static ActivityCameraCommonBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCameraCommonBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object o) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container.
        return (ActivityCameraCommonBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_camera_common,
                null, false, o);
    }
}
