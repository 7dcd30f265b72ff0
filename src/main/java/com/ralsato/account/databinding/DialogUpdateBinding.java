/*
 * Holds typed references to the update dialog's views, which are two TextViews and a ProgressBar,
 * and offers static entry points that either inflate R.layout.dialog_update or attach to a view
 * already inflated from it. The overloads without a component fill in DataBindingUtil's default
 * component and forward to the deprecated overloads, which hand the work to ViewDataBinding.
 * DialogUpdateBindingImpl builds the instance and passes the looked-up views into the constructor.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class DialogUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView backstageDown;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The views arrive already looked up, and the constructor only stores them. Arguments are
   * positional, so their order must match the super call in DialogUpdateBindingImpl.
   */
  public DialogUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backstageDown, TextView hint, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backstageDown = backstageDown;
    this.hint = hint;
    this.progressBar = progressBar;
  }

  public static DialogUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view tree is added to root only when attachToRoot is true. The returned binding still
    // refers to the layout's own root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Passing the layout id lets ViewDataBinding pick the binding class for dialog_update, and the
    // result is cast to this type. The cast holds only for a view inflated from that layout.
    return (DialogUpdateBinding)bind(bindingComponent, view, R.layout.dialog_update);
  }

  @Deprecated
  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the tree is returned unattached and gets no layout params from a parent
    // until it is added somewhere.
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, null, false, bindingComponent);
  }
}
