/*
 * Declares the typed handle for the graft_ctl_text_color_effects layout: a RecyclerView, a lazily
 * inflated stub, and one bindable DelegateObserver variable. The abstract setter lets the concrete
 * subclass decide what storing the variable does, while the getter returns the stored field. The
 * inflate and bind overloads resolve to R.layout.graft_ctl_text_color_effects, using the default
 * DataBindingComponent unless a deprecated form passes one.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;

public abstract class GraftCtlTextColorEffectsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvMain;

    /**
     * Until the stub inflates, getBinding() on this proxy is null, so nothing inside it is bound.
     */
    @NonNull
    public final ViewStubProxy vStubEmptyError;

    /**
     * Set only through setDelegateObserver; the getter returns it unchanged.
     */
    @Bindable
    public DelegateObserver mDelegateObserver;

    /**
     * Views must arrive in this order, matching what the subclass passes from its bindings slots.
     */
    public GraftCtlTextColorEffectsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView rvMain, ViewStubProxy vStubEmptyError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMain = rvMain;
        this.vStubEmptyError = vStubEmptyError;
    }

    public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);

    @Nullable
    public DelegateObserver getDelegateObserver() {
        return mDelegateObserver;
    }

    @NonNull
    public static GraftCtlTextColorEffectsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextColorEffectsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GraftCtlTextColorEffectsBinding>inflateInternal(inflater, R.layout.graft_ctl_text_color_effects, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root to a
     * hierarchy.
     */
    @NonNull
    public static GraftCtlTextColorEffectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextColorEffectsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<GraftCtlTextColorEffectsBinding>inflateInternal(inflater, R.layout.graft_ctl_text_color_effects, null, false, component);
    }

    /**
     * Binds an existing view inflated from this layout rather than creating new views.
     */
    public static GraftCtlTextColorEffectsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlTextColorEffectsBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (GraftCtlTextColorEffectsBinding)bind(component, view, R.layout.graft_ctl_text_color_effects);
    }
}
