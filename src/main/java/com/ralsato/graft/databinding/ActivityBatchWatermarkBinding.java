/*
 * View binding for the batch watermark layout. It inflates the layout, looks up its required child
 * views by ID and keeps them in final fields. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first missing ID. The root ConstraintLayout is stored twice, as
 * rootView and as main.
 */
package com.ralsato.graft.databinding;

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

import com.ralsato.graft.R;

public final class ActivityBatchWatermarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout flController;

  @NonNull
  public final ConstraintLayout main;

  public ActivityBatchWatermarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout flController,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.flController = flController;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand, so bind gets the
    // layout's own root rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_batch_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchWatermarkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id holds the view that was missing.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.fl_controller;
      FrameLayout flController = ViewBindings.findChildViewById(rootView, id);
      if (flController == null) {
        break missingId;
      }

      // main is the root view cast again, not a child lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityBatchWatermarkBinding((ConstraintLayout) rootView, composeView,
          flController, main);
    }
    // The resource name turns the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
