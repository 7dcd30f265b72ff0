/*
 * Holds direct references to a popup layout's list view and four guidelines, built either by
 * inflating the layout or by wrapping an already inflated root. Both inflate paths end in bind,
 * which looks up each child by id and fails at once, naming the first one that is absent.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.graft.R;

public final class GraftPopAddBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addListView;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glTop;

  public GraftPopAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addListView, @NonNull Guideline glBottom, @NonNull Guideline glLeft,
      @NonNull Guideline glRight, @NonNull Guideline glTop) {
    this.rootView = rootView;
    this.addListView = addListView;
    this.glBottom = glBottom;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.glTop = glTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraftPopAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraftPopAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so its layout params still come from parent.
    // Attaching is done separately and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.graft_pop_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraftPopAddBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on a break it still holds the id that failed. For
    // example, if gl_left is missing, add_list_view and gl_bottom succeed, id is R.id.gl_left, and
    // the exception names that resource.
    int id;
    missingId: {
      id = R.id.add_list_view;
      RecyclerView addListView = ViewBindings.findChildViewById(rootView, id);
      if (addListView == null) {
        break missingId;
      }

      id = R.id.gl_bottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.gl_left;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new GraftPopAddBinding((ConstraintLayout) rootView, addListView, glBottom, glLeft,
          glRight, glTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
