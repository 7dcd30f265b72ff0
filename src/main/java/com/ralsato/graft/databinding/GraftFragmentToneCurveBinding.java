/*
 * Abstract binding for the graft_fragment_tone_curve layout, holding seventeen views: a CurveView,
 * a PreviewImageView, four CardImageView with four TextView, a SelImageView, several plain
 * ImageViews, a ConstraintLayout and a bottom View. A concrete subclass hands the views to the
 * constructor, and the static bind and inflate methods create a binding for this layout through
 * either DataBindingUtil's default component or a supplied one. The deprecated overloads are the
 * ones taking an explicit component, and the others delegate to them.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.previewImageView.PreviewImageView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.photoedit.widget.curve.CurveView;

public abstract class GraftFragmentToneCurveBinding extends ViewDataBinding {
  /**
   * Each field is final, declared non-null and assigned once in the constructor.
   */
  @NonNull
  public final ImageView colorFilter;
  @NonNull
  public final ConstraintLayout colorLayout;
  @NonNull
  public final SelImageView curveShow;
  @NonNull
  public final ImageView curvesReset;
  @NonNull
  public final CurveView curvesView;
  @NonNull
  public final CardImageView ivBlue;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final ImageView ivConfirm;
  @NonNull
  public final CardImageView ivGreen;
  @NonNull
  public final CardImageView ivRed;
  @NonNull
  public final CardImageView ivRgb;
  @NonNull
  public final PreviewImageView previewView;
  @NonNull
  public final TextView tvBlue;
  @NonNull
  public final TextView tvGreen;
  @NonNull
  public final TextView tvRed;
  @NonNull
  public final TextView tvRgb;
  @NonNull
  public final View vBottom;

  /**
   * Parameters follow the alphabetical field order and are stored without checks, so a subclass
   * passing views in another order would put them in the wrong fields.
   */
  public GraftFragmentToneCurveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView colorFilter, ConstraintLayout colorLayout,
      SelImageView curveShow, ImageView curvesReset, CurveView curvesView, CardImageView ivBlue,
      ImageView ivClose, ImageView ivConfirm, CardImageView ivGreen, CardImageView ivRed,
      CardImageView ivRgb, PreviewImageView previewView, TextView tvBlue, TextView tvGreen,
      TextView tvRed, TextView tvRgb, View vBottom) {
    // The local field count goes to ViewDataBinding, which sizes its observable slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.colorFilter = colorFilter;
    this.colorLayout = colorLayout;
    this.curveShow = curveShow;
    this.curvesReset = curvesReset;
    this.curvesView = curvesView;
    this.ivBlue = ivBlue;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivGreen = ivGreen;
    this.ivRed = ivRed;
    this.ivRgb = ivRgb;
    this.previewView = previewView;
    this.tvBlue = tvBlue;
    this.tvGreen = tvGreen;
    this.tvRed = tvRed;
    this.tvRgb = tvRgb;
    this.vBottom = vBottom;
  }

  /**
   * Binds an existing view with the default component; the cast happens in bindWithComponent.
   */
  @SuppressWarnings("unchecked")
  public static GraftFragmentToneCurveBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the new root to the parent, false only uses the
   * parent for layout parameters.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static GraftFragmentToneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Ties the view to R.layout.graft_fragment_tone_curve and casts the result to this type.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static GraftFragmentToneCurveBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (GraftFragmentToneCurveBinding) bind(component, view, R.layout.graft_fragment_tone_curve);
  }

  /**
   * Unlike bindWithComponent, no explicit cast is written here; inflateInternal returns the
   * binding for the inflated layout.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static GraftFragmentToneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.graft_fragment_tone_curve, root, attachToRoot, component);
  }

  /**
   * The single-argument form inflates with no parent and no attachment.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static GraftFragmentToneCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a null parent means the root gets no layout parameters from a parent until the caller
   * adds it somewhere.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static GraftFragmentToneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GraftFragmentToneCurveBinding) inflateInternal(inflater,
        R.layout.graft_fragment_tone_curve,
        null, false, component);
  }
}
