/*
 * Declares the view handles of toolbar_layout (an app bar with a back button, a right-hand text
 * and a title) and the static ways to inflate or bind it. Layouts that include it hold it as a
 * nested binding, as SelectAddressLayoutBinding.toolbar and UserInfoLayoutBinding.toolbar do.
 * Every factory ends in the library's bind or inflateInternal with R.layout.toolbar_layout, and
 * the overloads without a component use the default one.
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

import com.ralsato.account.R;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are renamed as they are stored: back becomes backButton, tvRight becomes rightText
   * and tvTitle becomes titleText. Both TextViews share a type, so swapping them at a call still
   * compiles but crosses the two fields.
   */
  public ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout appBar, ImageView back, TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backButton = back;
    this.rightText = tvRight;
    this.titleText = tvTitle;
  }

  public static ToolbarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this layout's binding type for
    // R.layout.toolbar_layout.
    return (ToolbarLayoutBinding)bind(component, view, R.layout.toolbar_layout);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ToolbarLayoutBinding)inflateInternal(inflater, R.layout.toolbar_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ToolbarLayoutBinding)inflateInternal(inflater, R.layout.toolbar_layout, null, false, component);
  }
}
