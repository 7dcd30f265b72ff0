/*
 * Gives typed access to the item_text_template layout as a ViewDataBinding that exposes a
 * CardImageView and a TextView. The inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.item_text_template, and the bind overloads call ViewDataBinding.bind. The library
 * therefore picks and builds the concrete instance. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.graft.R;

public abstract class ItemTextTemplateBinding extends ViewDataBinding {
    @NonNull
    public final CardImageView cardImage;

    @NonNull
    public final TextView tvGeneral;

    /**
     * The rivItemImg argument ends up in cardImage; the two views must be passed in this order,
     * image first and text second.
     */
    public ItemTextTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardImageView rivItemImg, TextView tvGeneral) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImage = rivItemImg;
        this.tvGeneral = tvGeneral;
    }

    @NonNull
    public static ItemTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root, so root must not be null
        // in that case.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTextTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Passes the caller's component straight to the library; a null value is allowed by the
        // signature.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_text_template, root, attachToRoot,
            component);
    }

    @NonNull
    @Deprecated
    public static ItemTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Neither a parent nor attachment, so the caller must place the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_text_template, null, false, component);
    }

    public static ItemTextTemplateBinding bind(@NonNull View view) {
        // The view should be the root of an item_text_template layout, because the cast below
        // expects that binding type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTextTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTextTemplateBinding) ViewDataBinding.bind(component, view, R.layout.item_text_template);
    }
}
