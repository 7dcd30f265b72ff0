/*
 * Holds the view binding for the xui_layout_picker_view_base layout, whose FrameLayout root wraps
 * a content FrameLayout. bind looks up only the content container by id. The root itself fills
 * both rootView and outmostContainer, so those two fields always refer to the same object.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;

public final class XuiLayoutPickerViewBaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout outmostContainer;

  public XuiLayoutPickerViewBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout outmostContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.outmostContainer = outmostContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XuiLayoutPickerViewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XuiLayoutPickerViewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.xui_layout_picker_view_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XuiLayoutPickerViewBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_container is the only child found by id; if it is absent, this id is what the
      // exception reports.
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The outermost container is the root itself, not a lookup, so it can never be missing and
      // needs no id check.
      FrameLayout outmostContainer = (FrameLayout) rootView;

      return new XuiLayoutPickerViewBaseBinding((FrameLayout) rootView, contentContainer,
          outmostContainer);
    }
    // The only possible message here names content_container, since it is the single id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
