/*
 * Provides a typed handle for the contact_customer_service layout, exposing the customer content
 * frame and the included toolbar binding as final fields. Every inflate overload ends in
 * inflateInternal with that layout id. Every bind overload ends in the library's bind for the same
 * id. Callers therefore receive whatever concrete binding the library has registered for the
 * layout. Overloads without a component argument take DataBindingUtil's default component.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ContactCustomerServiceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentCustomer;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  /**
   * Views arrive already located by the subclass, and the local field count tells the base class
   * how many observed slots to reserve.
   */
  public ContactCustomerServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentCustomer, ToolbarLayoutBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCustomer = contentCustomer;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this the same as the four-argument form with no custom
    // binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactCustomerServiceBinding>inflateInternal(inflater, R.layout.contact_customer_service, root, attachToRoot, component);
  }

  @NonNull
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ContactCustomerServiceBinding>inflateInternal(inflater, R.layout.contact_customer_service, null, false, component);
  }

  public static ContactCustomerServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactCustomerServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns the binding registered for this layout id, and the cast narrows it to
    // this type.
    return (ContactCustomerServiceBinding)bind(component, view, R.layout.contact_customer_service);
  }
}
