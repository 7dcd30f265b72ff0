/*
 * View binding for item_size_p2p. inflate builds the tree, then bind finds four required children
 * among the root's descendants: cl_controller, iv_bottom, iv_top and tv_ratio. It wraps them with
 * the ConstraintLayout root. The lookup stops at the first missing child and throws
 * NullPointerException with that child's resource name, so layout edits must keep all four ids.
 */
package com.ralsato.renlelor.databinding;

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

import com.ralsato.renlelor.R;

public final class ItemSizeP2pBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clController;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvRatio;

  public ItemSizeP2pBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clController, @NonNull ImageView ivBottom, @NonNull ImageView ivTop,
      @NonNull TextView tvRatio) {
    this.rootView = rootView;
    this.clController = clController;
    this.ivBottom = ivBottom;
    this.ivTop = ivTop;
    this.tvRatio = tvRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSizeP2pBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSizeP2pBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent supplies layout params
    // while addView adds the view.
    View root = inflater.inflate(R.layout.item_size_p2p, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSizeP2pBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup jumps past the return to the error path. id is reassigned before each
    // lookup, so it names the missing view.
    missingId: {
      id = R.id.cl_controller;
      ConstraintLayout clController = ViewBindings.findChildViewById(rootView, id);
      if (clController == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another type throws
      // ClassCastException.
      return new ItemSizeP2pBinding((ConstraintLayout) rootView, clController, ivBottom, ivTop,
          tvRatio);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
