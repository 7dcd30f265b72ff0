/*
 * Wraps the all_topics_no_more_data_layout layout, whose root is a LinearLayout with a single
 * required image child. The inflate overloads produce the root and pass it to bind, which fails at
 * once if that child is missing.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AllTopicsNoMoreDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noMoreTopicHint;

  private AllTopicsNoMoreDataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noMoreTopicHint) {
    this.rootView = rootView;
    this.noMoreTopicHint = noMoreTopicHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllTopicsNoMoreDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllTopicsNoMoreDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_topics_no_more_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllTopicsNoMoreDataLayoutBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain check replaces the labeled block used for multi-view
    // layouts, while the error message stays the same.
    int id = R.id.no_more_topic_hint;
    ImageView noMoreTopicHint = ViewBindings.findChildViewById(rootView, id);
    if (noMoreTopicHint == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout root to be a LinearLayout.
    return new AllTopicsNoMoreDataLayoutBinding((LinearLayout) rootView, noMoreTopicHint);
  }
}
