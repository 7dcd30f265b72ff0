/*
 * Keeps typed references to the layout_alertview_alert layout: a LinearLayout root holding two
 * ViewStubs, one for a horizontal and one for a vertical arrangement. bind looks up both stubs in
 * order and throws with the first missing id's name, so the binding is only created with both
 * stubs present.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.beautify.R;

public final class LayoutAlertviewAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the ViewStub itself. Once a ViewStub is inflated it replaces itself in the hierarchy, so
   * this field then refers to the detached stub, not the inflated content.
   */
  @NonNull
  public final ViewStub viewStubHorizontal;

  @NonNull
  public final ViewStub viewStubVertical;

  public LayoutAlertviewAlertBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub viewStubHorizontal, @NonNull ViewStub viewStubVertical) {
    this.rootView = rootView;
    this.viewStubHorizontal = viewStubHorizontal;
    this.viewStubVertical = viewStubVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertviewAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertviewAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alertview_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertviewAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Stubs are looked up while still uninflated, so they must be present as ViewStubs when bind
      // runs; calling bind after inflating one would not find it by this id.
      id = R.id.viewStubHorizontal;
      ViewStub viewStubHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewStubHorizontal == null) {
        break missingId;
      }

      id = R.id.viewStubVertical;
      ViewStub viewStubVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewStubVertical == null) {
        break missingId;
      }

      return new LayoutAlertviewAlertBinding((LinearLayout) rootView, viewStubHorizontal,
          viewStubVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
