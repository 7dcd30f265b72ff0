/*
 * Declares typed handles for the views of user_info_layout: a ConstraintLayout root, seventeen
 * LinearLayout rows, ten TextViews and the nested binding of the included toolbar. It also
 * provides static entry points to inflate or bind the layout. A subclass passes every view to the
 * constructor, which stores each one once. Each factory ends in the library's bind or
 * inflateInternal with R.layout.user_info_layout, and the overloads without a component argument
 * use DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class UserInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clearCacheLayout;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final TextView cacheSizeText;

  @NonNull
  public final TextView funTypeText;

  @NonNull
  public final LinearLayout funTypeLayout;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final LinearLayout hwBindLayout;

  @NonNull
  public final TextView hwStatusText;

  @NonNull
  public final LinearLayout infoShareLayout;

  @NonNull
  public final TextView loginOutText;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final LinearLayout personalInfoLayout;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView phoneStatusText;

  @NonNull
  public final LinearLayout pushSettingLayout;

  @NonNull
  public final TextView qqStatusText;

  @NonNull
  public final LinearLayout qqBindLayout;

  @NonNull
  public final LinearLayout resetHeadLayout;

  @NonNull
  public final LinearLayout resetNameLayout;

  @NonNull
  public final LinearLayout resetPhoneLayout;

  @NonNull
  public final LinearLayout resetPsdLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout signOutLayout;

  /**
   * This is a binding, not a view, so the toolbar's views are reached through it, for example
   * toolbar.backButton.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView wxStatusText;

  @NonNull
  public final LinearLayout wxBindLayout;

  @NonNull
  public final TextView xmStatusText;

  @NonNull
  public final LinearLayout xmBindLayout;

  /**
   * Arguments are positional and are stored in fields whose names differ: clRoot goes to
   * rootLayout, includeToobarLayout to toolbar, llPersonalInfoCollect to personalInfoLayout,
   * llBindHw to hwBindLayout, and so on. Seventeen arguments share the LinearLayout type and ten
   * share TextView, so swapping two of the same type still compiles but attaches a row to the
   * wrong field. Keep this order in step with the subclass that calls it.
   */
  public UserInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ToolbarLayoutBinding includeToobarLayout, LinearLayout llBindHw,
      LinearLayout llBindQq, LinearLayout llBindWx, LinearLayout llBindXm,
      LinearLayout llClearCache, LinearLayout llCode, LinearLayout llFunType, LinearLayout llGroup,
      LinearLayout llInfoShare, LinearLayout llLogout, LinearLayout llPersonalInfoCollect,
      LinearLayout llPushSetting, LinearLayout llResetHead, LinearLayout llResetName,
      LinearLayout llResetPhone, LinearLayout llResetPsd, LinearLayout llSignOut,
      TextView tvCacheSize, TextView tvFunType, TextView tvHwStatus, TextView tvLoginOut,
      TextView tvNickname, TextView tvPhone, TextView tvPhoneStatus, TextView tvQqStatus,
      TextView tvWxStatus, TextView tvXmStatus) {
    // _localFieldCount comes from the subclass and sets how many observed fields the library keeps
    // listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = clRoot;
    this.toolbar = includeToobarLayout;
    this.hwBindLayout = llBindHw;
    this.qqBindLayout = llBindQq;
    this.wxBindLayout = llBindWx;
    this.xmBindLayout = llBindXm;
    this.clearCacheLayout = llClearCache;
    this.codeLayout = llCode;
    this.funTypeLayout = llFunType;
    this.groupLayout = llGroup;
    this.infoShareLayout = llInfoShare;
    this.logoutLayout = llLogout;
    this.personalInfoLayout = llPersonalInfoCollect;
    this.pushSettingLayout = llPushSetting;
    this.resetHeadLayout = llResetHead;
    this.resetNameLayout = llResetName;
    this.resetPhoneLayout = llResetPhone;
    this.resetPsdLayout = llResetPsd;
    this.signOutLayout = llSignOut;
    this.cacheSizeText = tvCacheSize;
    this.funTypeText = tvFunType;
    this.hwStatusText = tvHwStatus;
    this.loginOutText = tvLoginOut;
    this.nicknameText = tvNickname;
    this.phoneText = tvPhone;
    this.phoneStatusText = tvPhoneStatus;
    this.qqStatusText = tvQqStatus;
    this.wxStatusText = tvWxStatus;
    this.xmStatusText = tvXmStatus;
  }

  public static UserInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library maps R.layout.user_info_layout to this type.
    return (UserInfoLayoutBinding)bind(component, view, R.layout.user_info_layout);
  }

  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's root and attach choice are kept, so even with attachToRoot false the root still
    // supplies layout params for the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (UserInfoLayoutBinding)inflateInternal(inflater, R.layout.user_info_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means layout_ attributes on the layout's root element are not resolved against a
    // parent, and the caller must attach the returned view itself.
    return (UserInfoLayoutBinding)inflateInternal(inflater, R.layout.user_info_layout, null, false, component);
  }
}
