/*
 * Holds typed references to the four views of the item_home_fun_ctl_big layout and offers static
 * factories that either inflate that layout or attach to a view that already holds it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and bind ends in
 * ViewDataBinding.bind. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass receives the views from the library
 * and passes them to the constructor, which only stores them.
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

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.knockout.R;

import eightbitlab.com.blurview.BlurView;

public abstract class ItemHomeFunCtlBigBinding extends ViewDataBinding {
    @NonNull
    public final BlurView blurView;
    @NonNull
    public final ImageView itemIcon;
    @NonNull
    public final AutoFitTextView itemTvName;
    @NonNull
    public final AutoFitTextView itemTvNameTip;

    /**
     * The views are stored exactly as passed in, and _localFieldCount goes to the superclass,
     * which sizes its tracking of observed fields from it.
     */
    public ItemHomeFunCtlBigBinding(Object _bindingComponent, View _root, int _localFieldCount, BlurView blurView,
        ImageView itemIcon, AutoFitTextView itemTvName, AutoFitTextView itemTvNameTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.itemIcon = itemIcon;
        this.itemTvName = itemTvName;
        this.itemTvNameTip = itemTvNameTip;
    }

    @NonNull
    public static ItemHomeFunCtlBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses whatever component DataBindingUtil.setDefaultComponent last installed, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeFunCtlBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Inflates item_home_fun_ctl_big under root with the given attach flag and returns the
        // binding the library creates for that layout.
        return ViewDataBinding.<ItemHomeFunCtlBigBinding>inflateInternal(inflater, R.layout.item_home_fun_ctl_big, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeFunCtlBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeFunCtlBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the views come back unattached and no parent layout
        // params are applied to the root.
        return ViewDataBinding.<ItemHomeFunCtlBigBinding>inflateInternal(inflater, R.layout.item_home_fun_ctl_big, null, false, component);
    }

    public static ItemHomeFunCtlBigBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeFunCtlBigBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_home_fun_ctl_big layout, because the cast expects
        // the library to return this binding type for that layout id.
        return (ItemHomeFunCtlBigBinding)ViewDataBinding.bind(component, view, R.layout.item_home_fun_ctl_big);
    }
}
