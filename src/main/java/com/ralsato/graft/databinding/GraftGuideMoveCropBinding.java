/*
 * Gives typed access to the move-and-crop guide layout: a ConstraintLayout root, two bar images
 * and three text views. The inflate overloads create the tree unattached, optionally add it to a
 * parent, and hand the root to bind. bind resolves the five children in order and builds the
 * holder only when all of them are present. Otherwise it throws with the resource name of the
 * first child that is missing.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public final class GraftGuideMoveCropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCropBar;

  @NonNull
  public final ImageView ivMoveBar;

  @NonNull
  public final SelTextView stvGuideClose;

  @NonNull
  public final SelTextView stvGuideCrop;

  @NonNull
  public final SelTextView stvGuideMoveScale;

  /**
   * Takes already-resolved views and stores them unchanged; bind is the usual way to obtain an
   * instance.
   */
  public GraftGuideMoveCropBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCropBar,
      @NonNull ImageView ivMoveBar, @NonNull SelTextView stvGuideClose, @NonNull SelTextView stvGuideCrop,
      @NonNull SelTextView stvGuideMoveScale) {
    this.rootView = rootView;
    this.ivCropBar = ivCropBar;
    this.ivMoveBar = ivMoveBar;
    this.stvGuideClose = stvGuideClose;
    this.stvGuideCrop = stvGuideCrop;
    this.stvGuideMoveScale = stvGuideMoveScale;
  }

  @NonNull
  public static GraftGuideMoveCropBinding bind(@NonNull View rootView) {
    // id of the view being looked up, reported when it is missing
    int id = R.id.iv_crop_bar;
    ImageView ivCropBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivCropBar != null) {
      id = R.id.iv_move_bar;
      ImageView ivMoveBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMoveBar != null) {
        id = R.id.stv_guide_close;
        SelTextView stvGuideClose = (SelTextView) ViewBindings.findChildViewById(rootView, id);
        if (stvGuideClose != null) {
          id = R.id.stv_guide_crop;
          SelTextView stvGuideCrop = (SelTextView) ViewBindings.findChildViewById(rootView, id);
          if (stvGuideCrop != null) {
            id = R.id.stv_guide_move_scale;
            SelTextView stvGuideMoveScale = (SelTextView) ViewBindings.findChildViewById(rootView, id);
            if (stvGuideMoveScale != null) {
              // The cast requires the layout's root element to be a ConstraintLayout.
              return new GraftGuideMoveCropBinding((ConstraintLayout) rootView, ivCropBar, ivMoveBar,
                  stvGuideClose, stvGuideCrop, stvGuideMoveScale);
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static GraftGuideMoveCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from XML.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraftGuideMoveCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; attaching here would
    // instead return the parent, which bind could not cast.
    View root = inflater.inflate(R.layout.graft_guide_move_crop, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
