/*
 * Holds the views of the item_update_logo layout: a ConstraintLayout root with a RecyclerView and
 * a title TextView. clMain is the root itself rather than a child, so rootView and clMain always
 * hold the same object. inflate builds the tree and calls bind, which looks up rv_logo and then
 * tv_title, and throws a NullPointerException naming the first id it cannot find.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

/**
 * A view binding class for the layout R.layout.item_update_logo.
 */
public final class ItemUpdateLogoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RecyclerView rvLogo;

  @NonNull
  public final TextView tvTitle;

  public ItemUpdateLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull RecyclerView rvLogo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.rvLogo = rvLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_update_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cl_main names the root view, so no lookup is made; a root that is not a ConstraintLayout
      // throws a ClassCastException here, before any id is checked.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.rv_logo;
      // Searched first, so if both children are absent the error names rv_logo.
      RecyclerView rvLogo = ViewBindings.findChildViewById(rootView, id);
      if (rvLogo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed as both rootView and clMain.
      return new ItemUpdateLogoBinding((ConstraintLayout) rootView, clMain, rvLogo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
