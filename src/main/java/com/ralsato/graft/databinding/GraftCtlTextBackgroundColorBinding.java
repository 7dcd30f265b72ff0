/*
 * Defines the typed binding for graft_ctl_text_background_color: a RecyclerView of colors, a
 * SwitchCompat and an alpha TextSeekBar. It also declares two bindable variables, a
 * TextBackgroundController and a DelegateObserver. The setters are abstract so the subclass can
 * attach observers and schedule rebinds, and the getters return the public fields directly.
 * Inflation and binding go through the library with R.layout.graft_ctl_text_background_color,
 * filling in the default component when the caller gives none.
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
import com.ralsato.graft.controller.text.TextBackgroundController;

public abstract class GraftCtlTextBackgroundColorBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvColor;
    @NonNull
    public final SwitchCompat showBackgroundColorSwitch;
    @NonNull
    public final TextSeekBar tsbAlpha;
    // variables
    @Bindable
    public TextBackgroundController textBackgroundController;
    @Bindable
    public DelegateObserver delegateObserver;
    
    /**
     * The views come from the subclass already cast, in the order rvColor, switch, seekbar, which
     * must match its slot mapping.
     */
    public GraftCtlTextBackgroundColorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rvColor, SwitchCompat showBackgroundColorSwitch, TextSeekBar tsbAlpha
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvColor = rvColor;
        this.showBackgroundColorSwitch = showBackgroundColorSwitch;
        this.tsbAlpha = tsbAlpha;
    }
    /**
     * The implementation decides whether a new controller marks the binding dirty.
     */
    public abstract void setTextBackgroundController(@Nullable TextBackgroundController textBackgroundController);
    @Nullable
    public TextBackgroundController getTextBackgroundController() {
        return textBackgroundController;
    }
    /**
     * The implementation must register the observer so that later changes to it refresh the switch
     * and seekbar.
     */
    public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);
    @Nullable
    public DelegateObserver getDelegateObserver() {
        return delegateObserver;
    }
    @NonNull
    public static GraftCtlTextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Fills in the default component and keeps the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GraftCtlTextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlTextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view is returned detached.
        return ViewDataBinding.<GraftCtlTextBackgroundColorBinding>inflateInternal(inflater, R.layout.graft_ctl_text_background_color, null, false, component);
    }
    @Deprecated
    @NonNull
    public static GraftCtlTextBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The caller chooses the parent, whether to attach, and the component.
        return ViewDataBinding.<GraftCtlTextBackgroundColorBinding>inflateInternal(inflater, R.layout.graft_ctl_text_background_color, root, attachToRoot, component);
    }
    public static GraftCtlTextBackgroundColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlTextBackgroundColorBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for a view inflated from
        // this layout.
        return (GraftCtlTextBackgroundColorBinding)bind(component, view, R.layout.graft_ctl_text_background_color);
    }
}
