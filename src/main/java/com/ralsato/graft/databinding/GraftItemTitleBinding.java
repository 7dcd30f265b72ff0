/*
 * Wraps an inflated title-item layout whose root is a ShimmerConstraintLayout containing one
 * SelTextView, and exposes both as typed fields. Both inflate overloads inflate graft_item_title
 * without attaching, add it to the parent if asked, and then call bind. bind finds the title by id
 * and throws a NullPointerException naming the id if the title is missing.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;
import com.ralsato.graft.R;

public final class GraftItemTitleBinding implements ViewBinding {
  @NonNull
  public final ShimmerConstraintLayout root;

  @NonNull
  public final SelTextView itemTitle;

  @NonNull
  public final ShimmerConstraintLayout rootLayout;

  public GraftItemTitleBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull SelTextView itemTvTitle, @NonNull ShimmerConstraintLayout rootLayout) {
    // When built through bind, root and rootLayout are the same view.
    this.root = rootView;
    this.itemTitle = itemTvTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GraftItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraftItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true needs a non-null parent, since addView is called on it
    // afterwards.
    View root = inflater.inflate(R.layout.graft_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraftItemTitleBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means a required child view is missing.
    int id;
    missingId: {
      id = R.id.item_tv_title;
      SelTextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ShimmerConstraintLayout.
      ShimmerConstraintLayout rootLayout = (ShimmerConstraintLayout) rootView;

      return new GraftItemTitleBinding((ShimmerConstraintLayout) rootView, itemTvTitle, rootLayout);
    }
    // Reached only through the break, with id still holding item_tv_title, which becomes the
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
