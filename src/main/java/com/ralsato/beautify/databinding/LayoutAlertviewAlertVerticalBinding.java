/*
 * Wraps the layout_alertview_alert_vertical layout, whose root is itself the ListView. bind casts
 * the root and stores it in both fields without any id lookup.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.beautify.R;

public final class LayoutAlertviewAlertVerticalBinding implements ViewBinding {
  @NonNull
  public final ListView rootView;

  /**
   * Refers to the same ListView as rootView.
   */
  @NonNull
  public final ListView alertButtonList;

  /**
   * The parameter alertButtonListView is stored in the field alertButtonList, which carries a
   * different name.
   */
  public LayoutAlertviewAlertVerticalBinding(@NonNull ListView rootView,
      @NonNull ListView alertButtonListView) {
    this.rootView = rootView;
    this.alertButtonList = alertButtonListView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertviewAlertVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertviewAlertVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alertview_alert_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertviewAlertVerticalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ListView.
    ListView view = (ListView) rootView;

    return new LayoutAlertviewAlertVerticalBinding(view, view);
  }
}
