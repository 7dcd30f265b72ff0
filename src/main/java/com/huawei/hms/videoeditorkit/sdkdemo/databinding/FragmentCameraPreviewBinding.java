/*
 * Gives typed access to the three required views of the fragment_camera_preview layout: a
 * PreviewTopbar, a FrameLayout container and a PreviewFrameLayout. Either inflate method creates
 * the tree from that layout and calls bind. bind looks up the three children in turn and
 * constructs the binding only when none of them is null; otherwise it throws a
 * NullPointerException naming the first absent ID. getRoot returns the ConstraintLayout root under
 * which the lookups were made.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.ai.widget.PreviewFrameLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.ai.widget.PreviewTopbar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentCameraPreviewBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewTopbar cameraPreviewTopbar;

  @NonNull
  public final FrameLayout fragmentBottomContainer;

  @NonNull
  public final PreviewFrameLayout layoutCameraPreview;

  private FragmentCameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewTopbar cameraPreviewTopbar, @NonNull FrameLayout fragmentBottomContainer,
      @NonNull PreviewFrameLayout layoutCameraPreview) {
    this.rootView = rootView;
    this.cameraPreviewTopbar = cameraPreviewTopbar;
    this.fragmentBottomContainer = fragmentBottomContainer;
    this.layoutCameraPreview = layoutCameraPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; attaching is left to addView when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups run top bar, bottom container, then preview layout; if both the top bar and the
    // preview layout are absent, only camera_preview_topbar is reported.
    missingId: {
      id = R.id.camera_preview_topbar;
      PreviewTopbar cameraPreviewTopbar = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewTopbar == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_container;
      FrameLayout fragmentBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomContainer == null) {
        break missingId;
      }

      id = R.id.layout_camera_preview;
      PreviewFrameLayout layoutCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraPreview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentCameraPreviewBinding((ConstraintLayout) rootView, cameraPreviewTopbar,
          fragmentBottomContainer, layoutCameraPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
