/*
 * Holds the view binding for the xui_layout_edit_spinner layout: a FrameLayout root holding an
 * arrow image and an editable text field. inflate builds the tree and hands it to bind. bind
 * verifies both children by id and throws if either is absent. The arrow is checked before the
 * text field.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;

public final class XuiLayoutEditSpinnerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView editSpinnerArrow;

  @NonNull
  public final EditText editSpinnerEdit;

  public XuiLayoutEditSpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView editSpinnerArrow, @NonNull EditText editSpinnerEdit) {
    this.rootView = rootView;
    this.editSpinnerArrow = editSpinnerArrow;
    this.editSpinnerEdit = editSpinnerEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XuiLayoutEditSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XuiLayoutEditSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; actual attachment waits for the
    // attachToParent check, which needs a non-null parent.
    View root = inflater.inflate(R.layout.xui_layout_edit_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XuiLayoutEditSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out leaves the id of the first view that was
    // not found.
    missingId: {
      id = R.id.edit_spinner_arrow;
      AppCompatImageView editSpinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (editSpinnerArrow == null) {
        break missingId;
      }

      id = R.id.edit_spinner_edit;
      EditText editSpinnerEdit = ViewBindings.findChildViewById(rootView, id);
      if (editSpinnerEdit == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new XuiLayoutEditSpinnerBinding((FrameLayout) rootView, editSpinnerArrow,
          editSpinnerEdit);
    }
    // If the arrow is missing, the text field is never looked up and the message names
    // edit_spinner_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
