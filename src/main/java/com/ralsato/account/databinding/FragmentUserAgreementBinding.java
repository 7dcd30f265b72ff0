/*
 * Holds the two views of the fragment_user_agreement layout, the back ImageView and the header
 * RelativeLayout, as final fields, and provides static factories that inflate that layout or bind
 * an existing view of it. Overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads. The concrete subclass fills both fields through the
 * constructor.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class FragmentUserAgreementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout header;

  /**
   * The back and header arguments must arrive in this order; the subclass passes slots 2 and 1 of
   * its bindings array.
   */
  public FragmentUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RelativeLayout header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.header = header;
  }

  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new root detached and without parent layout
    // params.
    return ViewDataBinding.<FragmentUserAgreementBinding>inflateInternal(inflater, R.layout.fragment_user_agreement, null, false, component);
  }

  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root as part of inflation.
    return ViewDataBinding.<FragmentUserAgreementBinding>inflateInternal(inflater, R.layout.fragment_user_agreement, root, attachToRoot, component);
  }

  public static FragmentUserAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses this layout's id to fetch or create the binding for the view, then casts it to this
    // type.
    return (FragmentUserAgreementBinding)bind(component, view, R.layout.fragment_user_agreement);
  }
}
