/*
 * Typed handle on the graft_activity_seekbar layout. It holds the inflated IndicatorSeekBar view
 * and offers static factories that either inflate the layout or wrap a view that is already
 * inflated. Each overload without a component argument passes DataBindingUtil's default component
 * to the deprecated overload that takes one. Only those overloads call into ViewDataBinding, so
 * every inflate goes through inflateInternal and every wrap through bind, both with this one
 * layout id.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.R;

public abstract class GraftActivitySeekbarBinding extends ViewDataBinding {
    /**
     * Set once by the subclass constructor from the view it located, so it is never reassigned
     * afterwards.
     */
    @NonNull
    public final IndicatorSeekBar seekbar;

    /**
     * The subclass calls this after mapping the layout's views, passing the seek bar found in the
     * tree.
     */
    public GraftActivitySeekbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        IndicatorSeekBar seekbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekbar = seekbar;
    }

    @NonNull
    public static GraftActivitySeekbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftActivitySeekbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Uses a null parent and attachToRoot false, so the returned root is detached and the
        // caller adds it to a container.
        return ViewDataBinding.<GraftActivitySeekbarBinding>inflateInternal(inflater, R.layout.graft_activity_seekbar, null, false, component);
    }

    @NonNull
    public static GraftActivitySeekbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftActivitySeekbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root may be null; attachToRoot then has no parent to attach to.
        return ViewDataBinding.<GraftActivitySeekbarBinding>inflateInternal(inflater, R.layout.graft_activity_seekbar, root, attachToRoot, component);
    }

    /**
     * Wraps an existing view tree instead of inflating; the view should come from this same
     * layout, because that layout id is passed on for the lookup.
     */
    public static GraftActivitySeekbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftActivitySeekbarBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (GraftActivitySeekbarBinding)bind(component, view, R.layout.graft_activity_seekbar);
    }
}
