/*
 * Abstract data binding for about_layout that holds typed references to the included toolbar
 * binding, an app icon and four text views. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for R.layout.about_layout. When the
 * caller passes no component, DataBindingUtil's default component is used. The data binding
 * framework creates the concrete subclass that fills these fields.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class AboutLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView icpText;

  @NonNull
  public final TextView updateText;

  @NonNull
  public final TextView versionText;

  /**
   * Parameter names differ from field names (IncludeToolbar to toolbar, ivAppIcon to appIcon,
   * tvIcp to icpText, tvUpdate to updateText, tvVersion to versionText), so a subclass must pass
   * the views in exactly this parameter order.
   */
  public AboutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarLayoutBinding IncludeToolbar, ImageView ivAppIcon, TextView tvAppName,
      TextView tvIcp, TextView tvUpdate, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = IncludeToolbar;
    this.appIcon = ivAppIcon;
    this.appName = tvAppName;
    this.icpText = tvIcp;
    this.updateText = tvUpdate;
    this.versionText = tvVersion;
  }

  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AboutLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AboutLayoutBinding>inflateInternal(inflater, R.layout.about_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AboutLayoutBinding>inflateInternal(inflater, R.layout.about_layout, null, false, component);
  }

  @Deprecated
  public static AboutLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the framework's result to this type, so the view passed in should be the root of an
    // inflated about_layout.
    return (AboutLayoutBinding)ViewDataBinding.bind(component, view, R.layout.about_layout);
  }
}
