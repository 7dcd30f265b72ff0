/*
 * Holds typed references to the views of the dialog_free_trial layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Each inflate and
 * bind overload without a component argument fetches DataBindingUtil's default component and
 * forwards to its deprecated counterpart. That counterpart passes R.layout.dialog_free_trial to
 * ViewDataBinding, so the concrete binding object returned is picked by the data binding library
 * from the layout id. The six view fields are final and set once in the constructor.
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
import com.ralsato.common_ui.selection.SelTextView;

public abstract class DialogFreeTrialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvFreeContent;

  @NonNull
  public final TextView tvFreeTitle;

  @NonNull
  public final TextView tvFreeTrialGo;

  @NonNull
  public final TextView tvFreeTrialPrice;

  @NonNull
  public final SelTextView tvRefuse;

  /**
   * Receives the views already located by the subclass and stores each in its field; the parameter
   * names carry a dialog prefix that the fields drop. _localFieldCount is forwarded unchanged to
   * ViewDataBinding.
   */
  public DialogFreeTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogIvTop, TextView dialogTvFreeContent, TextView dialogTvFreeTitle,
      TextView dialogTvFreeTrialGo, TextView dialogTvFreeTrialPrice, SelTextView dialogTvRefuse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTop = dialogIvTop;
    this.tvFreeContent = dialogTvFreeContent;
    this.tvFreeTitle = dialogTvFreeTitle;
    this.tvFreeTrialGo = dialogTvFreeTrialGo;
    this.tvFreeTrialPrice = dialogTvFreeTrialPrice;
    this.tvRefuse = dialogTvRefuse;
  }

  @NonNull
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // The parent is used for the root's layout parameters, and the root is added to it only when
    // attachToParent is true, following LayoutInflater's rules.
    return ViewDataBinding.<DialogFreeTrialBinding>inflateInternal(inflater, R.layout.dialog_free_trial, parent, attachToParent, component);
  }

  @NonNull
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogFreeTrialBinding>inflateInternal(inflater, R.layout.dialog_free_trial, null, false, component);
  }

  public static DialogFreeTrialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFreeTrialBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFreeTrialBinding)bind(component, view, R.layout.dialog_free_trial);
  }
}
