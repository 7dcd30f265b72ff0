/*
 * Holds the views of the dialog_camera_raiders layout as final fields: imageView5, the TextViews
 * textView5 to textView10, and btnOk. The static inflate and bind overloads without a component
 * fetch DataBindingUtil.getDefaultComponent(). They then forward to the deprecated overloads,
 * which pass R.layout.dialog_camera_raiders to ViewDataBinding.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;

public abstract class DialogCameraRaidersBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Stores each view exactly as given, so callers must keep this parameter order. Adjacent
   * TextView parameters share a type, and a swap would compile without error but bind the wrong
   * widget.
   */
  public DialogCameraRaidersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOk, ImageView imageView5, TextView textView10, TextView textView5,
      TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.imageView5 = imageView5;
    this.textView10 = textView10;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @NonNull
  public static DialogCameraRaidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true, the inflated view is added to
    // root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCameraRaidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCameraRaidersBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCameraRaidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCameraRaidersBinding>inflateInternal(inflater, R.layout.dialog_camera_raiders, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCameraRaidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the caller to attach the returned root view.
    return ViewDataBinding.<DialogCameraRaidersBinding>inflateInternal(inflater, R.layout.dialog_camera_raiders, null, false, component);
  }

  @Deprecated
  public static DialogCameraRaidersBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so this cast depends on the layout id mapping to
    // this binding class.
    return (DialogCameraRaidersBinding)bind(component, view, R.layout.dialog_camera_raiders);
  }
}
