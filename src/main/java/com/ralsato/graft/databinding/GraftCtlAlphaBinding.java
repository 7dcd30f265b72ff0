/*
 * Typed handle on the graft_ctl_alpha layout. It exposes two panel layouts, four IndicatorSeekBar
 * views, two ImageViews and a MagicIndicator, plus a bindable GraftAlphaController variable.
 * Subclasses pass the located views to the constructor in a fixed order and implement
 * setAlphaController, which has to store the controller and schedule a rebind; getAlphaController
 * only reads the stored field. The static inflate and bind overloads funnel through the deprecated
 * variants that take a component, so every path uses the same layout id.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;
import com.ralsato.graft.controller.alpha.GraftAlphaController;

public abstract class GraftCtlAlphaBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout alphaLayout;
    @NonNull
    public final LinearLayout gradientLayout;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar alphaSeekbar;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar alphaSeekbarGr;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar gradientSeekbar;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar rotateSeekbar;
    @NonNull
    public final ImageView plusImage;
    @NonNull
    public final ImageView subtractImage;
    @NonNull
    public final com.ralsato.common_ui.magicindicator.MagicIndicator materialIndicator;
    /**
     * Null until a subclass's setAlphaController stores a controller, so anything that reads it
     * must handle null.
     */
    @Bindable
    public GraftAlphaController mAlphaController;

    /**
     * Parameter names follow the layout's view ids while the fields use shorter names; the
     * assignments below fix which view goes to which field, and the caller must pass them in this
     * order.
     */
    public GraftCtlAlphaBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout clAlpha,
        LinearLayout clGradient,
        com.ralsato.common_ui.seekbar.IndicatorSeekBar isbGraftAlphaSeekbar,
        com.ralsato.common_ui.seekbar.IndicatorSeekBar isbGraftAlphaSeekbarGr,
        com.ralsato.common_ui.seekbar.IndicatorSeekBar isbGraftGradientSeekbar,
        com.ralsato.common_ui.seekbar.IndicatorSeekBar isbGraftRotateSeekbar,
        ImageView ivPlus, ImageView ivSubtract,
        com.ralsato.common_ui.magicindicator.MagicIndicator materialIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphaLayout = clAlpha;
        this.gradientLayout = clGradient;
        this.alphaSeekbar = isbGraftAlphaSeekbar;
        this.alphaSeekbarGr = isbGraftAlphaSeekbarGr;
        this.gradientSeekbar = isbGraftGradientSeekbar;
        this.rotateSeekbar = isbGraftRotateSeekbar;
        this.plusImage = ivPlus;
        this.subtractImage = ivSubtract;
        this.materialIndicator = materialIndicator;
    }

    /**
     * The implementation stores the controller, marks it dirty and requests a rebind, so that the
     * alpha seek bar follows the controller's current layer.
     */
    public abstract void setAlphaController(@Nullable GraftAlphaController LayerCtl);

    @Nullable
    public GraftAlphaController getAlphaController() {
        return mAlphaController;
    }

    @NonNull
    public static GraftCtlAlphaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlAlphaBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
        // itself.
        return ViewDataBinding.<GraftCtlAlphaBinding>inflateInternal(inflater, R.layout.graft_ctl_alpha, null, false, component);
    }

    @NonNull
    public static GraftCtlAlphaBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlAlphaBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root may be null; attachToRoot then has no parent to attach to.
        return ViewDataBinding.<GraftCtlAlphaBinding>inflateInternal(inflater, R.layout.graft_ctl_alpha, root, attachToRoot, component);
    }

    public static GraftCtlAlphaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlAlphaBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of this layout, casting the base class result to this
        // type.
        return (GraftCtlAlphaBinding)bind(component, view, R.layout.graft_ctl_alpha);
    }
}
