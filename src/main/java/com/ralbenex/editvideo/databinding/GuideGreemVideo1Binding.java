/*
 * Wraps the guide_greem_video1 layout: a ConstraintLayout root with a SelTextView btn_next and a
 * TextView guide_tag. It looks up each child by ID and keeps it in a final field. Both inflate
 * overloads end in bind, which checks each required child in turn and fails fast with the missing
 * resource name.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.editvideo.R;
import com.ralsato.common_ui.selection.SelTextView;

public final class GuideGreemVideo1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelTextView btnNext;

  @NonNull
  public final TextView guideTag;

  private GuideGreemVideo1Binding(@NonNull ConstraintLayout rootView, @NonNull SelTextView btnNext,
      @NonNull TextView guideTag) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.guideTag = guideTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideGreemVideo1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideGreemVideo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so the returned root is always
    // the inflated layout, not the parent. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.guide_greem_video1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideGreemVideo1Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the error path while id still holds
    // the ID that was not found. For example, if btn_next exists but guide_tag does not, id is
    // R.id.guide_tag when the message is built.
    missingId: {
      id = R.id.btn_next;
      SelTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.guide_tag;
      TextView guideTag = ViewBindings.findChildViewById(rootView, id);
      if (guideTag == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new GuideGreemVideo1Binding((ConstraintLayout) rootView, btnNext, guideTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
