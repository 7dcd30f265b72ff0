/*
 * Declares the shape item layout's five views as public final fields: a plain View, an ImageView,
 * a LinearLayout, a CardImageView and a TextView. It also provides static bind and inflate
 * factories. Overloads without a component forward to the deprecated ones with DataBindingUtil's
 * default component. Those ask ViewDataBinding to build the concrete binding for graft_item_shape
 * and cast the result, and the constructor only stores the views its subclass passes in.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.R;

public abstract class GraftItemShapeBinding extends ViewDataBinding {
    @NonNull
    public final View graftItemIsSelected;
    @NonNull
    public final ImageView ivGraftShapeNone;
    @NonNull
    public final LinearLayout llGraftShapeHolder;
    @NonNull
    public final CardImageView rivItemImg;
    @NonNull
    public final TextView tvGraftShapeContent;

    /**
     * Parameter order is part of the contract with the subclass, which passes bindings array slots
     * 5, 3, 2, 1 and 4 in this order.
     */
    public GraftItemShapeBinding(Object _bindingComponent, View _root, int _localFieldCount, View graftItemIsSelected,
            ImageView ivGraftShapeNone, LinearLayout llGraftShapeHolder, CardImageView rivItemImg,
            TextView tvGraftShapeContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.graftItemIsSelected = graftItemIsSelected;
        this.ivGraftShapeNone = ivGraftShapeNone;
        this.llGraftShapeHolder = llGraftShapeHolder;
        this.rivItemImg = rivItemImg;
        this.tvGraftShapeContent = tvGraftShapeContent;
    }

    public static GraftItemShapeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GraftItemShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftItemShapeBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from graft_item_shape rather than inflating a new one.
        return (GraftItemShapeBinding) ViewDataBinding.bind(component, view, R.layout.graft_item_shape);
    }

    @Deprecated
    @NonNull
    public static GraftItemShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root still supplies layout parameters but the view is
        // returned unattached.
        return (GraftItemShapeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_item_shape, root,
                attachToRoot, component);
    }

    @NonNull
    public static GraftItemShapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftItemShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the view inherits no layout parameters from one.
        return (GraftItemShapeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_item_shape, null, false,
                component);
    }
}
