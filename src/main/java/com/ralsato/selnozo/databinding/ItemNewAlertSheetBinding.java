/*
 * Holds the auto-fitting title view of the item_new_alert_sheet layout on top of the androidx data
 * binding base class, and offers static ways to create or attach the binding. The inflate
 * overloads all end in inflateInternal with that layout id and the bind overloads end in the base
 * bind lookup. The overloads that take no component supply DataBindingUtil's default one.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.selnozo.R;

public abstract class ItemNewAlertSheetBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView itemTitle;

  public ItemNewAlertSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemNewAlertSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNewAlertSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNewAlertSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewAlertSheetBinding>inflateInternal(inflater, R.layout.item_new_alert_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemNewAlertSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The single-argument inflate ends here with a null parent and no attachment, so the caller
    // must add the returned root to a container itself.
    return ViewDataBinding.<ItemNewAlertSheetBinding>inflateInternal(inflater, R.layout.item_new_alert_sheet, null, false, component);
  }

  public static ItemNewAlertSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewAlertSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base lookup returning a binding built for this layout id.
    return (ItemNewAlertSheetBinding)bind(component, view, R.layout.item_new_alert_sheet);
  }
}
