/*
 * Gives typed access to the item_tool layout as a ViewDataBinding with an ImageView and a
 * TextView. The inflate overloads go through ViewDataBinding.inflateInternal with
 * R.layout.item_tool, and the bind overloads go through ViewDataBinding.bind, so the instance is
 * created by the library. When no component is given, DataBindingUtil.getDefaultComponent() is
 * used.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class ItemToolBinding extends ViewDataBinding {
    @NonNull
    public final ImageView toolImage;

    @NonNull
    public final TextView toolTitle;

    /**
     * ivToolImg is stored as toolImage and tvToolTitle as toolTitle; subclasses must supply them
     * in that order.
     */
    public ItemToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivToolImg, TextView tvToolTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolImage = ivToolImg;
        this.toolTitle = tvToolTitle;
    }

    @NonNull
    public static ItemToolBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true the inflated view is added to root, which then must be non-null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemToolBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The component is forwarded as is; a null value is allowed by the signature.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_tool, root, attachToRoot,
            component);
    }

    @NonNull
    @Deprecated
    public static ItemToolBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attachment, so the returned root view still has to be added to a
        // hierarchy by the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_tool, null, false, component);
    }

    public static ItemToolBinding bind(@NonNull View view) {
        // The view is expected to be the root of an item_tool layout, because the cast below
        // expects that binding type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemToolBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemToolBinding) ViewDataBinding.bind(component, view, R.layout.item_tool);
    }
}
