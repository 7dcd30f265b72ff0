/*
 * Exposes the views of edit_psd_layout, which are three EditTexts, a confirm TextView, the root
 * LinearLayout and the nested binding of the included toolbar layout. It also provides the static
 * inflate and bind entry points for that layout. The short overloads supply DataBindingUtil's
 * default component and fall through to the deprecated ones, which call into ViewDataBinding.
 * EditPsdLayoutBindingImpl fills in the constructor from its mapped view array.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class EditPsdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText confirmPsdEdit;

  @NonNull
  public final EditText newPsdEdit;

  @NonNull
  public final EditText oldPsdEdit;

  /**
   * Holds a binding object of its own rather than a view. The toolbar's views are reached through
   * it, and this binding drives its rebinds.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Parameter names differ from the fields they fill: clRoot becomes rootLayout, etConPsd becomes
   * confirmPsdEdit and includeToolbar becomes toolbarLayout. Arguments are positional, so this
   * order must match the subclass's super call.
   */
  public EditPsdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clRoot, EditText etConPsd, EditText etNewPsd, EditText etOldPsd,
      ToolbarLayoutBinding includeToolbar, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = clRoot;
    this.confirmPsdEdit = etConPsd;
    this.newPsdEdit = etNewPsd;
    this.oldPsdEdit = etOldPsd;
    this.toolbarLayout = includeToolbar;
    this.confirmText = tvConfirm;
  }

  public static EditPsdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditPsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditPsdLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only when view is the root of an edit_psd_layout inflation.
    return (EditPsdLayoutBinding)bind(bindingComponent, view, R.layout.edit_psd_layout);
  }

  @Deprecated
  @NonNull
  public static EditPsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<EditPsdLayoutBinding>inflateInternal(inflater, R.layout.edit_psd_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EditPsdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditPsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Returns the tree unattached, so it has no parent layout params until it is added to a
    // parent.
    return ViewDataBinding.<EditPsdLayoutBinding>inflateInternal(inflater, R.layout.edit_psd_layout, null, false, bindingComponent);
  }
}
