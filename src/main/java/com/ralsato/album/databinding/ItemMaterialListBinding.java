/*
 * Binds the item_material_list layout: a ConstraintLayout root with three guidelines, an item
 * image, download and VIP icons and a download progress bar. inflate creates the tree and passes
 * it to bind. bind resolves every child by id before it constructs the binding, so a returned
 * binding never holds a null view. The view set matches ItemMaterialBinding, but here the root is
 * a plain ConstraintLayout.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.album.R;
import com.ralsato.common_ui.selection.SelImageView;

public final class ItemMaterialListBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so the layout's root must be one or extend it.
   */
  @NonNull
  public final ConstraintLayout rootView;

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

  public ItemMaterialListBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent for layout params. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_material_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and each one first records its id, so when several views are
    // missing the exception names only the first. For example, with downGuideStart and vipGuide
    // both gone, the message names downGuideStart.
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

      // All seven children have been found when control reaches this return.
      return new ItemMaterialListBinding((ConstraintLayout) rootView, downGuideEnd, downGuideStart,
          ivDownload, ivItemImg, ivVip, pbDownloadBar, vipGuide);
    }
    // The failing id becomes its resource name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
