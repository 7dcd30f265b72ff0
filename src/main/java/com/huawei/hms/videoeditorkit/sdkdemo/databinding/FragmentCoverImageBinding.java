/*
 * Holds typed references to the fragment_cover_image layout's root ConstraintLayout and eighteen
 * of its descendants, so callers reach those views through fields instead of repeated lookups.
 * Both inflate overloads lead into bind, which resolves every child by ID in a fixed order and
 * builds the object only if all of them are present. The top_layout child is not stored as a view
 * but wrapped in its own CustomOperateTitleBinding. All fields are final and set only by the
 * private constructor, so an instance never changes after bind returns it.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.image.RoundImage;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentCoverImageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addTextLayout;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final RoundImage ivNoCover;

  @NonNull
  public final LinearLayout layoutReset;

  @NonNull
  public final View markView;

  @NonNull
  public final View maskView;

  @NonNull
  public final View noCoverIndicator;

  @NonNull
  public final RelativeLayout pictureEditLayout;

  @NonNull
  public final View pictureIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a view but a nested binding built over the view with ID top_layout, so that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final CustomOperateTitleBinding topLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNoCover;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final View videoIndicator;

  @NonNull
  public final RelativeLayout videoTruck;

  @NonNull
  public final View view;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself does no checks.
   */
  private FragmentCoverImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addTextLayout, @NonNull ImageView ivMedia,
      @NonNull RoundImage ivNoCover, @NonNull LinearLayout layoutReset,
      @NonNull View markView, @NonNull View maskView, @NonNull View noCoverIndicator,
      @NonNull RelativeLayout pictureEditLayout, @NonNull View pictureIndicator,
      @NonNull RecyclerView recyclerView, @NonNull CustomOperateTitleBinding topLayout,
      @NonNull TextView tvDesc, @NonNull TextView tvNoCover, @NonNull TextView tvPicture,
      @NonNull TextView tvVideo, @NonNull View videoIndicator,
      @NonNull RelativeLayout videoTruck, @NonNull View view) {
    this.rootView = rootView;
    this.addTextLayout = addTextLayout;
    this.ivMedia = ivMedia;
    this.ivNoCover = ivNoCover;
    this.layoutReset = layoutReset;
    this.markView = markView;
    this.maskView = maskView;
    this.noCoverIndicator = noCoverIndicator;
    this.pictureEditLayout = pictureEditLayout;
    this.pictureIndicator = pictureIndicator;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
    this.tvDesc = tvDesc;
    this.tvNoCover = tvNoCover;
    this.tvPicture = tvPicture;
    this.tvVideo = tvVideo;
    this.videoIndicator = videoIndicator;
    this.videoTruck = videoTruck;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, never the parent given to inflate.
    return rootView;
  }

  @NonNull
  public static FragmentCoverImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root's layout_ attributes get no parent to build layout
    // params from and the view stays detached; the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoverImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets parent supply layout params for the root,
    // but makes inflate return the layout's own root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_cover_image, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoverImageBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break out of the block below it still names the view
    // that was not found, which the error message uses.
    int id;
    // The labeled block is a single exit for every failed lookup: any null result jumps past the
    // constructor call to the throw below. Lookups run in this order and stop at the first missing
    // view, so only that one is reported even if several are absent.
    missingId: {
      id = R.id.add_text_layout;
      LinearLayout addTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTextLayout == null) {
        break missingId;
      }

      id = R.id.iv_media;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.iv_no_cover;
      RoundImage ivNoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNoCover == null) {
        break missingId;
      }

      id = R.id.layout_reset;
      LinearLayout layoutReset = ViewBindings.findChildViewById(rootView, id);
      if (layoutReset == null) {
        break missingId;
      }

      id = R.id.mark_view;
      View markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.no_cover_indicator;
      View noCoverIndicator = ViewBindings.findChildViewById(rootView, id);
      if (noCoverIndicator == null) {
        break missingId;
      }

      id = R.id.picture_edit_layout;
      RelativeLayout pictureEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureEditLayout == null) {
        break missingId;
      }

      id = R.id.picture_indicator;
      View pictureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pictureIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Found as a plain View because only the nested binding built from it is stored; that
      // binding is created at once, before the remaining lookups run.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      CustomOperateTitleBinding binding_topLayout = CustomOperateTitleBinding.bind(topLayout);

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_no_cover;
      TextView tvNoCover = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCover == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.video_indicator;
      View videoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (videoIndicator == null) {
        break missingId;
      }

      id = R.id.video_truck;
      RelativeLayout videoTruck = ViewBindings.findChildViewById(rootView, id);
      if (videoTruck == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reaching this point means all eighteen lookups returned non-null; the cast throws
      // ClassCastException if the root passed in is not a ConstraintLayout.
      return new FragmentCoverImageBinding((ConstraintLayout) rootView, addTextLayout, ivMedia,
          ivNoCover, layoutReset, markView, maskView, noCoverIndicator, pictureEditLayout,
          pictureIndicator, recyclerView, binding_topLayout, tvDesc, tvNoCover, tvPicture, tvVideo,
          videoIndicator, videoTruck, view);
    }
    // getResourceName gives the full package:type/entry name, so if tv_video were absent the
    // message would end in id/tv_video rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
