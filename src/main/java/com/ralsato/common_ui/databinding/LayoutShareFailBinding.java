/*
 * Gives typed access to the layout_share_fail layout: its root, two image views, two text views
 * and a RadiusImageView. inflate builds the view tree detached, attaches it only on request, then
 * calls bind. bind finds the five children by ID in a fixed order and either returns a new binding
 * or throws for the first one that is missing.
 */
package com.ralsato.common_ui.databinding;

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

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.RadiusImageView;

public final class LayoutShareFailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RadiusImageView viewBg;

  public LayoutShareFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ImageView ivClose, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull RadiusImageView viewBg) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is done afterwards by hand, so root is the inflated layout and not the parent
    // that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.layout_share_fail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareFailBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id naming the view whose lookup returned null. On success
    // the block returns, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view_bg;
      RadiusImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. rootView must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new LayoutShareFailBinding((ConstraintLayout) rootView, imageView2, ivClose, tvConfirm,
          tvContent, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name. For example, a layout that lacks tv_confirm is
    // reported by that entry name instead of its integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
