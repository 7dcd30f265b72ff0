/*
 * Typed handle on the graft_ctl_chang_image1 layout. It exposes one FrameLayout container and
 * offers static factories that inflate the layout or wrap an existing view. Overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, and only those
 * reach ViewDataBinding with this layout id.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class GraftCtlChangImage1Binding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view the subclass located in the tree.
     */
    @NonNull
    public final android.widget.FrameLayout albumContainer;

    /**
     * The parameter keeps the layout's view id name, while the field uses the shorter
     * albumContainer.
     */
    public GraftCtlChangImage1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.FrameLayout albumFlContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumContainer = albumFlContainer;
    }

    @NonNull
    public static GraftCtlChangImage1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlChangImage1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller adds the returned root to
        // a container.
        return ViewDataBinding.<GraftCtlChangImage1Binding>inflateInternal(inflater, R.layout.graft_ctl_chang_image1, null, false, component);
    }

    @NonNull
    public static GraftCtlChangImage1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlChangImage1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root may be null; attachToRoot then has no parent to attach to.
        return ViewDataBinding.<GraftCtlChangImage1Binding>inflateInternal(inflater, R.layout.graft_ctl_chang_image1, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static GraftCtlChangImage1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlChangImage1Binding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding for this layout id and the result is cast to this
        // type.
        return (GraftCtlChangImage1Binding)bind(component, view, R.layout.graft_ctl_chang_image1);
    }
}
