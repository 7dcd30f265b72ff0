/*
 * Abstract binding for the activity_shape layout, exposing its root ConstraintLayout as main. The
 * inflate and bind overloads that take no component pass DataBindingUtil's default component to
 * the deprecated overloads. Those inflate or bind R.layout.activity_shape through ViewDataBinding,
 * and the concrete subclass fills in main.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class ActivityShapeBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout main;

    /**
     * The local field count is handed to ViewDataBinding unchanged, while main comes already
     * resolved from the subclass's bindings array.
     */
    public ActivityShapeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout main
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.main = main;
    }

    @NonNull
    public static ActivityShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityShapeBinding>inflateInternal(inflater, R.layout.activity_shape, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityShapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the root view to a
        // hierarchy itself.
        return ViewDataBinding.<ActivityShapeBinding>inflateInternal(inflater, R.layout.activity_shape, null, false, component);
    }

    public static ActivityShapeBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view using the given DataBindingComponent, passed as type Object.
     */
    @Deprecated
    public static ActivityShapeBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when the view's layout is activity_shape, since the layout id is
        // passed alongside.
        return (ActivityShapeBinding)bind(component, view, R.layout.activity_shape);
    }
}
