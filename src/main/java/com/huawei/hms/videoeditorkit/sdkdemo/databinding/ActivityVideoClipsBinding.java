/*
 * Holds typed references to the named views of one inflated activity_video_clips layout. Both
 * inflate overloads build the view tree and pass it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind checks each required view in turn and hands the included edit layout to
 * LayoutEditBinding. It builds an instance only when every lookup succeeds, so a partly bound
 * object never exists.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityVideoClipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final FrameLayout idEditLayout;

  @NonNull
  public final FrameLayout idEditPlayLayout;

  @NonNull
  public final LayoutEditBinding includeEdit;

  @NonNull
  public final ImageView ivFaceCompare;

  private ActivityVideoClipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull FrameLayout idEditLayout,
      @NonNull FrameLayout idEditPlayLayout, @NonNull LayoutEditBinding includeEdit,
      @NonNull ImageView ivFaceCompare) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.idEditLayout = idEditLayout;
    this.idEditPlayLayout = idEditPlayLayout;
    this.includeEdit = includeEdit;
    this.ivFaceCompare = ivFaceCompare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoClipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoClipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand afterwards. The
    // parent is still passed so the root gets layout params for that container. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_video_clips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoClipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself serves as contentLayout, with no lookup, so contentLayout and getRoot()
      // are the same object. This cast runs before any search, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      // findChildViewById looks among rootView's descendants and takes its result type from the
      // variable. A view with this id but of another class therefore fails here with
      // ClassCastException.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.id_edit_layout;
      FrameLayout idEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (idEditLayout == null) {
        break missingId;
      }

      id = R.id.id_edit_play_layout;
      FrameLayout idEditPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (idEditPlayLayout == null) {
        break missingId;
      }

      id = R.id.include_edit;
      // Taken as a plain View because the next line wraps the included layout in its own binding.
      // The includeEdit field holds that LayoutEditBinding, not this View.
      View includeEdit = ViewBindings.findChildViewById(rootView, id);
      if (includeEdit == null) {
        break missingId;
      }
      LayoutEditBinding binding_includeEdit = LayoutEditBinding.bind(includeEdit);

      id = R.id.iv_face_compare;
      ImageView ivFaceCompare = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceCompare == null) {
        break missingId;
      }

      return new ActivityVideoClipsBinding((ConstraintLayout) rootView, contentLayout, guideline,
          guideline2, idEditLayout, idEditPlayLayout, binding_includeEdit, ivFaceCompare);
    }
    // Only a break reaches this point, and id then holds the first id in lookup order that was not
    // found. Ids after it are never checked, so one missing view is reported at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
