/*
 * Binds one inflated activity_view_file layout, whose root is a LinearLayout, to typed fields for
 * an image view, a video view and an included title layout. Both inflate overloads end in bind,
 * which checks three ids in turn, wraps the included title layout in LayoutTitleBinding, and
 * builds the instance only when all three are found.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityViewFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LayoutTitleBinding include;

  @NonNull
  public final VideoView videoView;

  private ActivityViewFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LayoutTitleBinding include, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.include = include;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though the inflater does not attach. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_view_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View and wrapped on the next line. The include field holds the resulting
      // LayoutTitleBinding, so callers reach the title views through it.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      LayoutTitleBinding binding_include = LayoutTitleBinding.bind(include);

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Casting here requires the root to be a LinearLayout. Any other class throws
      // ClassCastException, but only after all three lookups have passed.
      return new ActivityViewFileBinding((LinearLayout) rootView, imageView, binding_include,
          videoView);
    }
    // id still holds whichever of the three ids failed. That single name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
