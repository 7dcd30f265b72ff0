/*
 * View binding for activity_tutorial_guide, a ConstraintLayout root that holds one required
 * FrameLayout, fl_tutorial. inflate always inflates without attaching, adds the root to parent
 * itself only when asked, and then calls bind. bind finds the child by id and throws a
 * NullPointerException naming the id if it is absent.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.public_component.R;

public final class ActivityTutorialGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTutorial;

  public ActivityTutorialGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTutorial) {
    this.rootView = rootView;
    this.flTutorial = flTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent.
    // bind needs that root for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.activity_tutorial_guide, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialGuideBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Inside the labeled block, a failed lookup breaks out to the shared error path, and id still
    // holds the id that was not found.
    missingId: {
      id = R.id.fl_tutorial;
      FrameLayout flTutorial = ViewBindings.findChildViewById(rootView, id);
      if (flTutorial == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ActivityTutorialGuideBinding((ConstraintLayout) rootView, flTutorial);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
