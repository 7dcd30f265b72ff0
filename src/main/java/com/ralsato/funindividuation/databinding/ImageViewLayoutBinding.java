/*
 * Binds the image_view_layout views, which ActivityAibgPresetBindingImpl binds from its included
 * view. inflate and bind follow the same path as the other view bindings: inflate without
 * attaching, attach by hand on request, then look up each child in a fixed order. A
 * NullPointerException names the first missing id. Four of the five children are stored under two
 * field names each, so either name reaches the same view.
 */
package com.ralsato.funindividuation.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.funindividuation.R;

public final class ImageViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout saveLayout;

  @NonNull
  public final ImageView backButton;

  /**
   * The only child stored under a single name.
   */
  @NonNull
  public final SelTextView saveText;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the view with id vp2_bigImage_list.
   */
  @NonNull
  public final ViewPager2 bigImagePager;

  /** The names that AIBgPresetActivity reads: the back button closes the big-image view, the save
   * layout saves the page shown, the pager holds the pages and the title shows "n/count". */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout saveButton;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView pageIndicator;

  /**
   * Each argument except tvSave is assigned twice, so closeButton == backButton and pageIndicator
   * == titleText hold for every instance.
   */
  public ImageViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSave, @NonNull ImageView ivBack, @NonNull SelTextView tvSave,
      @NonNull TextView tvTitle, @NonNull ViewPager2 vp2BigImageList) {
    this.rootView = rootView;
    this.saveLayout = clSave;
    this.backButton = ivBack;
    this.saveText = tvSave;
    this.titleText = tvTitle;
    this.bigImagePager = vp2BigImageList;
    this.closeButton = ivBack;
    this.saveButton = clSave;
    this.viewPager = vp2BigImageList;
    this.pageIndicator = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the root itself is returned. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.image_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attached, bind runs after addView, so a failed lookup leaves the root in the parent.
    return bind(root);
  }

  @NonNull
  public static ImageViewLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported
    int id;
    // Any break skips the return and falls through to the throw after the block.
    missingId: {
      id = R.id.cl_save;
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_save;
      SelTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup, so a bind that fails here has already found the other four views.
      id = R.id.vp2_bigImage_list;
      ViewPager2 vp2BigImageList = ViewBindings.findChildViewById(rootView, id);
      if (vp2BigImageList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ImageViewLayoutBinding((ConstraintLayout) rootView, clSave, ivBack, tvSave,
          tvTitle, vp2BigImageList);
    }
    // Only the first missing id is reported. For example, if cl_save is absent, the first lookup
    // breaks and its name is the one in the message, whatever else is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
