/*
 * Keeps typed references to the layout_alertview_actionsheet layout: a header container with title
 * and message texts, a list of buttons, and a cancel text, all under a LinearLayout root.
 * Inflation passes the new root to bind, which resolves the five children one by one. The first
 * absent id aborts with an exception carrying that id's resource name, so the constructor only
 * sees complete sets.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.beautify.R;

public final class LayoutAlertviewActionsheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * ListView found by alertButtonListView. Its field name keeps that id's camelCase form rather
   * than a converted snake_case name.
   */
  @NonNull
  public final ListView alertButtonListView;

  /**
   * Header container checked before the title and message texts, so a missing header is reported
   * ahead of them.
   */
  @NonNull
  public final LinearLayout loAlertHeader;

  @NonNull
  public final TextView tvAlertCancel;

  @NonNull
  public final TextView tvAlertMsg;

  @NonNull
  public final TextView tvAlertTitle;

  public LayoutAlertviewActionsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ListView alertButtonListView, @NonNull LinearLayout loAlertHeader,
      @NonNull TextView tvAlertCancel, @NonNull TextView tvAlertMsg,
      @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.alertButtonListView = alertButtonListView;
    this.loAlertHeader = loAlertHeader;
    this.tvAlertCancel = tvAlertCancel;
    this.tvAlertMsg = tvAlertMsg;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertviewActionsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertviewActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alertview_actionsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertviewActionsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before searching. That keeps the value the exception reports in
      // step with the view that was not found.
      id = R.id.alertButtonListView;
      ListView alertButtonListView = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonListView == null) {
        break missingId;
      }

      id = R.id.loAlertHeader;
      LinearLayout loAlertHeader = ViewBindings.findChildViewById(rootView, id);
      if (loAlertHeader == null) {
        break missingId;
      }

      id = R.id.tvAlertCancel;
      TextView tvAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertCancel == null) {
        break missingId;
      }

      id = R.id.tvAlertMsg;
      TextView tvAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMsg == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root. Any other root type fails with
      // ClassCastException only after all five children are found.
      return new LayoutAlertviewActionsheetBinding((LinearLayout) rootView, alertButtonListView,
          loAlertHeader, tvAlertCancel, tvAlertMsg, tvAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
