package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

/**
 * Binding base for phone_login_layout: two edit texts, the included toolbar's binding, a
 * CoordinatorLayout root and four text views.
 */
public abstract class PhoneLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText code;

  @NonNull
  public final EditText name;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView nameLogin;

  /**
   * Parameters arrive in the order the subclass passes its bindings entries. Field names differ
   * from the ids: etCode becomes code and tvCode becomes codeLabel.
   */
  public PhoneLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, EditText etName, ToolbarLayoutBinding includeToobarLayout,
      CoordinatorLayout llRoot, TextView tvCode, TextView tvCountryCode, TextView tvLogin,
      TextView tvNameLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.code = etCode;
    this.name = etName;
    this.toolbar = includeToobarLayout;
    this.root = llRoot;
    this.codeLabel = tvCode;
    this.countryCode = tvCountryCode;
    this.login = tvLogin;
    this.nameLogin = tvNameLogin;
  }

  /**
   * Delegates to the deprecated overload using the app-wide default DataBindingComponent.
   */
  public static PhoneLoginLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * @param view The root View of the inflated layout.  Must not be {@code null}.
   * @param bindingComponent The binding component to be used, or null to use the default.
   * @return The binding for the view.
   */
  @Deprecated
  public static PhoneLoginLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the framework which binding to create for view; the result is cast to
    // this type.
    return (PhoneLoginLayoutBinding)bind(bindingComponent, view, R.layout.phone_login_layout);
  }

  /**
   * This version is deprecated.
   * @param inflater The LayoutInflater used to inflate the View.  Must not be {@code null}.
   * @param root The parent View.
   * @param attachToRoot A boolean indicating whether the inflated View should be attached to the 
   *     root View.
   * @param component The binding component to be used, or null to use the default.
   * @return The binding for the inflated View.
   */
  @Deprecated
  @NonNull
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate; inflation and binding happen in
    // one step.
    return (PhoneLoginLayoutBinding)inflateInternal(inflater, R.layout.phone_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * @param inflater - The LayoutInflater used to inflate the View.  Must not be {@code null}.
   * @param component The binding component to be used, or null to use the default.
   * @return The binding for the inflated View.
   */
  @Deprecated
  @NonNull
  public static PhoneLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout_ attributes on the root of the XML are not applied.
    return (PhoneLoginLayoutBinding)inflateInternal(inflater, R.layout.phone_login_layout, null, false, component);
  }

}
