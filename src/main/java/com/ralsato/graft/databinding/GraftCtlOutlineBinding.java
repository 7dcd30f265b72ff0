/*
 * Holds typed references to the outline panel's views, namely two seek bars, two recycler views,
 * one image button and two labels, and offers static factories that inflate the outline layout or
 * attach to an already inflated view. It declares no bindable variable and no setter, so nothing
 * in this class installs adapters, listeners or values on those views. The constructor only stores
 * what it is given; the binding library supplies the views in the order the constructor lists
 * them.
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

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public abstract class GraftCtlOutlineBinding extends ViewDataBinding {
    @NonNull
    public final IndicatorSeekBar isbOutlinePadding;
    @NonNull
    public final IndicatorSeekBar isbOutlineRadius;
    @NonNull
    public final RecyclerView rvColors;
    @NonNull
    public final RecyclerView rvType;
    @NonNull
    public final SelImageView sivBtnSoft;
    @NonNull
    public final AutoFitTextView tvPadding;
    @NonNull
    public final AutoFitTextView tvSize;

    /**
     * Stores the views as passed; the local field count goes to the base class unchanged, which
     * tracks that many observable fields.
     */
    public GraftCtlOutlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
        IndicatorSeekBar isbOutlinePadding, IndicatorSeekBar isbOutlineRadius,
        RecyclerView rvColors, RecyclerView rvType, SelImageView sivBtnSoft,
        AutoFitTextView tvPadding, AutoFitTextView tvSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.isbOutlinePadding = isbOutlinePadding;
        this.isbOutlineRadius = isbOutlineRadius;
        this.rvColors = rvColors;
        this.rvType = rvType;
        this.sivBtnSoft = sivBtnSoft;
        this.tvPadding = tvPadding;
        this.tvSize = tvSize;
    }

    @NonNull
    public static GraftCtlOutlineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates graft_ctl_outline under root with the default component; attachToRoot decides
        // whether the view is added to root or root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlOutlineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Same as above with an explicit component; inflateInternal returns the binding the
        // library creates for this layout.
        return ViewDataBinding.<GraftCtlOutlineBinding>inflateInternal(inflater, R.layout.graft_ctl_outline, root, attachToRoot, component);
    }

    @NonNull
    public static GraftCtlOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is detached and gets no layout parameters from a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlOutlineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<GraftCtlOutlineBinding>inflateInternal(inflater, R.layout.graft_ctl_outline, null, false, component);
    }

    public static GraftCtlOutlineBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating one, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlOutlineBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's layout is graft_ctl_outline, since bind picks the binding
        // class from that layout id.
        return (GraftCtlOutlineBinding)bind(component, view, R.layout.graft_ctl_outline);
    }
}
