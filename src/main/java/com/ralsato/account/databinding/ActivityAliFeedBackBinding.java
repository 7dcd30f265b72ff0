/*
 * View binding for the feedback activity layout: it exposes the root ConstraintLayout twice, as
 * root and clRoot, together with the required ImageView whose id is iv. The inflate overloads end
 * in bind, which throws a NullPointerException naming the missing id when that ImageView cannot be
 * found.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class ActivityAliFeedBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imageView;

  public ActivityAliFeedBackBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView imageView) {
    this.root = root;
    this.clRoot = clRoot;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAliFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so parent must be non-null whenever attachToParent
    // is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ali_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliFeedBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clRoot is the root view itself, so root and clRoot always refer to the same object.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // id holds the id currently being looked up, so the error path below can name it in its
      // message.
      id = R.id.iv;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated layout is not a ConstraintLayout.
      return new ActivityAliFeedBackBinding((ConstraintLayout) rootView, clRoot, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
