/*
 * Gives typed access to the item_path_text layout as a ViewDataBinding that exposes one
 * CardImageView. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_path_text, and every bind overload ends in ViewDataBinding.bind, so callers get
 * the concrete instance from the data binding library rather than from this constructor. Overloads
 * that take no component argument fill it in with DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.R;

public abstract class ItemPathTextBinding extends ViewDataBinding {
    @NonNull
    public final CardImageView itemImg;

    /**
     * Subclasses pass in the image view they have already found; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    public ItemPathTextBinding(Object _bindingComponent, View _root, int _localFieldCount, CardImageView rivItemImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImg = rivItemImg;
    }

    @NonNull
    public static ItemPathTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; when attachToRoot is true the inflated view is added
        // to root, so root must then be non-null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPathTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPathTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The component argument is passed through untouched, and a null value is allowed by the
        // signature.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_path_text, root, attachToRoot,
            component);
    }

    @NonNull
    @Deprecated
    public static ItemPathTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must add the returned root
        // view to a hierarchy.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_path_text, null, false, component);
    }

    public static ItemPathTextBinding bind(@NonNull View view) {
        // The view should be the root of an item_path_text layout, because the cast below expects
        // the binding mapped to that layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPathTextBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPathTextBinding) ViewDataBinding.bind(component, view, R.layout.item_path_text);
    }
}
