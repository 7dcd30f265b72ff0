/*
 * Declares the typed handle for the save-progress dialog layout, which exposes its progress bar
 * and hint text as fields. The inflate and bind factories all end in ViewDataBinding's
 * inflateInternal or bind for R.layout.dialog_id_photo_save_progress. The overloads without a
 * component fill in DataBindingUtil's default component.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;

/**
 * Abstract, so the instance returned from the factories is whatever concrete binding the data
 * binding library maps this layout to.
 */
public abstract class DialogIdPhotoSaveProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgressHint;

  /**
   * Receives views that have already been located and stores them as final fields, so they cannot
   * be reassigned after construction.
   */
  public DialogIdPhotoSaveProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView tvProgressHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvProgressHint = tvProgressHint;
  }

  @NonNull
  public static DialogIdPhotoSaveProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, and so creates a layout
    // that has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogIdPhotoSaveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<DialogIdPhotoSaveProgressBinding>inflateInternal(inflater, R.layout.dialog_id_photo_save_progress, null, false, component);
  }

  @NonNull
  public static DialogIdPhotoSaveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the caller's parent and attach flag, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogIdPhotoSaveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogIdPhotoSaveProgressBinding>inflateInternal(inflater, R.layout.dialog_id_photo_save_progress, root, attachToRoot, component);
  }

  public static DialogIdPhotoSaveProgressBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogIdPhotoSaveProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this same layout; the layout id is
    // what lets the library choose the matching binding class.
    return (DialogIdPhotoSaveProgressBinding)bind(component, view, R.layout.dialog_id_photo_save_progress);
  }
}
