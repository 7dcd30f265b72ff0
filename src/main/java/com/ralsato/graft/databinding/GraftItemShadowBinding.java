/*
 * Exposes the shadow item layout's ImageView and AutoFitTextView as public final fields and gives
 * static bind and inflate factories for that layout. The factories without a component forward to
 * the deprecated ones with DataBindingUtil's default component. Those delegate to ViewDataBinding
 * to create the concrete binding and cast it to this type.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.graft.R;

public abstract class GraftItemShadowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final AutoFitTextView tvTitle;

    /**
     * Subclasses pass in views already cast from their bindings array; this constructor only
     * stores them.
     */
    public GraftItemShadowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImage,
            AutoFitTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.tvTitle = tvTitle;
    }

    public static GraftItemShadowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GraftItemShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftItemShadowBinding bind(@NonNull View view, @Nullable Object component) {
        return (GraftItemShadowBinding) ViewDataBinding.bind(component, view, R.layout.graft_item_shadow);
    }

    @Deprecated
    @NonNull
    public static GraftItemShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or root only supplies
        // layout parameters.
        return (GraftItemShadowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_item_shadow, root,
                attachToRoot, component);
    }

    @NonNull
    public static GraftItemShadowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftItemShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so no layout parameters are derived from one.
        return (GraftItemShadowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_item_shadow, null,
                false, component);
    }
}
