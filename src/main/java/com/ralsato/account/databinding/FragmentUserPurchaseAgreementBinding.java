/*
 * Holds the views of the fragment_user_purchase_agreement layout as final fields: a header with a
 * back image, a scrolling body with a linear layout, several subscription and contact TextViews,
 * and an included layout bound through IncludeWxGzhBinding. Static factories inflate that layout
 * or bind an existing view of it, and the overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. The constructor copies each
 * view argument into its field, but several parameter names differ from the field names they fill.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class FragmentUserPurchaseAgreementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final TextView subscriptionText1;

  @NonNull
  public final TextView subscriptionText2;

  @NonNull
  public final TextView subscriptionText3;

  @NonNull
  public final TextView subscriptionText4;

  @NonNull
  public final TextView tvActivationCode;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPolicyA;

  @NonNull
  public final TextView tvQQ;

  @NonNull
  public final TextView tvSubscriptionText;

  @NonNull
  public final TextView tvWx;

  @NonNull
  public final TextView tvWxAT;

  /**
   * Unlike the other fields, this one is a nested binding for an included layout rather than a
   * single view.
   */
  @NonNull
  public final IncludeWxGzhBinding wxLayout;

  /**
   * Arguments map to fields by position, not by name: head goes to header, linearLayout to
   * llLayout, rlMain to mainLayout, subscription1 to subscription4 go to subscriptionText1 to
   * subscriptionText4, tvQq to tvQQ, tvVipMode to tvSubscriptionText, and vipResume to tvWxAT.
   * Reordering parameters silently swaps the views that callers see.
   */
  public FragmentUserPurchaseAgreementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, RelativeLayout head, LinearLayout linearLayout,
      RelativeLayout rlMain, ScrollView scrollLayout, TextView subscription1,
      TextView subscription2, TextView subscription3, TextView subscription4,
      TextView tvActivationCode, TextView tvEmail, TextView tvPhone, TextView tvPolicyA,
      TextView tvQq, TextView tvVipMode, TextView tvWx, TextView vipResume,
      IncludeWxGzhBinding wxLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.header = head;
    this.llLayout = linearLayout;
    this.mainLayout = rlMain;
    this.scrollLayout = scrollLayout;
    this.subscriptionText1 = subscription1;
    this.subscriptionText2 = subscription2;
    this.subscriptionText3 = subscription3;
    this.subscriptionText4 = subscription4;
    this.tvActivationCode = tvActivationCode;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvPolicyA = tvPolicyA;
    this.tvQQ = tvQq;
    this.tvSubscriptionText = tvVipMode;
    this.tvWx = tvWx;
    this.tvWxAT = vipResume;
    this.wxLayout = wxLayout;
  }

  @NonNull
  public static FragmentUserPurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserPurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root with no parent layout params.
    return ViewDataBinding.<FragmentUserPurchaseAgreementBinding>inflateInternal(inflater, R.layout.fragment_user_purchase_agreement, null, false, component);
  }

  @NonNull
  public static FragmentUserPurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserPurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root during inflation.
    return ViewDataBinding.<FragmentUserPurchaseAgreementBinding>inflateInternal(inflater, R.layout.fragment_user_purchase_agreement, root, attachToRoot, component);
  }

  public static FragmentUserPurchaseAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserPurchaseAgreementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Fetches or creates the binding for the view by this layout's id and casts it to this type.
    return (FragmentUserPurchaseAgreementBinding)bind(component, view, R.layout.fragment_user_purchase_agreement);
  }
}
