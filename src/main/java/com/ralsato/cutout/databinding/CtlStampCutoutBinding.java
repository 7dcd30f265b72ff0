/*
 * Holds typed handles for the stamp cutout control layout: two seek bars and two selection text
 * views, with no bindable variables or setters. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which call ViewDataBinding with
 * R.layout.ctl_stamp_cutout. The library builds the concrete subclass, which passes the four views
 * into the constructor.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public abstract class CtlStampCutoutBinding extends ViewDataBinding {
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar portraitRefineEdgeSeekBar;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar portraitRemoveWhiteEdgeSeekBar;
    @NonNull
    public final com.ralsato.common_ui.selection.SelTextView portraitStrengthText;
    @NonNull
    public final com.ralsato.common_ui.selection.SelTextView portraitWhiteEdgeText;

    /**
     * Each view is supplied already cast by the subclass; _localFieldCount sets how many
     * observable fields the base class tracks.
     */
    public CtlStampCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsato.common_ui.seekbar.IndicatorSeekBar portraitRefineEdgeSeekBar
        , com.ralsato.common_ui.seekbar.IndicatorSeekBar portraitRemoveWhiteEdgeSeekBar
        , com.ralsato.common_ui.selection.SelTextView portraitStrengthText
        , com.ralsato.common_ui.selection.SelTextView portraitWhiteEdgeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.portraitRefineEdgeSeekBar = portraitRefineEdgeSeekBar;
        this.portraitRemoveWhiteEdgeSeekBar = portraitRemoveWhiteEdgeSeekBar;
        this.portraitStrengthText = portraitStrengthText;
        this.portraitWhiteEdgeText = portraitWhiteEdgeText;
    }

    @NonNull
    public static CtlStampCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Chains to the deprecated overload with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CtlStampCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view tree already inflated from ctl_stamp_cutout, using the default component.
     */
    public static CtlStampCutoutBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CtlStampCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding the library creates; with
        // attachToRoot false, root only supplies layout params.
        return androidx.databinding.ViewDataBinding.<CtlStampCutoutBinding>inflateInternal(inflater, R.layout.ctl_stamp_cutout, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static CtlStampCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false inflate the tree standalone.
        return androidx.databinding.ViewDataBinding.<CtlStampCutoutBinding>inflateInternal(inflater, R.layout.ctl_stamp_cutout, null, false, component);
    }
    @Deprecated
    public static CtlStampCutoutBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The qualified call reaches ViewDataBinding's static bind(Object, View, int); the cast
        // narrows its general return type.
        return (CtlStampCutoutBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.ctl_stamp_cutout);
    }
}
