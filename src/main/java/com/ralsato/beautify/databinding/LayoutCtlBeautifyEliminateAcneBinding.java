/*
 * Typed access to the views of the layout_ctl_beautify_eliminate_acne layout: a SeekBar with its
 * value label, a title label, undo, redo, compare and scale-mode image buttons, the controller
 * wrapper, and the included common bottom bar. The bottom bar is exposed as its own
 * LayoutCtlBeautifyCommonBottomBinding rather than as a view, so its buttons are reached through
 * that object. Instances are built by a concrete subclass, and the static inflate and bind
 * overloads route through the deprecated component variants to inflateInternal or the framework
 * bind, filling in the default component when none is given.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

public abstract class LayoutCtlBeautifyEliminateAcneBinding extends ViewDataBinding {

    /**
     * This is the platform SeekBar, unlike the face layout, which uses IndicatorSeekBar.
     */
    @NonNull
    public final SeekBar beautifySeekBar;

    @NonNull
    public final ConstraintLayout controllerWrapper;

    /**
     * A nested binding, not a view: close and confirm are reached as bottomBinding.closeButton and
     * bottomBinding.confirmButton, and its dark-mode colors are applied by its own binding pass.
     */
    @NonNull
    public final LayoutCtlBeautifyCommonBottomBinding bottomBinding;

    @NonNull
    public final ImageView compareButton;

    @NonNull
    public final ImageView redoButton;

    @NonNull
    public final ImageView scaleModeButton;

    @NonNull
    public final ImageView undoButton;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextView seekBarValueLabel;

    /**
     * The arguments are assigned to fields one to one; the subclass decides which mapped slot
     * feeds each argument.
     */
    public LayoutCtlBeautifyEliminateAcneBinding(Object _bindingComponent, View _root,
        int _localFieldCount, SeekBar beautifySeekBar, ConstraintLayout clBeautifyControllerWrapper,
        LayoutCtlBeautifyCommonBottomBinding incBottom, ImageView ivBeautifyControllerCompare,
        ImageView ivBeautifyControllerRedo, ImageView ivBeautifyControllerScaleMode,
        ImageView ivBeautifyControllerUndo, TextView textView, TextView tvBeautifySeekBarValue) {
        // The subclass passes 1 here because it watches the included bottom binding as its single
        // observable.
        super(_bindingComponent, _root, _localFieldCount);
        this.beautifySeekBar = beautifySeekBar;
        this.controllerWrapper = clBeautifyControllerWrapper;
        this.bottomBinding = incBottom;
        this.compareButton = ivBeautifyControllerCompare;
        this.redoButton = ivBeautifyControllerRedo;
        this.scaleModeButton = ivBeautifyControllerScaleMode;
        this.undoButton = ivBeautifyControllerUndo;
        this.titleLabel = textView;
        this.seekBarValueLabel = tvBeautifySeekBarValue;
    }

    @NonNull
    public static LayoutCtlBeautifyEliminateAcneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCtlBeautifyEliminateAcneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflating without a parent yields a detached view tree whose root layout params are
        // dropped until the caller adds it to a container.
        return ViewDataBinding.<LayoutCtlBeautifyEliminateAcneBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_eliminate_acne, null, false, component);
    }

    @NonNull
    public static LayoutCtlBeautifyEliminateAcneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCtlBeautifyEliminateAcneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated tree is added to root at once.
        return ViewDataBinding.<LayoutCtlBeautifyEliminateAcneBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_eliminate_acne, root, attachToRoot, component);
    }

    public static LayoutCtlBeautifyEliminateAcneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutCtlBeautifyEliminateAcneBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is valid only when view was inflated from layout_ctl_beautify_eliminate_acne,
        // since the layout id decides the binding class that is created.
        return (LayoutCtlBeautifyEliminateAcneBinding)bind(component, view, R.layout.layout_ctl_beautify_eliminate_acne);
    }
}
