/*
 * Declares the manual-cutout panel's binding: it holds the views of the ctl_manual_cutout layout
 * as final fields plus the bindable ManualCutoutController, and leaves setController to the
 * implementing subclass. The static inflate and bind methods obtain a binding through
 * ViewDataBinding.inflateInternal or bind for that layout, fall back to DataBindingUtil's default
 * component when none is given, and cast the result to this type.
 */
package com.ralsato.cutout.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.ManualCutoutController;

public abstract class CtlManualCutoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View background;
    @NonNull
    public final ImageView helpView;
    @NonNull
    public final IndicatorSeekBar isbOptimizeEdge;
    @NonNull
    public final IndicatorSeekBar isbRemoveWhiteEdge;
    @NonNull
    public final IndicatorSeekBar isbStrength;
    @NonNull
    public final ImageView switchImageView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final AutoFitTextView tvOptimizeEdge;
    @NonNull
    public final AutoFitTextView tvRemoveWhiteEdge;
    @NonNull
    public final AutoFitTextView tvStrenth;
    @Bindable
    @Nullable
    public ManualCutoutController controller;

    @Nullable
    public ManualCutoutController getController() {
        return controller;
    }

    public abstract void setController(@Nullable ManualCutoutController controller);

    /**
     * Receives views the subclass has already looked up; _localFieldCount sizes the framework's
     * table of observable registrations.
     */
    public CtlManualCutoutBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull View background
        , @NonNull ImageView help
        , @NonNull IndicatorSeekBar isbOptimizeEdge
        , @NonNull IndicatorSeekBar isbRemoveWhiteEdge
        , @NonNull IndicatorSeekBar isbStrength
        , @NonNull ImageView ivSwitchInsideAndOutside
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , @NonNull AutoFitTextView tvOptimizeEdge
        , @NonNull AutoFitTextView tvRwe
        , @NonNull AutoFitTextView tvStrength
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.helpView = help;
        this.isbOptimizeEdge = isbOptimizeEdge;
        this.isbRemoveWhiteEdge = isbRemoveWhiteEdge;
        this.isbStrength = isbStrength;
        this.switchImageView = ivSwitchInsideAndOutside;
        this.rootLayout = rootLayout;
        this.tvOptimizeEdge = tvOptimizeEdge;
        this.tvRemoveWhiteEdge = tvRwe;
        this.tvStrenth = tvStrength;
    }
    /**
     * root supplies layout parameters and receives the inflated view only when attachToRoot is
     * true.
     */
    @NonNull
    public static CtlManualCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CtlManualCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CtlManualCutoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_manual_cutout, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned root view is not attached anywhere.
     */
    @NonNull
    public static CtlManualCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CtlManualCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (CtlManualCutoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ctl_manual_cutout, null, false, component);
    }
    /**
     * The view must have been inflated from the ctl_manual_cutout layout for the binding lookup
     * and cast to succeed.
     */
    @NonNull
    public static CtlManualCutoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CtlManualCutoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (CtlManualCutoutBinding)bind(component, view, R.layout.ctl_manual_cutout);
    }
}
