/*
 * Defines the typed binding for the graft_ctl_template layout, with public fields for two
 * RecyclerViews and a ViewPager2, plus static factories that create it. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.graft_ctl_template. Both bind overloads
 * end in the library bind call with that same layout id. Callers therefore get a concrete subclass
 * built by the data binding library rather than constructing this abstract type. The one-argument
 * and three-argument forms fill in DataBindingUtil.getDefaultComponent() as the component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.graft.R;

public abstract class GraftCtlTemplateBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView templateRecyclerView;
    @NonNull
    public final RecyclerView templateTitleRecyclerView;
    @NonNull
    public final ViewPager2 vpTemplate;

    /**
     * Receives views the subclass has already located. _localFieldCount is passed to
     * ViewDataBinding, which sizes its observable listener slots from it.
     */
    public GraftCtlTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RecyclerView templateRecyclerView, RecyclerView templateTitleRecyclerView,
                                      ViewPager2 vpTemplate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.templateRecyclerView = templateRecyclerView;
        this.templateTitleRecyclerView = templateTitleRecyclerView;
        this.vpTemplate = vpTemplate;
    }

    @NonNull
    public static GraftCtlTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        // Fills in the default component so callers who attach to a parent need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GraftCtlTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated root detached, and no parent
        // layout params are applied to it.
        return ViewDataBinding.<GraftCtlTemplateBinding>inflateInternal(inflater, R.layout.graft_ctl_template, null, false, component);
    }

    @Deprecated
    @NonNull
    public static GraftCtlTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        // Same path as the overload above, except that the caller chooses the parent and whether
        // to attach.
        return ViewDataBinding.<GraftCtlTemplateBinding>inflateInternal(inflater, R.layout.graft_ctl_template, root, attachToRoot, component);
    }

    public static GraftCtlTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for an already inflated
        // view.
        return (GraftCtlTemplateBinding)bind(component, view, R.layout.graft_ctl_template);
    }
}
