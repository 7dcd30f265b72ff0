/*
 * Typed handle on the graft_ctl_beautify layout, which exposes no views or variables. The static
 * factories inflate the layout or wrap an existing view, and the overloads without a component
 * pass DataBindingUtil's default component to the deprecated ones, which alone call into
 * ViewDataBinding with this layout id.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class GraftCtlBeautifyBinding extends ViewDataBinding {

    /**
     * Takes only the base arguments, because the layout has no view fields to store.
     */
    public GraftCtlBeautifyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static GraftCtlBeautifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlBeautifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller attaches the returned
        // root.
        return ViewDataBinding.<GraftCtlBeautifyBinding>inflateInternal(inflater, R.layout.graft_ctl_beautify, null, false, component);
    }

    @NonNull
    public static GraftCtlBeautifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlBeautifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root may be null; attachToRoot then has no parent to attach to.
        return ViewDataBinding.<GraftCtlBeautifyBinding>inflateInternal(inflater, R.layout.graft_ctl_beautify, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static GraftCtlBeautifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlBeautifyBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks the binding up by this layout id and the result is cast to this
        // type.
        return (GraftCtlBeautifyBinding)bind(component, view, R.layout.graft_ctl_beautify);
    }
}
