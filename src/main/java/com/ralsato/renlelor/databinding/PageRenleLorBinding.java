/*
 * Declares the typed view fields and factory methods for the R.layout.page_text_to_picture layout,
 * even though the class is named after a different page. The constructor stores each of its 19
 * view arguments in a final field. Several get new names: appCompatTextView becomes titleText, bar
 * becomes barLayout, constraintLayout2 becomes clSecond, ivCloseEdittext becomes ivCloseEdit,
 * textView3 becomes tvThird and vp2Banner becomes bannerPager. The overloads that take no
 * component use DataBindingUtil.getDefaultComponent and delegate to the deprecated ones, which
 * inflate or bind that layout through ViewDataBinding.
 */
package com.ralsato.renlelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.BottomContentLayout;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.renlelor.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Abstract, so the factories return the layout's binding typed as this class.
 */
public abstract class PageRenleLorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final CardConstraintLayout barLayout;

  @NonNull
  public final BottomContentLayout bottomContent;

  @NonNull
  public final ConstraintLayout bottomContentCl;

  @NonNull
  public final AppCompatTextView btnReport;

  @NonNull
  public final ConstraintLayout clController;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clSecond;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final AppCompatImageView ivCloseEdit;

  @NonNull
  public final ShapeableImageView ivResult;

  @NonNull
  public final RecyclerView rvSize;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvFreeCreateHint;

  @NonNull
  public final AppCompatTextView tvImmediatelyCreate;

  @NonNull
  public final AppCompatTextView tvWords;

  @NonNull
  public final View viewSeek;

  @NonNull
  public final ViewPager2 bannerPager;

  /**
   * Views are matched by position alone. Swapping two of the same type, such as the several
   * ConstraintLayouts or TextViews, still compiles but wires the wrong views.
   */
  public PageRenleLorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView, CardConstraintLayout bar,
      BottomContentLayout bottomCl, ConstraintLayout bottomClCl,
      AppCompatTextView btnReport, ConstraintLayout clController, ConstraintLayout clRoot,
      ConstraintLayout constraintLayout2, EditText etDescription, AppCompatImageView ivCloseEdittext,
      ShapeableImageView ivResult, RecyclerView rvSize, TextView textView3, TextView tvFree,
      TextView tvFreeCreateHint, AppCompatTextView tvImmediatelyCreate, AppCompatTextView tvWords,
      View viewSeek, ViewPager2 vp2Banner) {
    // _localFieldCount sizes the superclass's slots for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = appCompatTextView;
    this.barLayout = bar;
    this.bottomContent = bottomCl;
    this.bottomContentCl = bottomClCl;
    this.btnReport = btnReport;
    this.clController = clController;
    this.clRoot = clRoot;
    this.clSecond = constraintLayout2;
    this.etDescription = etDescription;
    this.ivCloseEdit = ivCloseEdittext;
    this.ivResult = ivResult;
    this.rvSize = rvSize;
    this.tvThird = textView3;
    this.tvFree = tvFree;
    this.tvFreeCreateHint = tvFreeCreateHint;
    this.tvImmediatelyCreate = tvImmediatelyCreate;
    this.tvWords = tvWords;
    this.viewSeek = viewSeek;
    this.bannerPager = vp2Banner;
  }

  @NonNull
  public static PageRenleLorBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload below, so the result has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageRenleLorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the next overload, with the default component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageRenleLorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the layout is added to root. With false, root only supplies layout
    // params, and a null root gives none.
    return ViewDataBinding.inflateInternal(inflater, R.layout.page_text_to_picture, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PageRenleLorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the XML root's layout_ attributes have no parent to build layout params
    // from.
    return ViewDataBinding.inflateInternal(inflater, R.layout.page_text_to_picture, null, false, component);
  }

  public static PageRenleLorBinding bind(@NonNull View view) {
    // Expects a view inflated from page_text_to_picture, and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageRenleLorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes page_text_to_picture resolves to a binding of this type.
    return (PageRenleLorBinding)bind(component, view, R.layout.page_text_to_picture);
  }
}
