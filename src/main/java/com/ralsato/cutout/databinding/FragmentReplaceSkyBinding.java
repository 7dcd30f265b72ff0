/*
 * Holds typed references to every view of the fragment_replace_sky layout and offers static
 * factories that build the binding through the data binding library. Each overload without a
 * component argument passes DataBindingUtil's default component to the matching overload that
 * takes one. That overload calls ViewDataBinding's bind or inflateInternal with
 * R.layout.fragment_replace_sky and casts the result to this type. The constructor only stores
 * views that a subclass has already looked up, and the fields are final, so a binding keeps the
 * same view instances for its whole life.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.cutout.R;

/**
 * Abstract because the concrete binding in this package supplies executeBindings and the
 * dirty-flag handling, while callers only need this type.
 */
public abstract class FragmentReplaceSkyBinding extends ViewDataBinding {
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar isbRefineEdge;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar isbRemoveWhiteEdge;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar isbSkyMove;
    @NonNull
    public final ImageView ivHelpMe;
    @NonNull
    public final com.ralsato.replacesky.ReplaceSkyView replaceSkyView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSkySelect;
    @NonNull
    public final com.ralsato.common_ui.selection.SelImageView svBack;
    @NonNull
    public final com.ralsato.common_ui.selection.SelImageView svReset;
    @NonNull
    public final com.ralsato.common_ui.selection.SelImageView svSave;
    @NonNull
    public final AutoFitTextView tvManualAdjustment;
    @NonNull
    public final AutoFitTextView tvPosition;
    @NonNull
    public final AutoFitTextView tvRemoveWhiteEdge;
    @NonNull
    public final AutoFitTextView tvStrength;

    /**
     * Arguments arrive in field order and are stored unchanged. _localFieldCount goes to
     * ViewDataBinding, and the concrete subclass passes 0 because it observes no fields.
     */
    public FragmentReplaceSkyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.ralsato.common_ui.seekbar.IndicatorSeekBar isbRefineEdge,
        com.ralsato.common_ui.seekbar.IndicatorSeekBar isbRemoveWhiteEdge,
        com.ralsato.common_ui.seekbar.IndicatorSeekBar isbSkyMove, ImageView ivHelpMe,
        com.ralsato.replacesky.ReplaceSkyView replaceSkyView,
        androidx.recyclerview.widget.RecyclerView rvSkySelect,
        com.ralsato.common_ui.selection.SelImageView svBack,
        com.ralsato.common_ui.selection.SelImageView svReset,
        com.ralsato.common_ui.selection.SelImageView svSave,
        AutoFitTextView tvManualAdjustment, AutoFitTextView tvPosition,
        AutoFitTextView tvRemoveWhiteEdge, AutoFitTextView tvStrength) {
        super(_bindingComponent, _root, _localFieldCount);
        this.isbRefineEdge = isbRefineEdge;
        this.isbRemoveWhiteEdge = isbRemoveWhiteEdge;
        this.isbSkyMove = isbSkyMove;
        this.ivHelpMe = ivHelpMe;
        this.replaceSkyView = replaceSkyView;
        this.rvSkySelect = rvSkySelect;
        this.svBack = svBack;
        this.svReset = svReset;
        this.svSave = svSave;
        this.tvManualAdjustment = tvManualAdjustment;
        this.tvPosition = tvPosition;
        this.tvRemoveWhiteEdge = tvRemoveWhiteEdge;
        this.tvStrength = tvStrength;
    }

    public static FragmentReplaceSkyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentReplaceSkyBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes that ViewDataBinding returns a binding of this type for
        // R.layout.fragment_replace_sky.
        return (FragmentReplaceSkyBinding)bind(bindingComponent, view, R.layout.fragment_replace_sky);
    }

    @NonNull
    public static FragmentReplaceSkyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReplaceSkyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null root with attachToRoot false inflates the layout detached, so the caller must add
        // the root view to a parent itself.
        return (FragmentReplaceSkyBinding)inflateInternal(inflater, R.layout.fragment_replace_sky, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentReplaceSkyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReplaceSkyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root. When it is false, root
        // only supplies layout parameters, as LayoutInflater normally does.
        return (FragmentReplaceSkyBinding)inflateInternal(inflater, R.layout.fragment_replace_sky, root, attachToRoot, bindingComponent);
    }
}
