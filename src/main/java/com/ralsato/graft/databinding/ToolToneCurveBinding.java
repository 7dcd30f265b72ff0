/*
 * Holds typed references to the views of the tool_tone_curve layout and to its included bottom
 * control binding, plus static inflate and bind entry points. The views are a CurveView, the Iv
 * and Tv image and text groups, the reset, show and filter images, and a ConstraintLayout. The
 * constructor stores each view argument in both a capitalized and a lowercase field, so both names
 * lead to the same object. The include appears only as ToneBottom.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class ToolToneCurveBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ColorFilter;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout ColorLayout;
    @NonNull
    public final android.widget.ImageView CurveShow;
    @NonNull
    public final android.widget.ImageView CurvesReset;
    /**
     * Custom view from com.ralsato.photoedit; this class only hands the reference out.
     */
    @NonNull
    public final com.ralsato.photoedit.widget.curve.CurveView CurvesView;
    @NonNull
    public final android.widget.ImageView IvBlue;
    @NonNull
    public final android.widget.ImageView IvGreen;
    @NonNull
    public final android.widget.ImageView IvRed;
    @NonNull
    public final android.widget.ImageView IvRgb;
    /**
     * Binding of the included bottom control. It exists only under this capitalized name.
     */
    @NonNull
    public final com.ralsato.graft.databinding.ToolBottomControlBinding ToneBottom;
    @NonNull
    public final android.widget.TextView TvBlue;
    @NonNull
    public final android.widget.TextView TvGreen;
    @NonNull
    public final android.widget.TextView TvRed;
    @NonNull
    public final android.widget.TextView TvRgb;

  /** Also under their layout ids, the names the code reads. */
  public final android.widget.ImageView colorFilter;
  public final androidx.constraintlayout.widget.ConstraintLayout colorLayout;
  public final android.widget.ImageView curveShow;
  public final android.widget.ImageView curvesReset;
  public final com.ralsato.photoedit.widget.curve.CurveView curvesView;
  public final android.widget.ImageView ivBlue;
  public final android.widget.ImageView ivGreen;
  public final android.widget.ImageView ivRed;
  public final android.widget.ImageView ivRgb;
  public final android.widget.TextView tvBlue;
  public final android.widget.TextView tvGreen;
  public final android.widget.TextView tvRed;
  public final android.widget.TextView tvRgb;

    /**
     * Parameters arrive in alphabetical order rather than layout order, so a subclass must map its
     * array slots onto them by position. toneBottom is the one argument that gets no lowercase
     * field.
     */
    public ToolToneCurveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView colorFilter
        , androidx.constraintlayout.widget.ConstraintLayout colorLayout
        , android.widget.ImageView curveShow
        , android.widget.ImageView curvesReset
        , com.ralsato.photoedit.widget.curve.CurveView curvesView
        , android.widget.ImageView ivBlue
        , android.widget.ImageView ivGreen
        , android.widget.ImageView ivRed
        , android.widget.ImageView ivRgb
        , com.ralsato.graft.databinding.ToolBottomControlBinding toneBottom
        , android.widget.TextView tvBlue
        , android.widget.TextView tvGreen
        , android.widget.TextView tvRed
        , android.widget.TextView tvRgb
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    // Lowercase copies come first, then the capitalized ones. Since each pair takes the same
    // argument, each pair is the same view.
    this.colorFilter = colorFilter;
    this.colorLayout = colorLayout;
    this.curveShow = curveShow;
    this.curvesReset = curvesReset;
    this.curvesView = curvesView;
    this.ivBlue = ivBlue;
    this.ivGreen = ivGreen;
    this.ivRed = ivRed;
    this.ivRgb = ivRgb;
    this.tvBlue = tvBlue;
    this.tvGreen = tvGreen;
    this.tvRed = tvRed;
    this.tvRgb = tvRgb;
        this.ColorFilter = colorFilter;
        this.ColorLayout = colorLayout;
        this.CurveShow = curveShow;
        this.CurvesReset = curvesReset;
        this.CurvesView = curvesView;
        this.IvBlue = ivBlue;
        this.IvGreen = ivGreen;
        this.IvRed = ivRed;
        this.IvRgb = ivRgb;
        this.ToneBottom = toneBottom;
        this.TvBlue = tvBlue;
        this.TvGreen = tvGreen;
        this.TvRed = tvRed;
        this.TvRgb = tvRgb;
    }

    @NonNull
    public static ToolToneCurveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is not attached, and fills in DataBindingUtil's
        // default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolToneCurveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ToolToneCurveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Both inflate paths end here with R.layout.tool_tone_curve; the type argument fixes the
        // returned binding type.
        return ViewDataBinding.<ToolToneCurveBinding>inflateInternal(inflater, R.layout.tool_tone_curve, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ToolToneCurveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolToneCurveBinding>inflateInternal(inflater, R.layout.tool_tone_curve, root, attachToRoot, component);
    }



    public static ToolToneCurveBinding bind(@NonNull View view) {
        // Attaches to an already inflated tool_tone_curve view instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolToneCurveBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolToneCurveBinding)bind(component, view, R.layout.tool_tone_curve);
    }
}
