/*
 * Declares the typed view holder for the tool_focus layout. It holds the included bottom-control
 * binding, three IndicatorSeekBar sliders, and SelImageView and SelTextView widgets named for
 * rect, circle, aperture, bar, full, size, strength and vignetting. The constructor takes views
 * that have already been found and stores each one in a final field, so the set of views is fixed
 * for the life of the binding. The static bind and inflate overloads resolve R.layout.tool_focus
 * through ViewDataBinding's helpers and cast the result. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() into the deprecated ones that take one.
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
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public abstract class ToolFocusBinding extends ViewDataBinding {
    /**
     * Binding of the included bottom-control layout. It is a separate ViewDataBinding with its own
     * pending state, not a plain view.
     */
    @NonNull
    public final ToolBottomControlBinding colorBrushBottom;

    @NonNull
    public final IndicatorSeekBar isbSize;

    @NonNull
    public final IndicatorSeekBar isbStrength;

    @NonNull
    public final IndicatorSeekBar isbVignetting;

    @NonNull
    public final SelImageView ivAperture;

    @NonNull
    public final SelImageView ivBar;

    @NonNull
    public final SelImageView ivCircle;

    @NonNull
    public final SelImageView ivFull;

    @NonNull
    public final SelImageView ivRect;

    @NonNull
    public final SelTextView tvAperture;

    @NonNull
    public final SelTextView tvBar;

    @NonNull
    public final SelTextView tvCircle;

    @NonNull
    public final SelTextView tvFull;

    @NonNull
    public final SelTextView tvRect;

    @NonNull
    public final SelTextView tvSize;

    @NonNull
    public final SelTextView tvStrength;

    @NonNull
    public final SelTextView tvVignetting;

    /**
     * Each view argument goes straight into the field of the same name. _localFieldCount tells the
     * base class how many observable local fields it tracks; the subclass passes 1, for the
     * included control.
     */
    public ToolFocusBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ToolBottomControlBinding colorBrushBottom, IndicatorSeekBar isbSize, IndicatorSeekBar isbStrength,
                               IndicatorSeekBar isbVignetting, SelImageView ivAperture, SelImageView ivBar, SelImageView ivCircle,
                               SelImageView ivFull, SelImageView ivRect, SelTextView tvAperture, SelTextView tvBar,
                               SelTextView tvCircle, SelTextView tvFull, SelTextView tvRect, SelTextView tvSize,
                               SelTextView tvStrength, SelTextView tvVignetting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorBrushBottom = colorBrushBottom;
        this.isbSize = isbSize;
        this.isbStrength = isbStrength;
        this.isbVignetting = isbVignetting;
        this.ivAperture = ivAperture;
        this.ivBar = ivBar;
        this.ivCircle = ivCircle;
        this.ivFull = ivFull;
        this.ivRect = ivRect;
        this.tvAperture = tvAperture;
        this.tvBar = tvBar;
        this.tvCircle = tvCircle;
        this.tvFull = tvFull;
        this.tvRect = tvRect;
        this.tvSize = tvSize;
        this.tvStrength = tvStrength;
        this.tvVignetting = tvVignetting;
    }

    /**
     * Binds a view that is already inflated, using the default component. The view is expected to
     * come from tool_focus, because the layout id used below is fixed.
     */
    public static ToolFocusBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent: root is null and attachToRoot is false. The caller has to add the
     * returned root view to a hierarchy itself.
     */
    @NonNull
    public static ToolFocusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts whatever binding ViewDataBinding.bind returns for R.layout.tool_focus, so the result
     * is only usable as a ToolFocusBinding when the view belongs to that layout.
     */
    @Deprecated
    public static ToolFocusBinding bindWithComponent(@NonNull View view,
                                                     @Nullable Object component) {
        return (ToolFocusBinding)bind(component, view, R.layout.tool_focus);
    }

    /**
     * Inflates tool_focus against root. When attachToRoot is false, the view is created but not
     * added to root.
     */
    @Deprecated
    @NonNull
    public static ToolFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot, @Nullable Object component) {
        return (ToolFocusBinding)inflateInternal(inflater, R.layout.tool_focus, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ToolFocusBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable Object component) {
        return (ToolFocusBinding)inflateInternal(inflater, R.layout.tool_focus, null, false, component);
    }
}
