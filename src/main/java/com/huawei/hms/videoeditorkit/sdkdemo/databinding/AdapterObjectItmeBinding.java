/*
 * Wraps one inflated object list item and keeps references to its image, selection view and name
 * text. The inflate overloads inflate the item layout and hand the root to bind. bind looks up the
 * three children in order and throws a NullPointerException naming the first one absent. Only a
 * fully resolved set of views reaches the private constructor.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterObjectItmeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImageView;

  @NonNull
  public final View itemSelectView;

  @NonNull
  public final EditorTextView objectName;

  private AdapterObjectItmeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImageView, @NonNull View itemSelectView,
      @NonNull EditorTextView objectName) {
    this.rootView = rootView;
    this.itemImageView = itemImageView;
    this.itemSelectView = itemSelectView;
    this.objectName = objectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterObjectItmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterObjectItmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the item root rather than the parent; when
    // attaching is asked for, addView does it, and a null parent then throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_object_itme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterObjectItmeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so a break leaves it on the absent view. If object_name is
    // missing, the image and selection lookups pass first and the message names object_name.
    missingId: {
      id = R.id.item_image_view;
      ImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.item_select_view;
      View itemSelectView = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectView == null) {
        break missingId;
      }

      id = R.id.object_name;
      EditorTextView objectName = ViewBindings.findChildViewById(rootView, id);
      if (objectName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout here, or the cast fails even though every child was
      // found.
      return new AdapterObjectItmeBinding((ConstraintLayout) rootView, itemImageView,
          itemSelectView, objectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
