/*
 * Binds the item_phone_filter layout, which has the same shape as item_phone: a LinearLayout root,
 * also exposed as item, holding an ImageView and a TextView. inflate produces the tree detached,
 * optionally adds it to the parent and calls bind. bind takes the root as item and then finds
 * item_img before item_type. The first missing one produces a NullPointerException that carries
 * its resource name.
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

public final class ItemPhoneFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemType;

  private ItemPhoneFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item,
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
  public static ItemPhoneFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_phone_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneFilterBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the error after the labeled block names the missing child.
    int id;
    missingId: {
      // The root doubles as item; the cast fails with ClassCastException if the root is not a
      // LinearLayout.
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

      return new ItemPhoneFilterBinding((LinearLayout) rootView, item, itemImg, itemType);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
