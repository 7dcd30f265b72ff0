/*
 * Declares the views of the layout_controller_bottom layout on top of the androidx data binding
 * base class. These are a bottom container, close and confirm icons, a title, and three view stubs
 * held through ViewStubProxy so their content can be inflated later. The constructor only stores
 * the references it is given. Every inflate overload ends in inflateInternal with this layout id
 * and every bind overload in the base bind lookup, and DataBindingUtil's default component is
 * filled in when none is passed.
 */
package com.ralsato.selnozo.databinding;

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
import androidx.databinding.ViewStubProxy;

import com.ralsato.selnozo.R;

public abstract class LayoutControllerBottomBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The proxy stands in for a stub whose layout may not have been inflated yet, and its inner
   * binding exists only once the stub has inflated.
   */
  @NonNull
  public final ViewStubProxy eraserStub;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView confirmIcon;

  @NonNull
  public final ViewStubProxy moveStub;

  @NonNull
  public final ViewStubProxy specificationsStub;

  @NonNull
  public final TextView title;

  /**
   * This constructor fixes the argument order, so a subclass must put each view in the matching
   * position even though its own slot numbers follow a different order.
   */
  public LayoutControllerBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomLayout, ViewStubProxy eraserStub,
      ImageView closeIcon, ImageView confirmIcon, ViewStubProxy moveStub,
      ViewStubProxy specificationsStub, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.eraserStub = eraserStub;
    this.closeIcon = closeIcon;
    this.confirmIcon = confirmIcon;
    this.moveStub = moveStub;
    this.specificationsStub = specificationsStub;
    this.title = title;
  }

  @NonNull
  public static LayoutControllerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutControllerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutControllerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutControllerBottomBinding>inflateInternal(inflater, R.layout.layout_controller_bottom, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutControllerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutControllerBottomBinding>inflateInternal(inflater, R.layout.layout_controller_bottom, null, false, component);
  }

  public static LayoutControllerBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutControllerBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutControllerBottomBinding)bind(component, view, R.layout.layout_controller_bottom);
  }
}
