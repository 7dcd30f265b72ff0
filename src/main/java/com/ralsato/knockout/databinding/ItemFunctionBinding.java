/*
 * Declares typed fields for the item_function layout: its root ConstraintLayout, a plain View, an
 * image and a label. Every bind and inflate call goes through the data binding runtime with
 * R.layout.item_function. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the @Deprecated versions that accept one. A
 * subclass does the view lookup and passes the results to the constructor, which only stores them.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

public abstract class ItemFunctionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout itemRootLayout;

    @NonNull
    public final View newFunctionInformView;

    @NonNull
    public final SelImageView itemImage;

    @NonNull
    public final SelTextView itemLabel;

    /**
     * The subclass must pass the views in this order: root layout, plain view, image, label.
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    public ItemFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout graftItemRootLayout, View graftNewFunctionInform,
        SelImageView itemImg, SelTextView itemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemRootLayout = graftItemRootLayout;
        this.newFunctionInformView = graftNewFunctionInform;
        this.itemImage = itemImg;
        this.itemLabel = itemText;
    }

    public static ItemFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFunctionBinding bind(@NonNull View view, @Nullable Object component) {
        // The runtime resolves a binding for this layout id and the cast narrows it, so the view
        // must come from item_function.
        return (ItemFunctionBinding)bind(component, view, R.layout.item_function);
    }

    @NonNull
    public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go straight to the runtime's inflate. They are not handled here,
        // as the view binding classes handle them.
        return ((ItemFunctionBinding)inflateInternal(inflater, R.layout.item_function, root, attachToRoot, component));
    }

    @NonNull
    public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attach, so the caller must add the returned root to a container.
        return ((ItemFunctionBinding)inflateInternal(inflater, R.layout.item_function, null, false, component));
    }
}
