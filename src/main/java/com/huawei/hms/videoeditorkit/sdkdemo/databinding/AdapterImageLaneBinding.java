/*
 * Binds the adapter_image_lane layout, whose root is a LinearLayout. It exposes that root a second
 * time as content, along with a RelativeLayout and two ImageViews found by id. bind checks the
 * three looked-up children in order and throws on the first absent one; content needs no lookup
 * because it is the root itself. Both inflate overloads end in bind.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterImageLaneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, held under a public name, so content and getRoot return identical
   * references.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final ImageView ivTrans;

  private AdapterImageLaneBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView ivMedia,
      @NonNull ImageView ivTrans) {
    this.rootView = rootView;
    this.content = content;
    this.contentLayout = contentLayout;
    this.ivMedia = ivMedia;
    this.ivTrans = ivTrans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterImageLaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterImageLaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; the parent only supplies layout params. With
    // attachToParent true, the addView below dereferences the parent.
    View root = inflater.inflate(R.layout.adapter_image_lane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterImageLaneBinding bind(@NonNull View rootView) {
    // On the first missing view, break leaves the block with id holding that view's id.
    int id;
    missingId: {
      // Taken from rootView by cast, not by lookup, so it can never trigger the missing-view path.
      // A root that is not a LinearLayout fails here with ClassCastException before any child is
      // searched.
      LinearLayout content = (LinearLayout) rootView;

      // Example: if content_layout is absent, id stays R.id.content_layout and neither iv_media
      // nor iv_trans is checked.
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_media;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.iv_trans;
      ImageView ivTrans = ViewBindings.findChildViewById(rootView, id);
      if (ivTrans == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts give the same instance that is
      // passed as content.
      return new AdapterImageLaneBinding((LinearLayout) rootView, content, contentLayout, ivMedia,
          ivTrans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
