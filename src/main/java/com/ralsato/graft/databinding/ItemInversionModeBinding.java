/*
 * Declares the data-binding type for the item_inversion_mode layout and exposes its root
 * SelImageView. The static factories all reach ViewDataBinding.bind or inflateInternal with
 * R.layout.item_inversion_mode, which return the concrete binding for that layout, and the result
 * is cast to this type. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public abstract class ItemInversionModeBinding extends ViewDataBinding {
    @NonNull
    public final SelImageView sivInversionMode;

    /**
     * _localFieldCount is passed through to ViewDataBinding to size its observed-field slots.
     */
    public ItemInversionModeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SelImageView sivInversionMode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sivInversionMode = sivInversionMode;
    }

    /**
     * Binds an existing view using the default binding component.
     */
    public static ItemInversionModeBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of bind for item_inversion_mode, so the view must come from that layout for
     * the cast to hold.
     */
    @Deprecated
    public static ItemInversionModeBinding bindWithComponent(@NonNull View view,
                                                             @Nullable Object bindingComponent) {
        return (ItemInversionModeBinding)bind(bindingComponent, view, R.layout.item_inversion_mode);
    }

    /**
     * Inflates the layout and creates its binding in one step; attachToRoot decides whether the
     * new view is added to root.
     */
    @Deprecated
    @NonNull
    public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemInversionModeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_inversion_mode, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, using the given component.
     */
    @Deprecated
    @NonNull
    public static ItemInversionModeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object bindingComponent) {
        return (ItemInversionModeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_inversion_mode, null, false, bindingComponent);
    }

}
