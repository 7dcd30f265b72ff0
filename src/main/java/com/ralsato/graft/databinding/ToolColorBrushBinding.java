package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * Abstract binding for R.layout.tool_color_brush: the brush size bar and the two mode buttons.
 */
public abstract class ToolColorBrushBinding extends ViewDataBinding {
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar brushSizeSeekBar;
    @NonNull
    public final android.widget.ImageView ivLeft;
    @NonNull
    public final android.widget.ImageView ivRight;

    public ToolColorBrushBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsato.common_ui.seekbar.IndicatorSeekBar brushSizeSeekBar
        , android.widget.ImageView ivLeft
        , android.widget.ImageView ivRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brushSizeSeekBar = brushSizeSeekBar;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
    }

    /**
     * The view must be the root of an inflated tool_color_brush layout.
     */
    public static ToolColorBrushBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolColorBrushBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolColorBrushBinding)bind(component, view, R.layout.tool_color_brush);
    }
}
