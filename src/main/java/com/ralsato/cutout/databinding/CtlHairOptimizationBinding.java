/*
 * Declares the binding for the ctl_hair_optimization layout. It holds final references to twelve
 * of that layout's views plus the bound HairOptimizationController. Its static inflate and bind
 * helpers all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id.
 * The concrete subclass supplies setController and the rebind logic; this class only stores what
 * the subclass passes to its constructor.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.HairOptimizationController;

public abstract class CtlHairOptimizationBinding extends ViewDataBinding {

    @NonNull
    public final View background;

    @NonNull
    public final ImageView help;

    @NonNull
    public final IndicatorSeekBar isbSize;

    @NonNull
    public final SelImageView ivDelete;

    @NonNull
    public final MagicIndicator manualAutoSwitch;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final ImageView textview6;

    @NonNull
    public final SelTextView tvErase;

    @NonNull
    public final TextView tvOptimize;

    @NonNull
    public final SelTextView tvSign;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final View view;

    @Bindable
    public HairOptimizationController mController;

    public CtlHairOptimizationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View background, ImageView help, IndicatorSeekBar isbSize, SelImageView ivDelete
        , MagicIndicator manualAutoSwitch, TextView textView5, ImageView textview6, SelTextView tvErase
        , TextView tvOptimize, SelTextView tvSign, TextView tvSize, View view
    ) {
        // _localFieldCount is the number of observable fields the subclass watches; the subclass
        // shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.help = help;
        this.isbSize = isbSize;
        this.ivDelete = ivDelete;
        this.manualAutoSwitch = manualAutoSwitch;
        this.textView5 = textView5;
        this.textview6 = textview6;
        this.tvErase = tvErase;
        this.tvOptimize = tvOptimize;
        this.tvSign = tvSign;
        this.tvSize = tvSize;
        this.view = view;
    }

    public abstract void setController(@Nullable HairOptimizationController controller);

    /**
     * Returns null until setController has been called with a controller.
     */
    @Nullable
    public HairOptimizationController getController() {
        return mController;
    }

    @NonNull
    public static CtlHairOptimizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component argument fall back to
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CtlHairOptimizationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CtlHairOptimizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (CtlHairOptimizationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ctl_hair_optimization, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static CtlHairOptimizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (CtlHairOptimizationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ctl_hair_optimization, root, attachToRoot, bindingComponent);
    }
    public static CtlHairOptimizationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CtlHairOptimizationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for an already inflated view by this layout id and casts the result
        // to this type.
        return (CtlHairOptimizationBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.ctl_hair_optimization);
    }
}
