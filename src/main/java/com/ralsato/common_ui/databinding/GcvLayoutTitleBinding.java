/*
 * Typed holder for gcv_layout_title, made of a RelativeLayout root and its TextView gcv_title.
 * inflate builds the layout, optionally adds it to a parent and then calls bind. bind finds the
 * title view by id and throws a NullPointerException naming the id if it is absent.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;

public final class GcvLayoutTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView gcvTitle;

  public GcvLayoutTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView gcvTitle) {
    this.rootView = rootView;
    this.gcvTitle = gcvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcvLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcvLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout params; attachToParent decides
    // whether the view is then added.
    View root = inflater.inflate(R.layout.gcv_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcvLayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the labelled block to the error path; finding it returns from
    // inside the block.
    missingId: {
      id = R.id.gcv_title;
      TextView gcvTitle = ViewBindings.findChildViewById(rootView, id);
      if (gcvTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or the cast throws ClassCastException.
      return new GcvLayoutTitleBinding((RelativeLayout) rootView, gcvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
