/*
 * Gives the contact page's binding typed fields and static factories. The constructor receives one
 * toolbar binding and one WeChat-block binding and stores each under two field names, so both
 * names reach the same object. inflate and bind go through ViewDataBinding with the default
 * component and fragment_contact, then cast the result to this type.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperTextView;
import com.ralsato.account.R;

/**
 * Binding of fragment_contact (the customer-service contacts page). The included toolbar and
 * WeChat block are reachable under the names the activity uses (includeToolbar, includeWxGzh) and
 * the ones FragmentContactBindingImpl uses (containerToolbar, wxLayout).
 */
public abstract class FragmentContactBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarLayoutBinding containerToolbar;

  @NonNull
  public final ToolbarLayoutBinding includeToolbar;

  @NonNull
  public final SuperTextView stvEmail;

  @NonNull
  public final SuperTextView stvPhone;

  @NonNull
  public final SuperTextView stvQq;

  @NonNull
  public final SuperTextView stvUserId;

  @NonNull
  public final SuperTextView stvWx;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final IncludeWxGzhBinding wxLayout;

  @NonNull
  public final IncludeWxGzhBinding includeWxGzh;

  protected FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarLayoutBinding containerToolbar, SuperTextView stvEmail, SuperTextView stvPhone,
      SuperTextView stvQq, SuperTextView stvUserId, SuperTextView stvWx, TextView textView2,
      IncludeWxGzhBinding wxLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerToolbar = containerToolbar;
    // This is the same object as containerToolbar. If one assignment changed without the other,
    // the two names would point at different bindings.
    this.includeToolbar = containerToolbar;
    this.stvEmail = stvEmail;
    this.stvPhone = stvPhone;
    this.stvQq = stvQq;
    this.stvUserId = stvUserId;
    this.stvWx = stvWx;
    this.textView2 = textView2;
    this.wxLayout = wxLayout;
    // Aliases wxLayout, just as includeToolbar aliases containerToolbar.
    this.includeWxGzh = wxLayout;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast assumes fragment_contact resolves to a FragmentContactBinding; inflateInternal
    // returns the generic binding type.
    return (FragmentContactBinding) inflateInternal(inflater, R.layout.fragment_contact, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false inflates the root detached, so the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static FragmentContactBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_contact. Unlike inflate, it is not marked
    // @NonNull.
    return (FragmentContactBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_contact);
  }
}
