/*
 * Wraps an inflated image-item layout whose root is a ShimmerConstraintLayout holding one
 * CardImageView, and gives typed access to both. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or pass an existing root view straight to
 * bind. bind looks up the image child by id and casts the root. If the child is absent, it throws
 * a NullPointerException that names the missing id.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;
import com.ralsato.graft.R;

public final class GraftItemTemplateImgBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout root;

  @NonNull
  public final CardImageView itemImage;

  @NonNull
  public final ShimmerConstraintLayout rootLayout;

  /**
   * bind passes the same view for both rootView and rootLayout, so root and rootLayout refer to
   * one object.
   */
  public GraftItemTemplateImgBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull CardImageView rivItemImg, @NonNull ShimmerConstraintLayout rootLayout) {
    this.root = rootView;
    this.itemImage = rivItemImg;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GraftItemTemplateImgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to take layout params from, and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraftItemTemplateImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added by hand, so bind always receives the
    // layout's own root rather than the parent. Passing attachToParent as true requires a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.graft_item_template_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraftItemTemplateImgBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means a required child view is missing.
    int id;
    missingId: {
      id = R.id.riv_item_img;
      CardImageView rivItemImg = ViewBindings.findChildViewById(rootView, id);
      if (rivItemImg == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the given root is not a ShimmerConstraintLayout.
      ShimmerConstraintLayout rootLayout = (ShimmerConstraintLayout) rootView;

      return new GraftItemTemplateImgBinding((ShimmerConstraintLayout) rootView, rivItemImg,
          rootLayout);
    }
    // Only reached through the break. id still holds riv_item_img here, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
