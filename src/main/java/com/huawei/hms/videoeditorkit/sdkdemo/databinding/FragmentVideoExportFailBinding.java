/*
 * Binds the two Buttons of the fragment_video_export_fail layout under a ConstraintLayout root.
 * Either inflate overload leads to bind, which finds both buttons by ID and builds the binding, or
 * throws naming the first one absent.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentVideoExportFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final Button exportAgain;

  private FragmentVideoExportFailBinding(@NonNull ConstraintLayout rootView, @NonNull Button back,
      @NonNull Button exportAgain) {
    this.rootView = rootView;
    this.back = back;
    this.exportAgain = exportAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoExportFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoExportFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own top view rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_video_export_fail, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoExportFailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If back is missing, id stays R.id.back and export_again is never looked up.
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.export_again;
      Button exportAgain = ViewBindings.findChildViewById(rootView, id);
      if (exportAgain == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException
      // instead.
      return new FragmentVideoExportFailBinding((ConstraintLayout) rootView, back, exportAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
