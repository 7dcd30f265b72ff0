/*
 * Exposes the shortcut item's single BubbleImageView as a public final field and supplies static
 * bind and inflate factories for graft_item_shortcut. Each factory without a component argument
 * forwards to a deprecated overload using DataBindingUtil's default component. That overload
 * delegates to ViewDataBinding to create the concrete binding and cast it to this type.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.bubble.BubbleImageView;
import com.ralsato.graft.R;

public abstract class GraftItemShortcutBinding extends ViewDataBinding {
    @NonNull
    public final BubbleImageView ivImage;

    /**
     * Subclasses pass in the image from their bindings array, and it is stored unchanged.
     */
    public GraftItemShortcutBinding(Object _bindingComponent, View _root, int _localFieldCount, BubbleImageView ivImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
    }

    public static GraftItemShortcutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GraftItemShortcutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftItemShortcutBinding bind(@NonNull View view, @Nullable Object component) {
        return (GraftItemShortcutBinding) ViewDataBinding.bind(component, view, R.layout.graft_item_shortcut);
    }

    @Deprecated
    @NonNull
    public static GraftItemShortcutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root; false only borrows root's layout parameters.
        return (GraftItemShortcutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_item_shortcut, root,
                attachToRoot, component);
    }

    @NonNull
    public static GraftItemShortcutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftItemShortcutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach false, the returned view stands alone until it is added
        // somewhere.
        return (GraftItemShortcutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_item_shortcut, null,
                false, component);
    }
}
