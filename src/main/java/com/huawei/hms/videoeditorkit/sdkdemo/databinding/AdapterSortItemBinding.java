/*
 * Wraps one inflated item of the sort list, holding its icon, selection view, time text and
 * rounded video image. The inflate overloads inflate the item layout and hand the root to bind.
 * bind resolves the four children in order and throws a NullPointerException naming the first one
 * not found. Only a complete set of views reaches the private constructor.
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

import com.huawei.hms.videoeditor.ui.common.view.image.RoundImage;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterSortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View itemSelectView;

  @NonNull
  public final TextView vedioTime;

  @NonNull
  public final RoundImage videoImage;

  private AdapterSortItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull View itemSelectView, @NonNull TextView vedioTime,
      @NonNull RoundImage videoImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.itemSelectView = itemSelectView;
    this.vedioTime = vedioTime;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation means the returned view is the item root; attaching then
    // happens through addView, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.adapter_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSortItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so it still names the missing view after a break. If
    // video_image is absent, the first three lookups succeed and the message names video_image.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.item_select_view;
      View itemSelectView = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectView == null) {
        break missingId;
      }

      id = R.id.vedio_time;
      TextView vedioTime = ViewBindings.findChildViewById(rootView, id);
      if (vedioTime == null) {
        break missingId;
      }

      id = R.id.video_image;
      RoundImage videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, even when all four children
      // were found.
      return new AdapterSortItemBinding((ConstraintLayout) rootView, iconImage, itemSelectView,
          vedioTime, videoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
