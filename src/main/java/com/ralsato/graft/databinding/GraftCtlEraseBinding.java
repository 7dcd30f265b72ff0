/*
 * Declares the erase panel's views: the root ConstraintLayout, three IndicatorSeekBars, three
 * AutoFitTextViews, a scale target View, next and previous SelImageViews, and erase, move and
 * restore SelTextViews. It also declares two bindable variables, an EraseController and its
 * EraseStack. Their setters are abstract and left to a subclass, while the getters return the
 * fields directly. The constructor takes parameters named after the layout ids and stores each one
 * under a descriptive field. The soft seek bar and both image buttons are also kept under their id
 * names, so each of these pairs of fields refers to the same view. The static bind and inflate
 * methods work like those of the other panel bindings.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.erase.EraseController;

public abstract class GraftCtlEraseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final IndicatorSeekBar brushSizeSeekBar;

  @NonNull
  public final IndicatorSeekBar offsetSeekBar;

  @NonNull
  public final IndicatorSeekBar softSeekBar;

  @NonNull
  public final View scaleTargetView;

  @NonNull
  public final SelImageView nextButton;

  @NonNull
  public final SelImageView previousButton;

  @NonNull
  public final SelTextView eraseText;

  @NonNull
  public final SelTextView moveText;

  @NonNull
  public final SelTextView restoreText;

  @Bindable
  public EraseController controller;

  /**
   * The same rule applies here: getEraseStack returns this field unchanged, so setEraseStack has
   * to write it.
   */
  @Bindable
  public EraseController.EraseStack eraseStack;

  @NonNull
  public final AutoFitTextView brushSizeText;

  @NonNull
  public final AutoFitTextView offsetText;

  @NonNull
  public final AutoFitTextView softText;

  /** Also under their layout ids, the names the code reads. */
  public final IndicatorSeekBar isbSoft;
  public final SelImageView sivBtnNext;
  public final SelImageView sivBtnPrevious;

  /**
   * A subclass passes the mapped views by position, so the parameter order decides which view ends
   * up in which field.
   */
  public GraftCtlEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clS, IndicatorSeekBar isbBrushSize, IndicatorSeekBar isbOffset,
      IndicatorSeekBar isbSoft, View scaleTargetView, SelImageView sivBtnNext,
      SelImageView sivBtnPrevious, SelTextView stvErase, SelTextView stvMove,
      SelTextView stvRestore, AutoFitTextView tvBrushSize, AutoFitTextView tvOffset,
      AutoFitTextView tvSoft) {
    super(_bindingComponent, _root, _localFieldCount);
    // isbSoft, sivBtnNext and sivBtnPrevious get the same arguments as softSeekBar, nextButton and
    // previousButton below, so each pair always holds one reference.
    this.isbSoft = isbSoft;
    this.sivBtnNext = sivBtnNext;
    this.sivBtnPrevious = sivBtnPrevious;
    // The parameter clS is stored as rootLayout.
    this.rootLayout = clS;
    this.brushSizeSeekBar = isbBrushSize;
    this.offsetSeekBar = isbOffset;
    this.softSeekBar = isbSoft;
    this.scaleTargetView = scaleTargetView;
    this.nextButton = sivBtnNext;
    this.previousButton = sivBtnPrevious;
    this.eraseText = stvErase;
    this.moveText = stvMove;
    this.restoreText = stvRestore;
    this.brushSizeText = tvBrushSize;
    this.offsetText = tvOffset;
    this.softText = tvSoft;
  }

  public static GraftCtlEraseBinding bind(@NonNull View view) {
    // Forwards with the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlEraseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from graft_ctl_erase.
    return (GraftCtlEraseBinding) ViewDataBinding.bind(component, view, R.layout.graft_ctl_erase);
  }

  /**
   * This setter is abstract, so how setting the controller affects binding is decided entirely by
   * the subclass.
   */
  public abstract void setController(@Nullable EraseController controller);

  @Nullable
  public EraseController getController() {
    return controller;
  }

  /**
   * This setter is also implemented by the subclass; the base class only declares the field and
   * its getter.
   */
  public abstract void setEraseStack(@Nullable EraseController.EraseStack eraseStack);

  @Nullable
  public EraseController.EraseStack getEraseStack() {
    return eraseStack;
  }

  @Deprecated
  @NonNull
  public static GraftCtlEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and binds it in one step, attaching it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<GraftCtlEraseBinding>inflateInternal(inflater, R.layout.graft_ctl_erase, root, attachToRoot, component);
  }

  @NonNull
  public static GraftCtlEraseBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root view and parent layout params
    // are not applied.
    return ViewDataBinding.<GraftCtlEraseBinding>inflateInternal(inflater, R.layout.graft_ctl_erase, null, false, component);
  }
}
