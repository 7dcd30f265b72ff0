/*
 * Holds the two text views of a search suggestion row and creates them from
 * R.layout.search_suggestion_item. inflate always inflates without attaching, then adds the root
 * to the parent itself when asked. bind looks up each required child by id and fails with the
 * missing view's resource name if either one is absent.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.knockout.R;

public final class SearchSuggestionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyHistory;

  @NonNull
  public final TextView suggest;

  public SearchSuggestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyHistory, @NonNull TextView suggest) {
    this.rootView = rootView;
    this.emptyHistory = emptyHistory;
    this.suggest = suggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attaching turned off; with attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was missing.
    // empty_history is checked first, so if both views are missing the message names it. The label
    // and the later local variable share the name missingId but live in separate namespaces.
    missingId: {
      id = R.id.empty_history;
      TextView emptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistory == null) {
        break missingId;
      }

      id = R.id.suggest;
      TextView suggest = ViewBindings.findChildViewById(rootView, id);
      if (suggest == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view with any other root type throws
      // ClassCastException here.
      return new SearchSuggestionItemBinding((ConstraintLayout) rootView, emptyHistory, suggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "com.ralsato.knockout:id/suggest".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
