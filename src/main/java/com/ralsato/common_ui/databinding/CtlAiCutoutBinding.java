/*
 * Abstract data-binding base for the ctl_ai_cutout layout, holding the bound views as final
 * fields. Unlike CtlAiCutout1Binding, it declares no bindable variable or setter, so it only gives
 * typed access to views. The static inflate and bind overloads pass this layout's ID to
 * ViewDataBinding, which returns the concrete binding registered for it. The non-deprecated forms
 * supply DataBindingUtil's default component.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;

/**
 * CtlAiCutoutBinding
 * <p>
 * ctl_ai_cutout.xml 的 DataBinding 包装类。
 */
public abstract class CtlAiCutoutBinding extends ViewDataBinding {
    @NonNull
    public final Group groupEffect;

    @NonNull
    public final IndicatorSeekBar portraitRsbRefineEdge;

    @NonNull
    public final IndicatorSeekBar portraitRsbRemoveWhiteEdge;

    @NonNull
    public final SelTextView portraitTvStrength;

    @NonNull
    public final SelTextView portraitTvWhiteEdge;

    @NonNull
    public final RecyclerView rvSplit;

    @NonNull
    public final SelTextView tvAiSwitchInsideAndOutside;

    @NonNull
    public final SelTextView tvClassificationEffect;

    @NonNull
    public final SelTextView tvGeneralEffect;

    @NonNull
    public final SelTextView tvManual;

    /**
     * _localFieldCount is how many observable slots the concrete subclass tracks; the value comes
     * from that subclass.
     */
    public CtlAiCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Group groupEffect, IndicatorSeekBar portraitRsbRefineEdge,
            IndicatorSeekBar portraitRsbRemoveWhiteEdge, SelTextView portraitTvStrength,
            SelTextView portraitTvWhiteEdge, RecyclerView rvSplit, SelTextView tvAiSwitchInsideAndOutside,
            SelTextView tvClassificationEffect, SelTextView tvGeneralEffect, SelTextView tvManual) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupEffect = groupEffect;
        this.portraitRsbRefineEdge = portraitRsbRefineEdge;
        this.portraitRsbRemoveWhiteEdge = portraitRsbRemoveWhiteEdge;
        this.portraitTvStrength = portraitTvStrength;
        this.portraitTvWhiteEdge = portraitTvWhiteEdge;
        this.rvSplit = rvSplit;
        this.tvAiSwitchInsideAndOutside = tvAiSwitchInsideAndOutside;
        this.tvClassificationEffect = tvClassificationEffect;
        this.tvGeneralEffect = tvGeneralEffect;
        this.tvManual = tvManual;
    }

    @Deprecated
    @NonNull
    public static CtlAiCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates and binds through the given component. attachToRoot has the LayoutInflater
        // meaning, so attaching requires a non-null root.
        return ViewDataBinding.<CtlAiCutoutBinding>inflateInternal(inflater, R.layout.ctl_ai_cutout, root,
                attachToRoot, component);
    }

    @NonNull
    public static CtlAiCutoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, which leaves the view unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CtlAiCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the root gets no layout params generated from a parent.
        return ViewDataBinding.<CtlAiCutoutBinding>inflateInternal(inflater, R.layout.ctl_ai_cutout, null, false,
                component);
    }

    @NonNull
    public static CtlAiCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Same as the four-argument form, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CtlAiCutoutBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CtlAiCutoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The library's bind creates the binding registered for this layout ID, and the cast
        // narrows its generic result.
        return (CtlAiCutoutBinding) bind(component, view, R.layout.ctl_ai_cutout);
    }
}
