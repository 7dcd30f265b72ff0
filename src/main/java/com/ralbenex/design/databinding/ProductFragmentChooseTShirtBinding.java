/*
 * Declares typed view references for the product_fragment_choose_t_shirt layout as a data-binding
 * base class: five TextView, two LinearLayout, two ClipViewPager, one RelativeLayout and one
 * ImageView. Unlike ProductAddtextLayoutBinding, the root is not a field;
 * ProductFragmentChooseTShirtBindingImpl keeps it privately. The inflate and bind overloads fill
 * in the default component and delegate to ViewDataBinding. ViewDataBinding chooses the concrete
 * class by layout id, and that class's constructor fills these final fields.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.custom_view.ClipViewPager;

public abstract class ProductFragmentChooseTShirtBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLong;

  @NonNull
  public final TextView btnShort;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout llShirtMan;

  @NonNull
  public final LinearLayout llShirtWoman;

  @NonNull
  public final TextView pdLoad;

  @NonNull
  public final ImageView tShirtChooseBack;

  @NonNull
  public final TextView tvManType;

  @NonNull
  public final TextView tvWomanType;

  @NonNull
  public final ClipViewPager vpTshirtMan;

  @NonNull
  public final ClipViewPager vpTshirtWoman;

  public ProductFragmentChooseTShirtBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnLong, TextView btnShort, RelativeLayout header,
      LinearLayout llShirtMan, LinearLayout llShirtWoman, TextView pdLoad, ImageView tShirtChooseBack,
      TextView tvManType, TextView tvWomanType, ClipViewPager vpTshirtMan,
      ClipViewPager vpTshirtWoman) {
    // The subclass passes 0 as the local field count, because this binding observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLong = btnLong;
    this.btnShort = btnShort;
    this.header = header;
    this.llShirtMan = llShirtMan;
    this.llShirtWoman = llShirtWoman;
    this.pdLoad = pdLoad;
    this.tShirtChooseBack = tShirtChooseBack;
    this.tvManType = tvManType;
    this.tvWomanType = tvWomanType;
    this.vpTshirtMan = vpTshirtMan;
    this.vpTshirtWoman = vpTshirtWoman;
  }

  @NonNull
  public static ProductFragmentChooseTShirtBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's LayoutParams from the layout are not applied.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductFragmentChooseTShirtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductFragmentChooseTShirtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal both inflates and binds, so the result is already linked to its views and
    // tagged on the root.
    return ViewDataBinding.<ProductFragmentChooseTShirtBinding>inflateInternal(inflater, R.layout.product_fragment_choose_t_shirt, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ProductFragmentChooseTShirtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with parent null and attachToParent false.
    return ViewDataBinding.<ProductFragmentChooseTShirtBinding>inflateInternal(inflater, R.layout.product_fragment_choose_t_shirt, null, false, component);
  }

  public static ProductFragmentChooseTShirtBinding bind(@NonNull View view) {
    // Uses whatever default component DataBindingUtil holds, null if none was set.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentChooseTShirtBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the class for this layout, and the cast narrows the ViewDataBinding
    // that bind returns.
    return (ProductFragmentChooseTShirtBinding)bind(component, view, R.layout.product_fragment_choose_t_shirt);
  }
}
