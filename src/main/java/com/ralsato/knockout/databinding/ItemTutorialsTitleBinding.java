/*
 * View binding for a title layout whose root is itself a single TextView, so the same view is
 * stored both as rootView and as root. inflate always inflates without attaching and then adds the
 * view to the parent when asked. bind wraps the given view after a null check.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.knockout.R;

public final class ItemTutorialsTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView root;

  public ItemTutorialsTitleBinding(@NonNull TextView rootView, @NonNull TextView tvTutorialsTitle) {
    this.rootView = rootView;
    this.root = tvTutorialsTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets it supply layout params. When
    // attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_tutorials_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialsTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the view passed in is the layout's root TextView; any other view type
    // raises ClassCastException.
    TextView tvTutorialsTitle = (TextView) rootView;
    return new ItemTutorialsTitleBinding((TextView) rootView, tvTutorialsTitle);
  }
}
