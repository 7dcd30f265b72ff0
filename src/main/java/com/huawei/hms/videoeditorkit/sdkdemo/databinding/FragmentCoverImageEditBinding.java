/*
 * Binds the fragment_cover_image_edit layout, exposing its ConstraintLayout root and four
 * children: two ImageViews, a TextView and a ClipImageView. inflate inflates the layout detached,
 * adds it to the parent if asked, then passes the root to bind. bind looks up ivBack, ivConfirm,
 * tvDesc and zoomLayout in that order and throws NullPointerException naming the first missing ID.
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

import com.huawei.hms.videoeditor.ui.common.view.image.crop.ClipImageView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentCoverImageEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ClipImageView zoomLayout;

  private FragmentCoverImageEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivConfirm, @NonNull TextView tvDesc,
      @NonNull ClipImageView zoomLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivConfirm = ivConfirm;
    this.tvDesc = tvDesc;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoverImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoverImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cover_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoverImageEditBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id still set to the missing view's ID, skipping
    // construction and reaching the throw.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ClipImageView zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentCoverImageEditBinding((ConstraintLayout) rootView, ivBack, ivConfirm,
          tvDesc, zoomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
