/*
 * Binds the alert header layout: inflate builds the view tree, and bind finds its two text views
 * by id, throwing a NullPointerException that names the first id not found. The root LinearLayout
 * fills both rootView and alertHeaderLayout.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.beautify.R;

public final class IncludeAlertheaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertHeaderLayout;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertTitle;

  public IncludeAlertheaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loAlertHeader, @NonNull TextView tvAlertMsg,
      @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.alertHeaderLayout = loAlertHeader;
    this.alertMessage = tvAlertMsg;
    this.alertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAlertheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAlertheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_alertheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAlertheaderBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up when the block is left, so the error names that view; for
    // example, if tvAlertMsg is found but tvAlertTitle is not, the message carries the resource
    // name of tvAlertTitle.
    missingId: {
      // The root is cast without a check, so bind needs a LinearLayout root; the same object
      // becomes alertHeaderLayout.
      LinearLayout loAlertHeader = (LinearLayout) rootView;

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

      return new IncludeAlertheaderBinding((LinearLayout) rootView, loAlertHeader, tvAlertMsg,
          tvAlertTitle);
    }
    // Reached only through break missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
