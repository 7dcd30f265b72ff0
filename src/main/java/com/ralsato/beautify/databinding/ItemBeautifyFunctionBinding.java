/*
 * Keeps typed references to the item_beautify_function layout: two image views and a text view
 * under a ConstraintLayout root. Inflation always ends in bind, which resolves each child by its
 * own id and fails fast, naming the first id it cannot find.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.beautify.R;

public final class ItemBeautifyFunctionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBeautifyFunction;

  @NonNull
  public final ImageView ivBeautifyVip;

  @NonNull
  public final TextView tvBeautifyFunction;

  public ItemBeautifyFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBeautifyFunction, @NonNull ImageView ivBeautifyVip,
      @NonNull TextView tvBeautifyFunction) {
    this.rootView = rootView;
    this.ivBeautifyFunction = ivBeautifyFunction;
    this.ivBeautifyVip = ivBeautifyVip;
    this.tvBeautifyFunction = tvBeautifyFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeautifyFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeautifyFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_beautify_function, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. Only the two-argument-free
      // overload above guarantees false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeautifyFunctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_beautify_function;
      ImageView ivBeautifyFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivBeautifyFunction == null) {
        break missingId;
      }

      // Both image views are looked up by separate ids, so the order of checks only decides which
      // missing id gets reported when several are absent.
      id = R.id.iv_beautify_vip;
      ImageView ivBeautifyVip = ViewBindings.findChildViewById(rootView, id);
      if (ivBeautifyVip == null) {
        break missingId;
      }

      id = R.id.tv_beautify_function;
      TextView tvBeautifyFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvBeautifyFunction == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ItemBeautifyFunctionBinding((ConstraintLayout) rootView, ivBeautifyFunction,
          ivBeautifyVip, tvBeautifyFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
