/*
 * Holds the four views of layout_error_click_retry and offers static bind and inflate factories
 * for it. Every overload ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.layout_error_click_retry, and each one casts the result to this type. When no component
 * is given, the overload fills in DataBindingUtil.getDefaultComponent(). A concrete subclass
 * supplies the view references through the constructor.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.google.android.material.button.MaterialButton;

public abstract class LayoutErrorClickRetryBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnRetry;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView ivError;

    @NonNull
    public final TextView tvContent;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding; the views are kept as the public final
     * fields and must be non-null, as their annotations say.
     */
    public LayoutErrorClickRetryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnRetry, ConstraintLayout clRoot, ImageView ivError, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
        this.clRoot = clRoot;
        this.ivError = ivError;
        this.tvContent = tvContent;
    }

    /**
     * The view must be the root of an already inflated layout_error_click_retry; the default
     * component is used.
     */
    public static LayoutErrorClickRetryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutErrorClickRetryBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (LayoutErrorClickRetryBinding)bind(component, view, R.layout.layout_error_click_retry);
    }

    @NonNull
    public static LayoutErrorClickRetryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root only supplies layout params; when it is true, the inflated
     * view is also added to root.
     */
    @NonNull
    public static LayoutErrorClickRetryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutErrorClickRetryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutErrorClickRetryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_error_click_retry, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutErrorClickRetryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (LayoutErrorClickRetryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_error_click_retry, null, false, component);
    }
}
