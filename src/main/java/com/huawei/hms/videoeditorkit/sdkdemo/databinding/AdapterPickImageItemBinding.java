/*
 * Wraps one inflated image-picker item, holding its RelativeLayout root and its media image. The
 * inflate overloads inflate the item layout and pass the root to bind. bind resolves only the
 * image by id, since the content layout is the root itself. A missing image raises a
 * NullPointerException with its resource name.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterPickImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView ivMedia;

  private AdapterPickImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView ivMedia) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivMedia = ivMedia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPickImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPickImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the item root that bind expects; attaching
    // with a null parent would throw a NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_pick_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * contentLayout is the root view cast directly rather than looked up, so it and rootView are the
   * same object. A root that is not a RelativeLayout throws a ClassCastException before any
   * lookup.
   */
  @NonNull
  public static AdapterPickImageItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    RelativeLayout contentLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_media;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      // Reached only when iv_media was found; otherwise the break leaves id set to R.id.iv_media
      // for the message below.
      return new AdapterPickImageItemBinding((RelativeLayout) rootView, contentLayout, ivMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
