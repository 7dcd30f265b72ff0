/*
 * Abstract data-binding base for the ctl_ai_cutout1 layout. It declares the bound views as final
 * fields and one bindable variable, segUtil, whose setter is left to the concrete subclass. The
 * static inflate and bind overloads all pass this layout's ID to ViewDataBinding, and the library
 * returns the subclass registered for that layout. The non-deprecated overloads supply
 * DataBindingUtil's default component, and the deprecated ones accept an explicit component.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.imageSeparation.ImageSegUtil1;
import com.ralsato.common_ui.seekbar.IndicatorSeekBarNoClip;
import com.ralsato.common_ui.selection.SelTextView;

/**
 * CtlAiCutout1Binding
 * <p>
 * ctl_ai_cutout1.xml 的 DataBinding 包装类。
 */
public abstract class CtlAiCutout1Binding extends ViewDataBinding {
    @NonNull
    public final CardConstraintLayout clManual;

    @NonNull
    public final Group group;

    @NonNull
    public final ImageView ivAiSwitchInsideAndOutside;

    @NonNull
    public final LinearLayout llManual;

    @NonNull
    public final IndicatorSeekBarNoClip portraitRsbRefineEdge;

    @NonNull
    public final IndicatorSeekBarNoClip portraitRsbRemoveWhiteEdge;

    @NonNull
    public final SelTextView portraitTvStrength;

    @NonNull
    public final SelTextView portraitTvWhiteEdge;

    @NonNull
    public final RecyclerView rvSplit;

    @NonNull
    public final SelTextView tvAiSwitchInsideAndOutside;

    @NonNull
    public final SelTextView tvManual;

    @NonNull
    public final View vHd;

    @NonNull
    public final View viewWhiteEdge;
    /**
     * Read through getSegUtil. Callers should change it only through setSegUtil, because assigning
     * the field directly skips the dirty marking and rebind that the subclass performs.
     */
    @Bindable
    public ImageSegUtil1 segUtil;

    /**
     * _localFieldCount is how many observable slots the subclass tracks; the shown subclass passes
     * 1 for the progress observable.
     */
    public CtlAiCutout1Binding(Object _bindingComponent, View _root, int _localFieldCount,
            CardConstraintLayout clManual, Group group, ImageView ivAiSwitchInsideAndOutside,
            LinearLayout llManual, IndicatorSeekBarNoClip portraitRsbRefineEdge,
            IndicatorSeekBarNoClip portraitRsbRemoveWhiteEdge, SelTextView portraitTvStrength,
            SelTextView portraitTvWhiteEdge, RecyclerView rvSplit, SelTextView tvAiSwitchInsideAndOutside,
            SelTextView tvManual, View vHd, View viewWhiteEdge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clManual = clManual;
        this.group = group;
        this.ivAiSwitchInsideAndOutside = ivAiSwitchInsideAndOutside;
        this.llManual = llManual;
        this.portraitRsbRefineEdge = portraitRsbRefineEdge;
        this.portraitRsbRemoveWhiteEdge = portraitRsbRemoveWhiteEdge;
        this.portraitTvStrength = portraitTvStrength;
        this.portraitTvWhiteEdge = portraitTvWhiteEdge;
        this.rvSplit = rvSplit;
        this.tvAiSwitchInsideAndOutside = tvAiSwitchInsideAndOutside;
        this.tvManual = tvManual;
        this.vHd = vHd;
        this.viewWhiteEdge = viewWhiteEdge;
    }

    @Deprecated
    @NonNull
    public static CtlAiCutout1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and binds it through the given component.
        // attachToRoot follows the usual LayoutInflater meaning, so attaching requires a non-null
        // root.
        return ViewDataBinding.<CtlAiCutout1Binding>inflateInternal(inflater, R.layout.ctl_ai_cutout1, root,
                attachToRoot, component);
    }

    @NonNull
    public static CtlAiCutout1Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component-taking overload, filling in the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CtlAiCutout1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CtlAiCutout1Binding>inflateInternal(inflater, R.layout.ctl_ai_cutout1, null, false,
                component);
    }

    @NonNull
    public static CtlAiCutout1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Same as the four-argument form, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CtlAiCutout1Binding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CtlAiCutout1Binding bind(@NonNull View view, @Nullable Object component) {
        // The library's bind matches the view to this layout ID and creates the concrete binding;
        // the cast narrows its generic result.
        return (CtlAiCutout1Binding) bind(component, view, R.layout.ctl_ai_cutout1);
    }

    /**
     * Implementations store the value and schedule a rebind so the views reflect the new object.
     */
    public abstract void setSegUtil(@Nullable ImageSegUtil1 segUtil);

    @Nullable
    public ImageSegUtil1 getSegUtil() {
        return this.segUtil;
    }
}
