/*
 * Abstract holder for the views of the collage_header layout: each public field keeps one view,
 * set once in the constructor and never reassigned. The static inflate and bind methods create an
 * instance either from a LayoutInflater or from a view that already shows that layout. Every
 * creation path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.collage_header, so the concrete subclass registered for that layout id is what fills
 * the fields. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads marked deprecated that take one.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.R;
import com.ralsato.common_ui.selection.SelImageView;

public abstract class CollageHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout collageHeaderLayout;

  @NonNull
  public final ImageView collageDropDownButton;

  @NonNull
  public final ImageView collageNextStepButton;

  @NonNull
  public final LinearLayout collageFoldersLayout;

  @NonNull
  public final LinearLayout collageTitleLayout;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final SelImageView redoView;

  @NonNull
  public final SelImageView undoView;

  @NonNull
  public final TextView enterTitleText;

  @NonNull
  public final TextView nextStepText;

  @NonNull
  public final TextView saveText;

  /**
   * The view arguments arrive in a fixed order that the subclass call must match, and they land in
   * fields whose names differ from the parameter names, for example clHead becomes headLayout and
   * sivUndo becomes undoView; two swapped arguments of the same type would still compile.
   */
  public CollageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCollageHeader, ConstraintLayout clHead, ImageView ivBtnBack,
      ImageView ivCollageDropDown, ImageView ivCollageNextStep, LinearLayout llCollageFolders,
      LinearLayout llCollageTitle, SelImageView sivRedo, SelImageView sivUndo,
      TextView tvCollageEnterTitle, TextView tvCollageNextStep, TextView tvCollageSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = ivBtnBack;
    this.collageHeaderLayout = clCollageHeader;
    this.collageDropDownButton = ivCollageDropDown;
    this.collageNextStepButton = ivCollageNextStep;
    this.collageFoldersLayout = llCollageFolders;
    this.collageTitleLayout = llCollageTitle;
    this.headLayout = clHead;
    this.redoView = sivRedo;
    this.undoView = sivUndo;
    this.enterTitleText = tvCollageEnterTitle;
    this.nextStepText = tvCollageNextStep;
    this.saveText = tvCollageSave;
  }

  @NonNull
  public static CollageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no layout params
    // from a container and the caller adds it where needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CollageHeaderBinding>inflateInternal(inflater, R.layout.collage_header, null, false, component);
  }

  @NonNull
  public static CollageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollageHeaderBinding>inflateInternal(inflater, R.layout.collage_header, root, attachToRoot, component);
  }

  /**
   * Meant for a view that is already the root of collage_header; the layout id is used to find the
   * matching binding, and nothing is inflated.
   */
  public static CollageHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding created for this layout id to be a CollageHeaderBinding.
    return (CollageHeaderBinding)bind(component, view, R.layout.collage_header);
  }
}
