/*
 * View binding for activity_account: it inflates the layout and looks up its one required child,
 * the FrameLayout with id id_account_component. If that child is absent, it throws a
 * NullPointerException naming the id. Both inflate overloads end in bind, which casts the root
 * view to ConstraintLayout.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout accountComponent;

  public ActivityAccountBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout accountComponent) {
    this.root = root;
    this.accountComponent = accountComponent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added to the parent by hand, so parent
    // must be non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break out to one error path, which reports the
    // resource name of the id held in id.
    missingId: {
      id = R.id.id_account_component;
      FrameLayout accountComponent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountComponent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAccountBinding((ConstraintLayout) rootView, accountComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
