/*
 * Holds typed references to the item_erase_mode_bar layout: a ConstraintLayout root plus the
 * SelImageView with id iv_main and the SelTextView with id tv_name. Callers either inflate the
 * layout through inflate, which ends in bind, or hand an already inflated view straight to bind,
 * and then reach the views through getRoot and the two fields.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public final class ItemEraseModeBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelImageView mainImage;

  @NonNull
  public final SelTextView nameText;

  public ItemEraseModeBarBinding(@NonNull ConstraintLayout rootView, @NonNull SelImageView ivMain,
      @NonNull SelTextView tvName) {
    this.rootView = rootView;
    this.mainImage = ivMain;
    this.nameText = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEraseModeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEraseModeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when attaching, so root stays the layout's
    // own top view and not the parent, while parent still supplies layout params; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_erase_mode_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEraseModeBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order inside the labelled block; the first child not found breaks out with id
    // still holding its resource id, so if iv_main exists but tv_name doesn't, the exception below
    // names tv_name.
    missingId: {
      id = R.id.iv_main;
      SelImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.tv_name;
      SelTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemEraseModeBarBinding((ConstraintLayout) rootView, ivMain, tvName);
    }
    // Only reached through a break, so id is always the id of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
