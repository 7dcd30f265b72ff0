/*
 * Typed holder for gcv_layout_image, made of a FrameLayout root and its AppCompatImageView
 * gcv_img. inflate builds the layout, optionally adds it to a parent and then calls bind. bind
 * finds the image view by id and throws a NullPointerException naming the id if it is absent.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;

public final class GcvLayoutImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView gcvImg;

  public GcvLayoutImageBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView gcvImg) {
    this.rootView = rootView;
    this.gcvImg = gcvImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcvLayoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcvLayoutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params; the
    // view is added explicitly below when attachToParent is true.
    View root = inflater.inflate(R.layout.gcv_layout_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcvLayoutImageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block returns on success; break jumps to the error path, which turns the id
    // into its resource name for the message.
    missingId: {
      id = R.id.gcv_img;
      AppCompatImageView gcvImg = ViewBindings.findChildViewById(rootView, id);
      if (gcvImg == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or the cast throws ClassCastException.
      return new GcvLayoutImageBinding((FrameLayout) rootView, gcvImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
