/*
 * Holds typed references to the item_choose_product layout: a RelativeLayout root with an
 * ImageView and a TextView. inflate creates the view tree without attaching it through the
 * inflater, adds it to the parent by hand if asked, and always finishes in bind. bind looks up the
 * two children by id, first imgModelView and then product_type. The first one that is absent
 * causes a NullPointerException naming its resource.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class ItemChooseProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgModelView;

  @NonNull
  public final TextView productType;

  private ItemChooseProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgModelView, @NonNull TextView productType) {
    this.rootView = rootView;
    this.imgModelView = imgModelView;
    this.productType = productType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row whose root layout_ attributes are ignored, because no parent is
    // supplied to generate layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so root stays the inflated view rather than
    // parent.
    View root = inflater.inflate(R.layout.item_choose_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseProductBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the error path after the labeled block can report which
    // one failed.
    int id;
    missingId: {
      id = R.id.imgModelView;
      ImageView imgModelView = ViewBindings.findChildViewById(rootView, id);
      if (imgModelView == null) {
        break missingId;
      }

      id = R.id.product_type;
      TextView productType = ViewBindings.findChildViewById(rootView, id);
      if (productType == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another type throws ClassCastException here.
      return new ItemChooseProductBinding((RelativeLayout) rootView, imgModelView, productType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
