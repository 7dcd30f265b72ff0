/*
 * Typed binding for R.layout.new_dialog_custom_size. It holds the dialog's width, height, file
 * size and DPI inputs, their labels, a size spinner, a lock icon, and cancel and confirm text
 * views. Besides those views it carries one bindable variable, the NewCustomSizeDialog in mDialog,
 * which the concrete subclass stores through setDialog and reads in executeBindings to wire click
 * handling. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, and the shorter forms supply DataBindingUtil's default
 * component.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.spinner.materialspinner.MaterialSpinner;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.dialog.NewCustomSizeDialog;

public abstract class NewDialogCustomSizeBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView aftDpi;

  @NonNull
  public final AutoFitTextView aftMm;

  @NonNull
  public final AutoFitTextView aftPx;

  @NonNull
  public final EditText edDpi;

  @NonNull
  public final EditText edFileMaxSize;

  @NonNull
  public final EditText edFileMinSize;

  @NonNull
  public final EditText edHeight;

  @NonNull
  public final EditText edWidth;

  /**
   * Lock icon whose click the subclass routes to the dialog's onLockClick.
   */
  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final MaterialSpinner mpSize;

  /**
   * Cancel and confirm are plain TextViews that act as buttons; the subclass installs their click
   * listeners.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvConnection;

  @NonNull
  public final TextView tvDpi;

  @NonNull
  public final TextView tvFileMaxSize;

  @NonNull
  public final TextView tvFileMinSize;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWidth;

  /**
   * Written by the subclass's setDialog before it requests a rebind and read directly by
   * getDialog, so it is null until a dialog is set.
   */
  @Bindable
  public NewCustomSizeDialog mDialog;

  /**
   * Parameters follow alphabetical field order rather than layout order, so the subclass must pass
   * each view in the matching position.
   */
  public NewDialogCustomSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftDpi, AutoFitTextView aftMm, AutoFitTextView aftPx, EditText edDpi,
      EditText edFileMaxSize, EditText edFileMinSize, EditText edHeight, EditText edWidth,
      ImageView ivLock, View lineLeft, View lineRight, MaterialSpinner mpSize, TextView tvCancel,
      TextView tvConfirm, TextView tvConnection, TextView tvDpi, TextView tvFileMaxSize,
      TextView tvFileMinSize, TextView tvHeight, TextView tvWidth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aftDpi = aftDpi;
    this.aftMm = aftMm;
    this.aftPx = aftPx;
    this.edDpi = edDpi;
    this.edFileMaxSize = edFileMaxSize;
    this.edFileMinSize = edFileMinSize;
    this.edHeight = edHeight;
    this.edWidth = edWidth;
    this.ivLock = ivLock;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.mpSize = mpSize;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvConnection = tvConnection;
    this.tvDpi = tvDpi;
    this.tvFileMaxSize = tvFileMaxSize;
    this.tvFileMinSize = tvFileMinSize;
    this.tvHeight = tvHeight;
    this.tvWidth = tvWidth;
  }

  /**
   * Abstract so that setting the dialog can also mark it dirty and schedule a rebind in the
   * subclass, rather than only storing it.
   */
  public abstract void setDialog(@Nullable NewCustomSizeDialog dialog);

  @Nullable
  public NewCustomSizeDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static NewDialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewDialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewDialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewDialogCustomSizeBinding>inflateInternal(inflater, R.layout.new_dialog_custom_size, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NewDialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewDialogCustomSizeBinding>inflateInternal(inflater, R.layout.new_dialog_custom_size, null, false, component);
  }

  public static NewDialogCustomSizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewDialogCustomSizeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from new_dialog_custom_size.
    return (NewDialogCustomSizeBinding)bind(component, view, R.layout.new_dialog_custom_size);
  }
}
