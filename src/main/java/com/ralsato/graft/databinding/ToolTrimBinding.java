/*
 * Declares the typed view references for R.layout.tool_trim, together with static inflate and bind
 * entry points. The views are three IndicatorSeekBars, a RecyclerView, a compare image, two text
 * views, a plain View and an included bottom control binding. The constructor takes arguments
 * under one set of names and stores several under others, so a subclass must pass them by position
 * rather than by field name.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class ToolTrimBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View bg;
    @NonNull
    public final com.ralsato.graft.databinding.ToolBottomControlBinding bottomControl;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar brushSizeSeekBar;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar filterColorSeekBar;
    @NonNull
    public final android.widget.ImageView ivCompare;
    /**
     * Filled from the isbStrength argument.
     */
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar opacitySeekBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView trimRecycler;
    @NonNull
    public final android.widget.TextView tvSize;
    @NonNull
    public final android.widget.TextView tvStrength;

    /**
     * ctlBottom becomes bottomControl, isbBrushSize becomes brushSizeSeekBar, isbFilterColor
     * becomes filterColorSeekBar, isbStrength becomes opacitySeekBar and trimRecyclerView becomes
     * trimRecycler. The rest keep their names. isbStrength comes before ivCompare, so the argument
     * order differs from the field order above.
     */
    public ToolTrimBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View bg
        , com.ralsato.graft.databinding.ToolBottomControlBinding ctlBottom
        , com.ralsato.common_ui.seekbar.IndicatorSeekBar isbBrushSize
        , com.ralsato.common_ui.seekbar.IndicatorSeekBar isbFilterColor
        , com.ralsato.common_ui.seekbar.IndicatorSeekBar isbStrength
        , android.widget.ImageView ivCompare
        , androidx.recyclerview.widget.RecyclerView trimRecyclerView
        , android.widget.TextView tvSize
        , android.widget.TextView tvStrength
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.bottomControl = ctlBottom;
        this.brushSizeSeekBar = isbBrushSize;
        this.filterColorSeekBar = isbFilterColor;
        this.opacitySeekBar = isbStrength;
        this.ivCompare = ivCompare;
        this.trimRecycler = trimRecyclerView;
        this.tvSize = tvSize;
        this.tvStrength = tvStrength;
    }

    /**
     * Inflates without a parent and without attaching, filling in DataBindingUtil's default
     * component. The deprecated overloads do the actual work.
     */
    @NonNull
    public static ToolTrimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolTrimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ToolTrimBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ToolTrimBinding>inflateInternal(inflater, R.layout.tool_trim, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ToolTrimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the new views are added to root.
        return ViewDataBinding.<ToolTrimBinding>inflateInternal(inflater, R.layout.tool_trim, root, attachToRoot, component);
    }



    public static ToolTrimBinding bind(@NonNull View view) {
        // Attaches to an already inflated tool_trim view instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolTrimBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolTrimBinding)bind(component, view, R.layout.tool_trim);
    }
}
