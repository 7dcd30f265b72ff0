/*
 * Wraps the filter recycler item layout, whose root view is itself a RecyclerView, so rootView and
 * itemRv are the same object. inflate builds the view without attaching, optionally adds it to the
 * parent, then goes through bind, which only checks for null and casts the root.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralsato.graft.R;

public final class GraftItemFilterRecyclerBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView itemRv;

  public GraftItemFilterRecyclerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView itemRv) {
    this.rootView = rootView;
    this.itemRv = itemRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static GraftItemFilterRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraftItemFilterRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params while attaching
    // happens below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.graft_item_filter_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraftItemFilterRecyclerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    RecyclerView itemRv = (RecyclerView) rootView;

    return new GraftItemFilterRecyclerBinding((RecyclerView) rootView, itemRv);
  }
}
