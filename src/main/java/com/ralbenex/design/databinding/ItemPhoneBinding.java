/*
 * Binds the item_phone layout: a LinearLayout root, exposed also as item, that holds an ImageView
 * and a TextView. inflate creates the tree detached, adds it to the parent by hand if asked, and
 * delegates to bind. bind reuses the root as item, then resolves item_img and item_type in that
 * order. The first one missing raises a NullPointerException with its resource name.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class ItemPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemType;

  private ItemPhoneBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item,
      @NonNull ImageView itemImg, @NonNull TextView itemType) {
    this.rootView = rootView;
    this.item = item;
    this.itemImg = itemImg;
    this.itemType = itemType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the absent view.
    int id;
    missingId: {
      // item is the root cast to LinearLayout; a root of another type throws ClassCastException
      // before any lookup.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_type;
      TextView itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      return new ItemPhoneBinding((LinearLayout) rootView, item, itemImg, itemType);
    }
    // Runs only when a lookup breaks out of the labeled block; success returns from inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
