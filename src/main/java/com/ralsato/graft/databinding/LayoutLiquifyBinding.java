/*
 * Holds typed references to the views of layout_liquify. These are a GL surface view and a circle
 * overlay, previous, next and compare images, a restore button, a size slider with its label, a
 * title, a bottom bar, and back, submit and test images. The static inflate and bind methods all
 * pass R.layout.layout_liquify to ViewDataBinding, using the default component unless the caller
 * gives one. The concrete subclass supplies the views to the constructor. The constructor stores
 * each view under a field name that often differs from its parameter name, so check that mapping
 * when renaming anything.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.liquify.CircleView;
import com.ralsato.liquify.LiquifyGLSurfaceView;

public abstract class LayoutLiquifyBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView brushSizeText;

  @NonNull
  public final ImageView preImage;

  @NonNull
  public final SelTextView title;

  @NonNull
  public final ImageView testImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView compareImage;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final LiquifyGLSurfaceView gls;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final IndicatorSeekBar liquifySizeSeekBar;

  @NonNull
  public final ImageView submitImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button restoreButton;

  /**
   * The parameters follow the order of the view ids, while the fields use their own names:
   * atvTitle goes to title, btnRestore to restoreButton, cv to circleView, ivTest to testImage and
   * tvBrushSize to brushSizeText. Six parameters share the ImageView type, so swapping two of them
   * would still compile but store the wrong view in a field.
   */
  public LayoutLiquifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView atvTitle, Button btnRestore, ConstraintLayout clLiquifyBottom, CircleView cv,
      LiquifyGLSurfaceView gls, IndicatorSeekBar isbLiquifySize, ImageView ivLiquifyBack,
      ImageView ivLiquifyCompare, ImageView ivLiquifyNext, ImageView ivLiquifyPre,
      ImageView ivLiquifySubmit, ImageView ivTest, AutoFitTextView tvBrushSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = atvTitle;
    this.restoreButton = btnRestore;
    this.bottomLayout = clLiquifyBottom;
    this.circleView = cv;
    this.gls = gls;
    this.liquifySizeSeekBar = isbLiquifySize;
    this.backImage = ivLiquifyBack;
    this.compareImage = ivLiquifyCompare;
    this.nextImage = ivLiquifyNext;
    this.preImage = ivLiquifyPre;
    this.submitImage = ivLiquifySubmit;
    this.testImage = ivTest;
    this.brushSizeText = tvBrushSize;
  }

  @NonNull
  public static LayoutLiquifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLiquifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root view is not yet part of any hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLiquifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to root.
    return ViewDataBinding.<LayoutLiquifyBinding>inflateInternal(inflater, R.layout.layout_liquify, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutLiquifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutLiquifyBinding>inflateInternal(inflater, R.layout.layout_liquify, null, false, component);
  }

  public static LayoutLiquifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiquifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given R.layout.layout_liquify, and the returned binding is cast to this
    // type.
    return (LayoutLiquifyBinding)bind(component, view, R.layout.layout_liquify);
  }
}
