/*
 * Wraps the views of the item_material layout in one object. inflate builds the view tree from the
 * layout and passes it to bind. bind looks up each required child by id and hands them, with the
 * root, to the constructor. The public fields are then fixed references to those views. If any
 * child is absent, bind throws with that view's resource name and returns no binding.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.album.R;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;

public final class ItemMaterialBinding implements ViewBinding {
  /**
   * Root of the layout; it must be a ShimmerConstraintLayout, because bind casts the view it is
   * given to that type.
   */
  @NonNull
  public final ShimmerConstraintLayout rootView;

  @NonNull
  public final Guideline downGuideEnd;

  @NonNull
  public final Guideline downGuideStart;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final SelImageView ivItemImg;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressBar pbDownloadBar;

  @NonNull
  public final Guideline vipGuide;

  public ItemMaterialBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull Guideline downGuideEnd, @NonNull Guideline downGuideStart,
      @NonNull ImageView ivDownload, @NonNull SelImageView ivItemImg, @NonNull ImageView ivVip,
      @NonNull ProgressBar pbDownloadBar, @NonNull Guideline vipGuide) {
    this.rootView = rootView;
    this.downGuideEnd = downGuideEnd;
    this.downGuideStart = downGuideStart;
    this.ivDownload = ivDownload;
    this.ivItemImg = ivItemImg;
    this.ivVip = ivVip;
    this.pbDownloadBar = pbDownloadBar;
    this.vipGuide = vipGuide;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for parent
    // without adding it. Adding happens below only on request, and parent must then be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // absent view in this order. For example, if ivDownload and ivVip are both missing,
    // iv_download is the id reported.
    missingId: {
      id = R.id.downGuideEnd;
      Guideline downGuideEnd = ViewBindings.findChildViewById(rootView, id);
      if (downGuideEnd == null) {
        break missingId;
      }

      id = R.id.downGuideStart;
      Guideline downGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (downGuideStart == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_item_img;
      SelImageView ivItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImg == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.pb_download_bar;
      ProgressBar pbDownloadBar = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadBar == null) {
        break missingId;
      }

      id = R.id.vipGuide;
      Guideline vipGuide = ViewBindings.findChildViewById(rootView, id);
      if (vipGuide == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root of another type throws
      // ClassCastException at this cast.
      return new ItemMaterialBinding((ShimmerConstraintLayout) rootView, downGuideEnd,
          downGuideStart, ivDownload, ivItemImg, ivVip, pbDownloadBar, vipGuide);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
