/*
 * Holds typed references to seven views of the login_layout resource and offers static factories
 * that create or attach such a holder. The inflate overloads inflate R.layout.login_layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that is already inflated.
 * The shown subclass calls the constructor with views it has already resolved, and the final
 * fields keep those references for the life of the holder.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.ralsato.account.R;

public abstract class LoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout idContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTb;

  @NonNull
  public final Group loginGroup;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SlidingScaleTabLayout tbMain;

  @NonNull
  public final ViewPager vpMain;

  /**
   * Stores each resolved view in its final field. _localFieldCount tells the base class how many
   * observable fields to track, and the shown subclass passes 0.
   */
  public LoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout idContent, ImageView ivBack, LinearLayout llTb, Group loginGroup,
      ConstraintLayout rootLayout, SlidingScaleTabLayout tbMain, ViewPager vpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContent = idContent;
    this.ivBack = ivBack;
    this.llTb = llTb;
    this.loginGroup = loginGroup;
    this.rootLayout = rootLayout;
    this.tbMain = tbMain;
    this.vpMain = vpMain;
  }

  /**
   * Delegates with DataBindingUtil's default component. When attachToRoot is true the inflated
   * tree is added to root; otherwise root only supplies its layout parameters.
   */
  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginLayoutBinding>inflateInternal(inflater, R.layout.login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always passes a null parent and attachToRoot false, so the returned tree is detached until the
   * caller adds it somewhere.
   */
  @NonNull
  @Deprecated
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LoginLayoutBinding>inflateInternal(inflater, R.layout.login_layout, null, false, component);
  }

  public static LoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever the base bind helper returns for login_layout, so the view is expected to be a
   * root inflated from that layout.
   */
  @Deprecated
  public static LoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginLayoutBinding)bind(component, view, R.layout.login_layout);
  }
}
