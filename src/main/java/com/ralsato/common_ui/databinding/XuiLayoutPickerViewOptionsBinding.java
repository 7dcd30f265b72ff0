/*
 * Holds the view binding for the xui_layout_picker_view_options layout, with a LinearLayout root,
 * three wheel views and an options_picker container. bind uses the root directly as llContent,
 * then looks up the wheels and the container in order and throws at the first absent id. A
 * returned binding therefore holds all four looked-up children, and llContent is the same object
 * as rootView.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.picker.wheelview.WheelView;

public final class XuiLayoutPickerViewOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  @NonNull
  public final LinearLayout optionsPicker;

  public XuiLayoutPickerViewOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull WheelView options1, @NonNull WheelView options2,
      @NonNull WheelView options3, @NonNull LinearLayout optionsPicker) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionsPicker = optionsPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XuiLayoutPickerViewOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XuiLayoutPickerViewOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; attaching happens manually below
    // and throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.xui_layout_picker_view_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XuiLayoutPickerViewOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as llContent without any id lookup, and the cast fails if the root is not
      // a LinearLayout.
      LinearLayout llContent = (LinearLayout) rootView;

      // The wheels are checked from options1 to options3, so a layout missing options2 and
      // options3 reports options2.
      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      // options_picker is checked last, so it is reported only when all three wheels exist.
      id = R.id.options_picker;
      LinearLayout optionsPicker = ViewBindings.findChildViewById(rootView, id);
      if (optionsPicker == null) {
        break missingId;
      }

      // rootView and llContent receive the same LinearLayout, so the two fields are
      // interchangeable.
      return new XuiLayoutPickerViewOptionsBinding((LinearLayout) rootView, llContent, options1,
          options2, options3, optionsPicker);
    }
    // The message uses the resource name of the id stored just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
