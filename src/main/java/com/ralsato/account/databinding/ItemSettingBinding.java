/*
 * Holds the views of the item_setting layout: a ConstraintLayout root with two ImageViews, two
 * TextViews and a plain View. inflate builds the tree and calls bind, which looks up item_icon,
 * item_iv_enter, item_right, item_title and v_bottom_hd in that order. itemRoot is not looked up;
 * it is the root itself, so rootView and itemRoot are the same object. The first missing child
 * stops bind with a NullPointerException naming its id.
 */
package com.ralsato.account.databinding;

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

import com.ralsato.account.R;

/**
 * A view binding class for the layout R.layout.item_setting.
 */
public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView itemIvEnter;

  @NonNull
  public final TextView itemRight;

  /**
   * Set from the root in bind, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView itemTitle;

  /**
   * Typed as plain View, so any widget with id v_bottom_hd satisfies bind.
   */
  @NonNull
  public final View vBottomHd;

  public ItemSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemIcon,
      @NonNull ImageView itemIvEnter, @NonNull TextView itemRight,
      @NonNull ConstraintLayout itemRoot, @NonNull TextView itemTitle, @NonNull View vBottomHd) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemIvEnter = itemIvEnter;
    this.itemRight = itemRight;
    this.itemRoot = itemRoot;
    this.itemTitle = itemTitle;
    this.vBottomHd = vBottomHd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup; for example, if item_right and item_title are both
    // missing, item_right is reported because it is searched first.
    missingId: {
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_iv_enter;
      ImageView itemIvEnter = ViewBindings.findChildViewById(rootView, id);
      if (itemIvEnter == null) {
        break missingId;
      }

      id = R.id.item_right;
      TextView itemRight = ViewBindings.findChildViewById(rootView, id);
      if (itemRight == null) {
        break missingId;
      }

      // No id lookup is made here: the root is the item_root view, so it cannot be missing, and a
      // non-ConstraintLayout root fails this cast with a ClassCastException.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_hd;
      View vBottomHd = ViewBindings.findChildViewById(rootView, id);
      if (vBottomHd == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as itemRoot.
      return new ItemSettingBinding((ConstraintLayout) rootView, itemIcon, itemIvEnter, itemRight,
          itemRoot, itemTitle, vBottomHd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
