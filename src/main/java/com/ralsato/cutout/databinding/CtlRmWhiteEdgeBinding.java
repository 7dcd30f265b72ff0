/*
 * Holds typed handles for the three views of the white-edge removal control and a range-erase
 * controller variable, plus factories that inflate or bind ctl_rm_white_edge. Overloads without a
 * component use DataBindingUtil's default component and forward to the deprecated overloads, which
 * call ViewDataBinding with the layout id. The library builds the concrete subclass, which passes
 * the views into the constructor, and the subclass's setter fills the field that the getter reads.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public abstract class CtlRmWhiteEdgeBinding extends ViewDataBinding {
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar removeWhiteEdgeSeekBar;
    @NonNull
    public final com.ralsato.common_ui.magicindicator.MagicIndicator magicAutoSwitch;
    @NonNull
    public final android.widget.TextView removeWhiteEdgeText;

    @Nullable
    public com.ralsato.cutout.controller.RangEraseController getRangEraseController() {
        return rangEraseController;
    }

    /**
     * Public, so it can be written directly, skipping the setter.
     */
    @Bindable
    public com.ralsato.cutout.controller.RangEraseController rangEraseController;

    /**
     * Views arrive already cast from the subclass's bindings array; the subclass passes 0
     * observable fields.
     */
    public CtlRmWhiteEdgeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsato.common_ui.seekbar.IndicatorSeekBar removeWhiteEdgeSeekBar
        , com.ralsato.common_ui.magicindicator.MagicIndicator magicAutoSwitch
        , android.widget.TextView removeWhiteEdgeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.removeWhiteEdgeSeekBar = removeWhiteEdgeSeekBar;
        this.magicAutoSwitch = magicAutoSwitch;
        this.removeWhiteEdgeText = removeWhiteEdgeText;
    }
    /**
     * The implementation only stores the reference, with no rebind.
     */
    public abstract void setRangEraseController(@Nullable com.ralsato.cutout.controller.RangEraseController RangEraseController);

    @NonNull
    public static CtlRmWhiteEdgeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Chains to the deprecated overload with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CtlRmWhiteEdgeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CtlRmWhiteEdgeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CtlRmWhiteEdgeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params for the inflated tree.
        return androidx.databinding.ViewDataBinding.<CtlRmWhiteEdgeBinding>inflateInternal(inflater, R.layout.ctl_rm_white_edge, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static CtlRmWhiteEdgeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent inflates the tree standalone.
        return androidx.databinding.ViewDataBinding.<CtlRmWhiteEdgeBinding>inflateInternal(inflater, R.layout.ctl_rm_white_edge, null, false, component);
    }
    @Deprecated
    public static CtlRmWhiteEdgeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The unqualified bind resolves to ViewDataBinding's static bind(Object, View, int); the
        // cast narrows its general return type.
        return (CtlRmWhiteEdgeBinding) bind(component, view, R.layout.ctl_rm_white_edge);
    }
}
