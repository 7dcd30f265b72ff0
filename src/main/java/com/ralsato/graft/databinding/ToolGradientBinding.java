/*
 * Declares the typed view holder for the tool_gradient layout. It holds the included bottom
 * control, two ImageViews for left and right, and three TextRangeSeekbar controls for alpha, HSV
 * and range. The constructor stores each view it is given in a final field. The static bind and
 * inflate overloads tie these fields to R.layout.tool_gradient. The component-free overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.graft.R;

public abstract class ToolGradientBinding extends ViewDataBinding {
    /**
     * Binding of the included bottom-control layout. It keeps its own pending state, separate from
     * this binding.
     */
    @NonNull
    public final ToolBottomControlBinding gradientBottom;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final TextRangeSeekbar tsbGradientAlpha;

    @NonNull
    public final TextRangeSeekbar tsbGradientHsv;

    @NonNull
    public final TextRangeSeekbar tsbGradientRange;

    /**
     * _localFieldCount is the number of observed local fields, which the subclass sets to 1 for
     * the included control. The remaining arguments go straight into their fields.
     */
    public ToolGradientBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ToolBottomControlBinding gradientBottom, ImageView ivLeft, ImageView ivRight,
                                  TextRangeSeekbar tsbGradientAlpha, TextRangeSeekbar tsbGradientHsv,
                                  TextRangeSeekbar tsbGradientRange) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gradientBottom = gradientBottom;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tsbGradientAlpha = tsbGradientAlpha;
        this.tsbGradientHsv = tsbGradientHsv;
        this.tsbGradientRange = tsbGradientRange;
    }

    public static ToolGradientBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolGradientBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned root is in no hierarchy
     * until the caller adds it.
     */
    @NonNull
    public static ToolGradientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the binding returned for R.layout.tool_gradient; the view is expected to come from
     * that layout.
     */
    @Deprecated
    public static ToolGradientBinding bindWithComponent(@NonNull View view,
                                                        @Nullable Object component) {
        return (ToolGradientBinding)bind(component, view, R.layout.tool_gradient);
    }

    @Deprecated
    @NonNull
    public static ToolGradientBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable Object component) {
        return (ToolGradientBinding)inflateInternal(inflater, R.layout.tool_gradient, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ToolGradientBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
        return (ToolGradientBinding)inflateInternal(inflater, R.layout.tool_gradient, null, false, component);
    }
}
