/*
 * View binding for the activity_batch_cutout_layout layout. inflate builds the view tree, and bind
 * then finds the ComposeView and FrameLayout children by id. The result holds typed references to
 * those children and to the root, and a required child that is absent stops binding with an
 * exception that names it.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.cutout.R;

public final class ActivityBatchCutoutLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout flContainer;

  public ActivityBatchCutoutLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ComposeView composeView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.composeView = composeView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchCutoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false, so parent still supplies layout params, and it
   * is then added by hand. parent must be non-null when attachToParent is true, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityBatchCutoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_batch_cutout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchCutoutLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as clRoot, so the top view of the layout must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // id always holds the last id looked up, so a break names the missing view. For example, if
      // fl_container is absent, the message ends with the resource name of R.id.fl_container.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new ActivityBatchCutoutLayoutBinding((ConstraintLayout) rootView, clRoot, composeView,
          flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
