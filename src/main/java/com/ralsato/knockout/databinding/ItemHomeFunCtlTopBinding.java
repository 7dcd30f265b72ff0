/*
 * Holds references to the image view and two text views of item_home_fun_ctl_top and supplies the
 * static ways to get a binding: inflating the layout, with or without a parent, or binding to a
 * view that already holds it. Each inflate path reaches ViewDataBinding.inflateInternal with this
 * layout id, and each bind path reaches ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The root view is not kept here; the concrete subclass
 * keeps it.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

public abstract class ItemHomeFunCtlTopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView rivItemImg;
    @NonNull
    public final SelTextView stvItemTitle;
    @NonNull
    public final SelTextView stvNew;

    public ItemHomeFunCtlTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView rivItemImg, SelTextView stvItemTitle, SelTextView stvNew) {
        // The superclass sizes its tracking of observed fields from _localFieldCount; the three
        // views are stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.rivItemImg = rivItemImg;
        this.stvItemTitle = stvItemTitle;
        this.stvNew = stvNew;
    }

    @NonNull
    public static ItemHomeFunCtlTopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The component comes from DataBindingUtil.setDefaultComponent and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeFunCtlTopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_home_fun_ctl_top under root with the given attach flag and returns the
        // binding the library builds for that layout.
        return ViewDataBinding.<ItemHomeFunCtlTopBinding>inflateInternal(inflater, R.layout.item_home_fun_ctl_top, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeFunCtlTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeFunCtlTopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The parent is null and attach is false, so the result is unattached and carries no
        // parent layout params.
        return ViewDataBinding.<ItemHomeFunCtlTopBinding>inflateInternal(inflater, R.layout.item_home_fun_ctl_top, null, false, component);
    }

    public static ItemHomeFunCtlTopBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeFunCtlTopBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of item_home_fun_ctl_top, because the cast relies on
        // the library returning this binding type for that layout id.
        return (ItemHomeFunCtlTopBinding)ViewDataBinding.bind(component, view, R.layout.item_home_fun_ctl_top);
    }
}
