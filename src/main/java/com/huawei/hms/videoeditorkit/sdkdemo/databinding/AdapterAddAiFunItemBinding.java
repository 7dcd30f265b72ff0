/*
 * Binds one inflated adapter_add_ai_fun_item layout, rooted at a ConstraintLayout, to typed fields
 * for its image, name and selection views. The inflate overloads create the tree and call bind,
 * which can also take an existing item view. bind checks the three ids in order and builds an
 * instance only when all three are present, otherwise throwing with the missing id's name.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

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

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddAiFunItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImageViewAiFun;

  @NonNull
  public final TextView itemNameAiFun;

  @NonNull
  public final View itemSelectViewAiFun;

  private AdapterAddAiFunItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImageViewAiFun, @NonNull TextView itemNameAiFun,
      @NonNull View itemSelectViewAiFun) {
    this.rootView = rootView;
    this.itemImageViewAiFun = itemImageViewAiFun;
    this.itemNameAiFun = itemNameAiFun;
    this.itemSelectViewAiFun = itemSelectViewAiFun;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddAiFunItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddAiFunItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root that parent's layout params
    // without adding it. Passing true adds it right away, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_add_ai_fun_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddAiFunItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_image_view_ai_fun;
      ImageView itemImageViewAiFun = ViewBindings.findChildViewById(rootView, id);
      if (itemImageViewAiFun == null) {
        break missingId;
      }

      id = R.id.item_name_ai_fun;
      TextView itemNameAiFun = ViewBindings.findChildViewById(rootView, id);
      if (itemNameAiFun == null) {
        break missingId;
      }

      id = R.id.item_select_view_ai_fun;
      // Declared as plain View, so this check accepts a view of any class under that id. Callers
      // get only View methods through the field.
      View itemSelectViewAiFun = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectViewAiFun == null) {
        break missingId;
      }

      // The root is cast only after all three checks. A root that is not a ConstraintLayout fails
      // here with ClassCastException, not with the missing-view message.
      return new AdapterAddAiFunItemBinding((ConstraintLayout) rootView, itemImageViewAiFun,
          itemNameAiFun, itemSelectViewAiFun);
    }
    // Only a failed lookup reaches this point, and id names the first of the three that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
