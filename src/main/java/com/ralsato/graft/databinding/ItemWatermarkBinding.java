/*
 * Gives typed access to the item_watermark layout as a ViewDataBinding that exposes one
 * CardImageView as cardImage. The inflate overloads route to ViewDataBinding.inflateInternal with
 * R.layout.item_watermark, and the bind overloads route to ViewDataBinding.bind. The concrete
 * subclass is therefore created by the library. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemWatermarkBinding extends ViewDataBinding {
    @NonNull
    public final CardImageView cardImage;

    /**
     * The image view passed in as rivItemImg is kept as cardImage; the binding component and field
     * count go to ViewDataBinding.
     */
    public ItemWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardImageView rivItemImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImage = rivItemImg;
    }

    @NonNull
    public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root, so a null root is only
        // usable with false.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The component reaches the library unchanged; a null value is allowed by the signature.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_watermark, root, attachToRoot,
            component);
    }

    @NonNull
    @Deprecated
    public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached with no parent; the caller has to add the returned root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_watermark, null, false, component);
    }

    public static ItemWatermarkBinding bind(@NonNull View view) {
        // Expects the root view of an item_watermark layout, because the cast below expects that
        // binding type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWatermarkBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemWatermarkBinding) ViewDataBinding.bind(component, view, R.layout.item_watermark);
    }
}
