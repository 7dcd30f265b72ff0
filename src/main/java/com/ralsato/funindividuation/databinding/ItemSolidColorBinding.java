/*
 * Binds the item_solid_color layout without data binding: inflate builds the view tree and bind
 * finds the ColorView background and the content image under the CardView root, returning them in
 * a new instance. A missing child ends in a NullPointerException naming its resource id.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.palette.ColorView;
import com.ralsato.funindividuation.R;

public final class ItemSolidColorBinding implements ViewBinding {
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ColorView backgroundView;

  @NonNull
  public final ImageView contentImage;

  public ItemSolidColorBinding(@NonNull CardView rootView, @NonNull ColorView ivBg,
      @NonNull ImageView ivContent) {
    this.rootCard = rootView;
    this.backgroundView = ivBg;
    this.contentImage = ivContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ItemSolidColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSolidColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the CardView root that bind casts; a
    // null parent with attachToParent true then fails at addView.
    View root = inflater.inflate(R.layout.item_solid_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSolidColorBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the id of the missing view; if
    // iv_content is absent the message names iv_content.
    missingId: {
      id = R.id.iv_bg;
      ColorView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemSolidColorBinding((CardView) rootView, ivBg, ivContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
