/*
 * View binding for the search guide layout, holding the root constraint layout, an image view and
 * a text view. inflate creates the view without attaching and adds it to the parent only on
 * request. bind then looks up both children by id and throws if either is absent.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.knockout.R;

public final class LayoutSearchGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView flPag;

  @NonNull
  public final TextView tvBtn;

  public LayoutSearchGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flPag,
      @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.flPag = flPag;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_search_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to one shared error path while id still
    // holds the id that was not found. For example, if tv_btn is absent, the exception names
    // tv_btn.
    missingId: {
      id = R.id.fl_pag;
      ImageView flPag = ViewBindings.findChildViewById(rootView, id);
      if (flPag == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException.
      return new LayoutSearchGuideBinding((ConstraintLayout) rootView, flPag, tvBtn);
    }
    // getResourceName turns the missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
