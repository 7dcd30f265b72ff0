/*
 * Declares the abstract binding for the page_type_setting layout, exposing six views as final
 * fields that a subclass constructor fills once. The inflate overloads hand the layout id to
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from that layout.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.funindividuation.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

public abstract class PageTypeSettingBinding extends ViewDataBinding {
    @NonNull public final ConstraintLayout clRoot;
    @NonNull public final ImageView ivBack;
    @NonNull public final RecyclerView rvDrawingType;
    @NonNull public final ConstraintLayout stvStart;
    @NonNull public final TextView textView2;
    @NonNull public final TextView textView4;
    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * binding tracks.
     */
    public PageTypeSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, ImageView ivBack, RecyclerView rvDrawingType,
      ConstraintLayout stvStart, TextView textView2, TextView textView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.ivBack = ivBack;
        this.rvDrawingType = rvDrawingType;
        this.stvStart = stvStart;
        this.textView2 = textView2;
        this.textView4 = textView4;
    }

    @NonNull
    public static PageTypeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PageTypeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PageTypeSettingBinding>inflateInternal(inflater, com.ralsato.funindividuation.R.layout.page_type_setting, root, attachToRoot, component);
    }
    @NonNull
    public static PageTypeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PageTypeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the root view's layout_ attributes have no
        // parent to resolve against until the caller adds the view somewhere.
        return ViewDataBinding.<PageTypeSettingBinding>inflateInternal(inflater, com.ralsato.funindividuation.R.layout.page_type_setting, null, false, component);
    }
    public static PageTypeSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PageTypeSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from page_type_setting; ViewDataBinding.bind picks
        // the binding class from the layout id.
        return (PageTypeSettingBinding)bind(component, view, com.ralsato.funindividuation.R.layout.page_type_setting);
    }
}
