/*
 * Holds typed references to the layout_input_box layout: a LinearLayout root containing an
 * EditText and a Button. inflate creates the tree detached, adds it to the parent on request, and
 * always ends in bind. bind looks up ed_text and then edit_confirm. The first one that is absent
 * stops the lookups and leads to a NullPointerException naming its resource.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class LayoutInputBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edText;

  @NonNull
  public final Button editConfirm;

  private LayoutInputBoxBinding(@NonNull LinearLayout rootView, @NonNull EditText edText,
      @NonNull Button editConfirm) {
    this.rootView = rootView;
    this.edText = edText;
    this.editConfirm = editConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputBoxBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the failure path reports the id that was not found.
    int id;
    missingId: {
      id = R.id.ed_text;
      EditText edText = ViewBindings.findChildViewById(rootView, id);
      if (edText == null) {
        break missingId;
      }

      id = R.id.edit_confirm;
      Button editConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editConfirm == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new LayoutInputBoxBinding((LinearLayout) rootView, edText, editConfirm);
    }
    // Reached only by a break from the labeled block; getResourceName turns the id into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
