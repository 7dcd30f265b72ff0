/*
 * Abstract data-binding base for page_p2p_result. It holds fifteen final view references and one
 * bindable P2PResult variable, mP2pResult. Static inflate and bind entry points let the
 * data-binding library create the concrete subclass. The plain overloads add DataBindingUtil's
 * default component and forward to the deprecated ones, which pass the layout id to
 * ViewDataBinding.
 */
package com.ralsato.renlelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.renlelor.R;
import com.ralsato.renlelor.page.P2PResult;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class PageP2pResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clController;

  @NonNull
  public final ConstraintLayout clReplace;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final FrameLayout flTemp;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final SelImageView ivNo;

  @NonNull
  public final ShapeableImageView ivResult;

  @NonNull
  public final SelImageView ivYes;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final SelTextView tvNo;

  @NonNull
  public final SelTextView tvReplace;

  @NonNull
  public final SelTextView tvSave;

  @NonNull
  public final SelTextView tvYes;

  @NonNull
  public final View view1;

  @Bindable
  public P2PResult mP2pResult;

  /**
   * Receives views already found in the inflated tree; _localFieldCount tells ViewDataBinding how
   * many observable fields to track.
   */
  public PageP2pResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clController, ConstraintLayout clReplace, ConstraintLayout clSave,
      ConstraintLayout constraintLayout5, FrameLayout flTemp, AppCompatImageView ivBack,
      SelImageView ivNo, ShapeableImageView ivResult, SelImageView ivYes, TextView textView7,
      SelTextView tvNo, SelTextView tvReplace, SelTextView tvSave, SelTextView tvYes, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clController = clController;
    this.clReplace = clReplace;
    this.clSave = clSave;
    this.constraintLayout5 = constraintLayout5;
    this.flTemp = flTemp;
    this.ivBack = ivBack;
    this.ivNo = ivNo;
    this.ivResult = ivResult;
    this.ivYes = ivYes;
    this.textView7 = textView7;
    this.tvNo = tvNo;
    this.tvReplace = tvReplace;
    this.tvSave = tvSave;
    this.tvYes = tvYes;
    this.view1 = view1;
  }

  /**
   * Implemented by the concrete subclass. Null is accepted.
   */
  public abstract void setP2pResult(@Nullable P2PResult p2pResult);

  @Nullable
  public P2PResult getP2pResult() {
    return mP2pResult;
  }

  @NonNull
  public static PageP2pResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; with attachToRoot true, root must be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageP2pResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from page_p2p_result.
   */
  public static PageP2pResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageP2pResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to page_p2p_result. A rename must update the three
    // deprecated overloads together.
    return ViewDataBinding.<PageP2pResultBinding>inflateInternal(inflater, R.layout.page_p2p_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PageP2pResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's XML layout params are not applied against any container.
    return ViewDataBinding.<PageP2pResultBinding>inflateInternal(inflater, R.layout.page_p2p_result, null, false, component);
  }

  @Deprecated
  public static PageP2pResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this layout's binding type for the id.
    return (PageP2pResultBinding)bind(component, view, R.layout.page_p2p_result);
  }
}
