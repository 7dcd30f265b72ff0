/*
 * Binds the item_phone_puzzle_type layout: a RelativeLayout root, also exposed as item, with two
 * ImageViews and a TextView. inflate creates the tree detached, adds it to the parent when asked
 * and passes it to bind. bind takes the root as item, then resolves item_back, item_img and
 * item_type in that order. The first absent view ends the lookups, and a NullPointerException
 * naming its resource follows.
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

public final class ItemPhonePuzzleTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemType;

  private ItemPhonePuzzleTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout item, @NonNull ImageView itemBack, @NonNull ImageView itemImg,
      @NonNull TextView itemType) {
    this.rootView = rootView;
    this.item = item;
    this.itemBack = itemBack;
    this.itemImg = itemImg;
    this.itemType = itemType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhonePuzzleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhonePuzzleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, which keeps root as the returned row view. Attaching is done
    // by hand below, and a null parent with a true flag throws there.
    View root = inflater.inflate(R.layout.item_phone_puzzle_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhonePuzzleTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; for example, if item_back exists but item_img does not,
    // it is item_img's id when the break occurs.
    int id;
    missingId: {
      // The root is reused as item; a root that is not a RelativeLayout throws ClassCastException
      // here before any child is searched.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.item_back;
      ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
      if (itemBack == null) {
        break missingId;
      }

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

      // Built only after all three lookups succeed, so every field of the result is non-null.
      return new ItemPhonePuzzleTypeBinding((RelativeLayout) rootView, item, itemBack, itemImg,
          itemType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
