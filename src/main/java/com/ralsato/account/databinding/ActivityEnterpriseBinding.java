/*
 * Abstract data binding for activity_enterprise that holds typed references to ten views: four
 * image views, a container layout, a RecyclerView, two text views, an image background and a plain
 * View background. Its static inflate and bind overloads end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind for R.layout.activity_enterprise. When the caller passes no component,
 * DataBindingUtil's default component is used. The data binding framework creates the concrete
 * subclass that fills the fields.
 */
package com.ralsato.account.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.account.R;

public abstract class ActivityEnterpriseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewThree;

  @NonNull
  public final ImageView imageViewFour;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final TextView goButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView backgroundOne;

  /**
   * The second background is typed only as View, so no widget-specific methods are available on
   * it.
   */
  @NonNull
  public final View backgroundTwo;

  /**
   * Parameters are stored under different field names (ivClose to closeIcon, ivIcon to icon, main
   * to mainLayout, rvMain to mainList, tvGo to goButton, tvTitle to titleText, viewBg1 to
   * backgroundOne, viewBg2 to backgroundTwo), so a subclass must pass the views in exactly this
   * parameter order.
   */
  public ActivityEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewThree, ImageView imageViewFour, ImageView ivClose, ImageView ivIcon,
      ConstraintLayout main, RecyclerView rvMain, TextView tvGo, TextView tvTitle,
      ImageView viewBg1, View viewBg2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewThree = imageViewThree;
    this.imageViewFour = imageViewFour;
    this.closeIcon = ivClose;
    this.icon = ivIcon;
    this.mainLayout = main;
    this.mainList = rvMain;
    this.goButton = tvGo;
    this.titleText = tvTitle;
    this.backgroundOne = viewBg1;
    this.backgroundTwo = viewBg2;
  }

  @NonNull
  public static ActivityEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and delegates to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEnterpriseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEnterpriseBinding>inflateInternal(inflater, R.layout.activity_enterprise, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form always inflates detached, with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityEnterpriseBinding>inflateInternal(inflater, R.layout.activity_enterprise, null, false, component);
  }

  @Deprecated
  public static ActivityEnterpriseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated activity_enterprise, so that the cast to this
    // type succeeds.
    return (ActivityEnterpriseBinding)ViewDataBinding.bind(component, view, R.layout.activity_enterprise);
  }
}
