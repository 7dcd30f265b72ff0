/*
 * Binds the views of the dialog_bottom_sheet layout: the RecyclerView dialogBtnListView and the
 * TextViews dialogCancel and dialogTitle, each exposed as a final field. Every static inflate and
 * bind overload ends in one of the deprecated variants that take a component. Those variants hand
 * R.layout.dialog_bottom_sheet to ViewDataBinding. The overloads without a component substitute
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.selnozo.R;

public abstract class DialogBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView dialogBtnListView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Receives views that a subclass has already looked up. _localFieldCount tells the base class
   * how many observable fields it must track.
   */
  public DialogBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView dialogBtnListView, TextView dialogCancel, TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogBtnListView = dialogBtnListView;
    this.dialogCancel = dialogCancel;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which XML is inflated. The result is the binding created
    // for that layout, typed as this class.
    return ViewDataBinding.<DialogBottomSheetBinding>inflateInternal(inflater, R.layout.dialog_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false. The root's XML layout parameters are therefore
    // not resolved against any parent, and the caller must add the returned view itself.
    return ViewDataBinding.<DialogBottomSheetBinding>inflateInternal(inflater, R.layout.dialog_bottom_sheet, null, false, component);
  }

  @Deprecated
  public static DialogBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBottomSheetBinding)bind(component, view, R.layout.dialog_bottom_sheet);
  }
}
