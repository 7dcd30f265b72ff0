/*
 * Declares typed handles for the eleven views of the range-erase control layout and two controller
 * variables, plus factories that inflate or bind that layout. Overloads without a component fill
 * in DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding with R.layout.ctl_rang_erase. The library then builds the concrete subclass,
 * which passes the views into the constructor. The controllers are written by abstract setters
 * that the subclass implements, and the getters only read the fields back.
 */
package com.ralsato.cutout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.cutout.R;

public abstract class CtlRangEraseBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View background;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView helpImage;
    @NonNull
    public final IndicatorSeekBar bgAlphaSeekBar;
    @NonNull
    public final IndicatorSeekBar removeWhiteEdgeSeekBar;
    @NonNull
    public final IndicatorSeekBar toleranceSeekBar;
    @NonNull
    public final TextView bgAlphaText;
    @NonNull
    public final com.ralsato.common_ui.selection.SelTextView eraseText;
    @NonNull
    public final com.ralsato.common_ui.selection.SelTextView recoverText;
    @NonNull
    public final TextView removeWhiteEdgeText;
    @NonNull
    public final TextView toleranceText;

    @Nullable
    public com.ralsato.cutout.controller.RangEraseController getRangEraseController() {
        return rangEraseController;
    }
    @Nullable
    public com.ralsato.cutout.controller.HueEraseController getHueEraseController() {
        return hueEraseController;
    }

    /**
     * The field is public, so a direct write skips the setter: no dirty bit, property notification
     * or rebind follows.
     */
    @Bindable
    public com.ralsato.cutout.controller.RangEraseController rangEraseController;
    @Bindable
    public com.ralsato.cutout.controller.HueEraseController hueEraseController;

    /**
     * The subclass supplies each view already cast from its mapped bindings array;
     * _localFieldCount is how many observable fields the base class tracks, and the subclass
     * passes 0.
     */
    public CtlRangEraseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View background
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , ImageView helpImage
        , IndicatorSeekBar bgAlphaSeekBar
        , IndicatorSeekBar removeWhiteEdgeSeekBar
        , IndicatorSeekBar toleranceSeekBar
        , TextView bgAlphaText
        , com.ralsato.common_ui.selection.SelTextView eraseText
        , com.ralsato.common_ui.selection.SelTextView recoverText
        , TextView removeWhiteEdgeText
        , TextView toleranceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.constraintLayout = constraintLayout;
        this.helpImage = helpImage;
        this.bgAlphaSeekBar = bgAlphaSeekBar;
        this.removeWhiteEdgeSeekBar = removeWhiteEdgeSeekBar;
        this.toleranceSeekBar = toleranceSeekBar;
        this.bgAlphaText = bgAlphaText;
        this.eraseText = eraseText;
        this.recoverText = recoverText;
        this.removeWhiteEdgeText = removeWhiteEdgeText;
        this.toleranceText = toleranceText;
    }
    /**
     * Abstract so the subclass chooses what a change triggers; the implementation flags a rebind
     * for this controller but only stores the hue-erase one.
     */
    public abstract void setRangEraseController(@Nullable com.ralsato.cutout.controller.RangEraseController RangEraseController);
    public abstract void setHueEraseController(@Nullable com.ralsato.cutout.controller.HueEraseController HueEraseController);

    @NonNull
    public static CtlRangEraseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Chains to the deprecated overload with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CtlRangEraseBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view tree already inflated from ctl_rang_erase, using the default component.
     */
    public static CtlRangEraseBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CtlRangEraseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding the library creates for
        // it; with attachToRoot false, root only supplies layout params.
        return androidx.databinding.ViewDataBinding.<CtlRangEraseBinding>inflateInternal(inflater, R.layout.ctl_rang_erase, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static CtlRangEraseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false inflate the tree standalone, with no parent layout params
        // applied.
        return androidx.databinding.ViewDataBinding.<CtlRangEraseBinding>inflateInternal(inflater, R.layout.ctl_rang_erase, null, false, component);
    }
    @Deprecated
    public static CtlRangEraseBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The unqualified bind resolves to ViewDataBinding's static bind(Object, View, int), whose
        // argument order differs from this class's overloads; the cast narrows its general return
        // type.
        return (CtlRangEraseBinding) bind(component, view, R.layout.ctl_rang_erase);
    }
}
