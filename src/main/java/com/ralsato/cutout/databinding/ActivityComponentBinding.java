/*
 * Wraps the activity_component layout, whose root must be a LinearLayout holding a FrameLayout
 * with id id_component. Both inflate methods go through bind, which looks up that child and throws
 * when it is absent.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.cutout.R;

public final class ActivityComponentBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout idComponent;

  public ActivityComponentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout idComponent) {
    this.rootView = rootView;
    this.idComponent = idComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so passing attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComponentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit to the failure path when the lookup returns null; a
    // successful lookup returns from inside it.
    missingId: {
      id = R.id.id_component;
      FrameLayout idComponent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (idComponent == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityComponentBinding((LinearLayout) rootView, idComponent);
    }
    // Builds the error message from the missing id's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
