/*
 * Binds the product_fragment_choose_product layout to typed references for its RelativeLayout root
 * and five children: two ImageView, a LinearLayout, a TextView and a nested RelativeLayout. Both
 * inflate overloads inflate the layout detached, optionally add it to the parent, and pass the
 * root to bind. bind resolves the children in a fixed order and throws NullPointerException naming
 * the first id it cannot find. Otherwise it builds the instance from the root and the found views.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class ProductFragmentChooseProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChooseProductBack;

  @NonNull
  public final ImageView ivChooseProductMap;

  @NonNull
  public final LinearLayout llProductTypePageContainer;

  @NonNull
  public final TextView pdLoad;

  @NonNull
  public final RelativeLayout rlChooseProductHeader;

  private ProductFragmentChooseProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChooseProductBack, @NonNull ImageView ivChooseProductMap,
      @NonNull LinearLayout llProductTypePageContainer, @NonNull TextView pdLoad,
      @NonNull RelativeLayout rlChooseProductHeader) {
    this.rootView = rootView;
    this.ivChooseProductBack = ivChooseProductBack;
    this.ivChooseProductMap = ivChooseProductMap;
    this.llProductTypePageContainer = llProductTypePageContainer;
    this.pdLoad = pdLoad;
    this.rlChooseProductHeader = rlChooseProductHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductFragmentChooseProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductFragmentChooseProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind needs; the parent is still used
    // to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.product_fragment_choose_product, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductFragmentChooseProductBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first one missing is reported by its resource name.
    int id;
    // A break from any check skips the return and falls through to the throw, with id set to the
    // view that failed.
    missingId: {
      // The lookup order decides the report: if both ivChooseProductBack and pdLoad were missing,
      // only ivChooseProductBack would be named.
      id = R.id.ivChooseProductBack;
      // findChildViewById searches the views below the root, not the root itself.
      ImageView ivChooseProductBack = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseProductBack == null) {
        break missingId;
      }

      id = R.id.ivChooseProductMap;
      ImageView ivChooseProductMap = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseProductMap == null) {
        break missingId;
      }

      id = R.id.ll_product_type_page_container;
      LinearLayout llProductTypePageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProductTypePageContainer == null) {
        break missingId;
      }

      id = R.id.pdLoad;
      TextView pdLoad = ViewBindings.findChildViewById(rootView, id);
      if (pdLoad == null) {
        break missingId;
      }

      id = R.id.rlChooseProductHeader;
      RelativeLayout rlChooseProductHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlChooseProductHeader == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new ProductFragmentChooseProductBinding((RelativeLayout) rootView, ivChooseProductBack,
          ivChooseProductMap, llProductTypePageContainer, pdLoad, rlChooseProductHeader);
    }
    // The name has the form package:type/entry, for example "com.ralbenex.design:id/pdLoad".
    // Each id comes from R, so it resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here; the exception goes straight to whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
