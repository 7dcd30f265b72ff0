/*
 * Exposes every id-bearing view of dialog_custom_size as a final field and carries one layout
 * variable, a CustomSizeDialog, in mCustomSizeDialog. The views include the EditTexts edWidth,
 * edHeight and edDpi; the SelTextViews stvMm and stvPx; three AutoFitTextViews; ivReset;
 * colorLayout; and tvConfirm and tvCancel. Inflation and bind overloads forward to ViewDataBinding
 * with R.layout.dialog_custom_size. Reading the variable goes through getCustomSizeDialog, while
 * writing it is left to the abstract setCustomSizeDialog.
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
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.dialog.CustomSizeDialog;
import com.ralsato.selnozo.widget.ColorConstraintLayout;

public abstract class DialogCustomSizeBinding extends ViewDataBinding {
  @Bindable
  public CustomSizeDialog mCustomSizeDialog;

  @NonNull
  public final AutoFitTextView aftDpi;

  @NonNull
  public final AutoFitTextView aftMm;

  @NonNull
  public final AutoFitTextView aftPx;

  @NonNull
  public final ColorConstraintLayout colorLayout;

  @NonNull
  public final EditText edDpi;

  @NonNull
  public final EditText edHeight;

  @NonNull
  public final EditText edWidth;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  /**
   * stvMm and stvPx are SelTextView widgets from the common_ui selection package, not plain
   * TextViews.
   */
  @NonNull
  public final SelTextView stvMm;

  @NonNull
  public final SelTextView stvPx;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDpi;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWidth;

  @NonNull
  public final TextView unitDpi;

  @NonNull
  public final TextView unitH;

  @NonNull
  public final TextView unitW;

  /**
   * Twenty views follow the base arguments in alphabetical field order. Swapping neighbours of the
   * same type, such as edDpi, edHeight and edWidth, would compile yet bind the wrong widget.
   */
  public DialogCustomSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView aftDpi, AutoFitTextView aftMm, AutoFitTextView aftPx,
      ColorConstraintLayout colorLayout, EditText edDpi, EditText edHeight, EditText edWidth,
      ImageView ivReset, View lineLeft, View lineRight, SelTextView stvMm, SelTextView stvPx,
      TextView tvCancel, TextView tvConfirm, TextView tvDpi, TextView tvHeight, TextView tvWidth,
      TextView unitDpi, TextView unitH, TextView unitW) {
    // mCustomSizeDialog is not a constructor argument, so it stays null until something assigns it
    // after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.aftDpi = aftDpi;
    this.aftMm = aftMm;
    this.aftPx = aftPx;
    this.colorLayout = colorLayout;
    this.edDpi = edDpi;
    this.edHeight = edHeight;
    this.edWidth = edWidth;
    this.ivReset = ivReset;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.stvMm = stvMm;
    this.stvPx = stvPx;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDpi = tvDpi;
    this.tvHeight = tvHeight;
    this.tvWidth = tvWidth;
    this.unitDpi = unitDpi;
    this.unitH = unitH;
    this.unitW = unitW;
  }

  @NonNull
  public static DialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true, the view is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCustomSizeBinding bind(@NonNull View view) {
    // Binds to a view already inflated from dialog_custom_size, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCustomSizeBinding>inflateInternal(inflater, R.layout.dialog_custom_size, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCustomSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must place
    // itself.
    return ViewDataBinding.<DialogCustomSizeBinding>inflateInternal(inflater, R.layout.dialog_custom_size, null, false, component);
  }

  @Deprecated
  public static DialogCustomSizeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast down to this class, so the layout id must map to
    // this binding type.
    return (DialogCustomSizeBinding)bind(component, view, R.layout.dialog_custom_size);
  }

  /**
   * Gets the bound custom size dialog.
   * @return the dialog or null if the variable is not set.
   */
  public @Nullable CustomSizeDialog getCustomSizeDialog() {
    // Reads the public field directly, so it also returns a value written to mCustomSizeDialog
    // without going through the setter.
    return mCustomSizeDialog;
  }

  /**
   * Sets the bound custom size dialog.
   * @param dialog the dialog to set or null to clear it.
   */
  public abstract void setCustomSizeDialog(@Nullable CustomSizeDialog dialog);
}
