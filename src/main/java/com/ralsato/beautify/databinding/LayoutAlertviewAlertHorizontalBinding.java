/*
 * Wraps the layout_alertview_alert_horizontal layout, whose root LinearLayout is also the button
 * container. bind therefore casts the root once and uses it for both fields, doing no child
 * lookup.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.beautify.R;

public final class LayoutAlertviewAlertHorizontalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView. Buttons added here go straight into the root.
   */
  @NonNull
  public final LinearLayout loAlertButtons;

  public LayoutAlertviewAlertHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loAlertButtons) {
    this.rootView = rootView;
    this.loAlertButtons = loAlertButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertviewAlertHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertviewAlertHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alertview_alert_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertviewAlertHorizontalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here. There is no missing-id
    // path because no child is searched.
    LinearLayout view = (LinearLayout) rootView;

    return new LayoutAlertviewAlertHorizontalBinding(view, view);
  }
}
