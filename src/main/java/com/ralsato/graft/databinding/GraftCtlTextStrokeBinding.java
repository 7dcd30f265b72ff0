/*
 * Declares the typed view holder for the graft_ctl_text_stroke layout: a stroke colour
 * RecyclerView, an on/off SwitchCompat, and TextSeekBar controls for stroke alpha and width. The
 * static bind and inflate overloads all end in ViewDataBinding calls keyed by
 * R.layout.graft_ctl_text_stroke, using the default component when none is given. The
 * DelegateObserver and TextStrokeController variables are held in public bindable fields that the
 * getters read directly. Assigning them is left to the abstract setters.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.TextStrokeController;

public abstract class GraftCtlTextStrokeBinding extends ViewDataBinding {
    /**
     * Passes the default DataBindingComponent to the two-argument bind, so every bind path ends in
     * one ViewDataBinding.bind call.
     */
    public static GraftCtlTextStrokeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GraftCtlTextStrokeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Ends in the component overload, which inflates with a null parent and attachToRoot
        // false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlTextStrokeBinding bind(@NonNull View view, @Nullable Object component) {
        return (GraftCtlTextStrokeBinding)ViewDataBinding.bind(component, view, R.layout.graft_ctl_text_stroke);
    }

    @NonNull
    public static GraftCtlTextStrokeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextStrokeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, and the cast relies on that
        // binding being of this type.
        return (GraftCtlTextStrokeBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.graft_ctl_text_stroke, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextStrokeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (GraftCtlTextStrokeBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.graft_ctl_text_stroke, null, false, component);
    }

    @Nullable
    public DelegateObserver getDelegateObserver() {
        return mDelegateObserver;
    }

    @Nullable
    public TextStrokeController getTextStrokeController() {
        return mTextStrokeController;
    }

    /**
     * The subclass implements these setters and decides which assignments schedule a rebind.
     */
    public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);

    public abstract void setTextStrokeController(@Nullable TextStrokeController textStrokeController);
    @NonNull
    public final RecyclerView strokeColorList;

    @NonNull
    public final SwitchCompat showStrokeSwitch;

    @NonNull
    public final TextSeekBar strokeAlphaSeekbar;

    @NonNull
    public final TextSeekBar strokeWidthSeekbar;

    /**
     * A null value means no observer is bound, and the views then fall back to their defaults.
     */
    @Bindable
    public DelegateObserver mDelegateObserver;

    @Bindable
    public TextStrokeController mTextStrokeController;

    /**
     * The constructor's parameter names differ from the fields: rvStrokeColor goes to
     * strokeColorList, tsbStrokeAlpha to strokeAlphaSeekbar and tsbStrokeWidth to
     * strokeWidthSeekbar.
     */
    public GraftCtlTextStrokeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvStrokeColor, SwitchCompat showStrokeSwitch, TextSeekBar tsbStrokeAlpha, TextSeekBar tsbStrokeWidth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.strokeColorList = rvStrokeColor;
        this.showStrokeSwitch = showStrokeSwitch;
        this.strokeAlphaSeekbar = tsbStrokeAlpha;
        this.strokeWidthSeekbar = tsbStrokeWidth;
    }
}
