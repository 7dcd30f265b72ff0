/*
 * Declares the typed view holder for the graft_ctl_text_shadow layout: one colour RecyclerView,
 * three TextSeekBar controls for shadow offset and radius, and one SwitchCompat. Callers get an
 * instance from the static bind and inflate methods, each of which ends in a ViewDataBinding call
 * keyed by R.layout.graft_ctl_text_shadow. The DelegateObserver and TextShadowController variables
 * are kept in public bindable fields that the getters read directly. Setting them is left to a
 * subclass, which decides what each assignment redraws.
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
import com.ralsato.graft.controller.text.TextShadowController;

public abstract class GraftCtlTextShadowBinding extends ViewDataBinding {
    /**
     * Uses the default DataBindingComponent and hands off to the two-argument bind, so both bind
     * paths end in the same ViewDataBinding.bind call.
     */
    public static GraftCtlTextShadowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GraftCtlTextShadowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Ends in the component overload below, which passes a null parent and attachToRoot false,
        // so the inflated root is not attached to any ViewGroup.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlTextShadowBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind builds the binding registered for this layout id, and the cast
        // relies on that binding being of this type.
        return (GraftCtlTextShadowBinding)ViewDataBinding.bind(component, view, R.layout.graft_ctl_text_shadow);
    }

    @NonNull
    public static GraftCtlTextShadowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextShadowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (GraftCtlTextShadowBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.graft_ctl_text_shadow, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextShadowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Same inflation as the four-argument overload, with the parent fixed to null and
        // attachment fixed to false.
        return (GraftCtlTextShadowBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.graft_ctl_text_shadow, null, false, component);
    }

    @Nullable
    public DelegateObserver getDelegateObserver() {
        return mDelegateObserver;
    }

    @Nullable
    public TextShadowController getTextShadowController() {
        return mTextShadowController;
    }

    /**
     * The abstract setters let the subclass register listeners and schedule a rebind; the getters
     * above only return the stored field.
     */
    public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);

    public abstract void setTextShadowController(@Nullable TextShadowController textShadowController);
    @NonNull
    public final RecyclerView shadowColorList;

    @NonNull
    public final TextSeekBar shadowDxSeekbar;

    @NonNull
    public final TextSeekBar shadowDySeekbar;

    @NonNull
    public final TextSeekBar shadowRadiusSeekbar;

    @NonNull
    public final SwitchCompat showShadowSwitch;

    /**
     * Read by getDelegateObserver and written by the subclass setter; null means no observer is
     * bound.
     */
    @Bindable
    public DelegateObserver mDelegateObserver;

    @Bindable
    public TextShadowController mTextShadowController;

  /** Also under their layout ids, the names the code reads. */
  public final RecyclerView shadowColor;

    /**
     * shadowColor and shadowColorList are given the same RecyclerView instance, so a change made
     * through either name affects the one view.
     */
    public GraftCtlTextShadowBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView shadowColor, TextSeekBar shadowDxSeekbar, TextSeekBar shadowDySeekbar, TextSeekBar shadowRadiusSeekbar, SwitchCompat showShadowSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
    this.shadowColor = shadowColor;
        this.shadowColorList = shadowColor;
        this.shadowDxSeekbar = shadowDxSeekbar;
        this.shadowDySeekbar = shadowDySeekbar;
        this.shadowRadiusSeekbar = shadowRadiusSeekbar;
        this.showShadowSwitch = showShadowSwitch;
    }
}
