/*
 * Holds typed references to the icon and label views of one item_erase_mode_bar layout. An
 * instance is made either by inflating that layout or by binding a view already inflated from it.
 * bind looks up both children before constructing, so a returned instance never holds a null
 * child.
 */
package com.ralsato.photoerase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.photoerase.R;

public final class ItemEraseModeBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelImageView ivMain;

  @NonNull
  public final SelTextView tvName;

  public ItemEraseModeBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelImageView ivMain, @NonNull SelTextView tvName) {
    this.rootView = rootView;
    this.ivMain = ivMain;
    this.tvName = tvName;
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
    // The layout is inflated unattached and added afterwards, so the root passed to bind is the
    // item's ConstraintLayout, not the parent.
    View root = inflater.inflate(R.layout.item_erase_mode_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEraseModeBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left on the first lookup that returns null, and id still holds that
    // lookup's id. For example, if iv_main is found but tv_name is absent, the exception names
    // tv_name.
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
    // Reached only after a failed lookup. It turns the numeric id into its resource name so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
