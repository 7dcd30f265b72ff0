/*
 * Exposes the views of the dialog_custom layout as final fields. They are: the EditTexts etWidth,
 * etHeight and etDpi with their TextView labels; RadioGroup rgUnit with rbUnitMm and rbUnitPx;
 * title, tvFormatType and splitLine; and the negative and positive TextViews. Every static factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.dialog_custom. The component-free
 * factories first fetch DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;

public abstract class DialogCustomBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDpi;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final RadioButton rbUnitMm;

  @NonNull
  public final RadioButton rbUnitPx;

  @NonNull
  public final RadioGroup rgUnit;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDpi;

  @NonNull
  public final TextView tvFormatType;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWidth;

  /**
   * The fourteen views arrive in alphabetical field order. Several share the EditText or TextView
   * type, so callers must match positions exactly.
   */
  public DialogCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etDpi, EditText etHeight, EditText etWidth, TextView negative, TextView positive,
      RadioButton rbUnitMm, RadioButton rbUnitPx, RadioGroup rgUnit, View splitLine,
      TextView title, TextView tvDpi, TextView tvFormatType, TextView tvHeight,
      TextView tvWidth) {
    // _localFieldCount reaches the base class unchanged; DialogCustomBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.etDpi = etDpi;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.negative = negative;
    this.positive = positive;
    this.rbUnitMm = rbUnitMm;
    this.rbUnitPx = rbUnitPx;
    this.rgUnit = rgUnit;
    this.splitLine = splitLine;
    this.title = title;
    this.tvDpi = tvDpi;
    this.tvFormatType = tvFormatType;
    this.tvHeight = tvHeight;
    this.tvWidth = tvWidth;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View view) {
    // Builds a binding over an existing view inflated from dialog_custom rather than inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root receives the new view. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DialogCustomBinding>inflateInternal(inflater, R.layout.dialog_custom, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCustomBinding>inflateInternal(inflater, R.layout.dialog_custom, null, false, component);
  }

  @Deprecated
  public static DialogCustomBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCustomBinding)bind(component, view, R.layout.dialog_custom);
  }
}
