/*
 * Inflating or binding goes through inflateInternal or the base bind with
 * R.layout.dialog_size_ratio and DataBindingUtil's default component, and the concrete class fills
 * the four view fields in the constructor. The dialog variable sits in mCustomizeSizeDialog, which
 * the subclass's setter writes and getCustomizeSizeDialog reads.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.dialog.CustomizeSizeDialog;

/**
 * Binding for dialog_size_ratio: the width and height fields of the custom-size dialog, its cancel
 * and confirm buttons, and the dialog as its variable.
 */
public abstract class DialogSizeRatioBinding extends ViewDataBinding {
  @NonNull
  public final EditText edHeight;

  @NonNull
  public final EditText edWidth;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @Bindable
  protected CustomizeSizeDialog mCustomizeSizeDialog;

  /**
   * The parameter order is height before width, and the implementation passes the ed_height slot
   * first; swapping the two would put each field on the other EditText.
   */
  protected DialogSizeRatioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edHeight, EditText edWidth, TextView tvCancel, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edHeight = edHeight;
    this.edWidth = edWidth;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * The implementation only stores the value, so setting it schedules no rebind.
   */
  public abstract void setCustomizeSizeDialog(@Nullable CustomizeSizeDialog customizeSizeDialog);

  @Nullable
  public CustomizeSizeDialog getCustomizeSizeDialog() {
    return mCustomizeSizeDialog;
  }

  @NonNull
  public static DialogSizeRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogSizeRatioBinding>inflateInternal(inflater, R.layout.dialog_size_ratio, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSizeRatioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  public static DialogSizeRatioBinding bind(@NonNull View view) {
    return (DialogSizeRatioBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_size_ratio);
  }
}
