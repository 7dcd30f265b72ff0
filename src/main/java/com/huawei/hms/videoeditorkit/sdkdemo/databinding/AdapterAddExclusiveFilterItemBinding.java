/*
 * Binds the four child views of the adapter_add_exclusive_filter_item layout to typed final fields
 * under a ConstraintLayout root. inflate creates the tree and delegates to bind. bind resolves
 * each child by id and builds the instance only when all four are present; otherwise it throws
 * naming the first absent id.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddExclusiveFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView itemImageView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final View itemPopupPosMark;

  @NonNull
  public final View itemSelectView;

  private AdapterAddExclusiveFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView itemImageView, @NonNull TextView itemName,
      @NonNull View itemPopupPosMark, @NonNull View itemSelectView) {
    this.rootView = rootView;
    this.itemImageView = itemImageView;
    this.itemName = itemName;
    this.itemPopupPosMark = itemPopupPosMark;
    this.itemSelectView = itemSelectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddExclusiveFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding; the caller is responsible for adding getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddExclusiveFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflated root, not parent, is returned; parent still
    // supplies layout params when given.
    View root = inflater.inflate(R.layout.adapter_add_exclusive_filter_item, parent, false);
    // Here parent must be non-null; a null parent with true would fail on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddExclusiveFilterItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A break from any check skips the constructor and lands on the throw, with id holding the id
    // that was not found; with item_name absent, item_image_view is found first and the message
    // then names item_name.
    missingId: {
      id = R.id.item_image_view;
      ImageFilterView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_popup_pos_mark;
      View itemPopupPosMark = ViewBindings.findChildViewById(rootView, id);
      if (itemPopupPosMark == null) {
        break missingId;
      }

      id = R.id.item_select_view;
      View itemSelectView = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectView == null) {
        break missingId;
      }

      // The view given to bind must be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new AdapterAddExclusiveFilterItemBinding((ConstraintLayout) rootView, itemImageView,
          itemName, itemPopupPosMark, itemSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
