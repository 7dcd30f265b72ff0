/*
 * Wraps the item_color_grid1 layout, whose single view is also its root, so colorItem and getRoot
 * return the same View. inflate creates it detached, adds it to the parent on request and passes
 * it to bind. bind performs no id lookups.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.design.R;

public final class ItemColorGrid1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View colorItem;

  private ItemColorGrid1Binding(@NonNull View rootView, @NonNull View colorItem) {
    this.rootView = rootView;
    this.colorItem = colorItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorGrid1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorGrid1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done on the next line rather than by the inflater, so root remains the inflated
    // view.
    View root = inflater.inflate(R.layout.item_color_grid1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorGrid1Binding bind(@NonNull View rootView) {
    // This explicit check is bind's only guard, because no child lookup follows that would fail on
    // a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Not a lookup: the root view itself is exposed as colorItem.
    View colorItem = (View) rootView;

    return new ItemColorGrid1Binding((View) rootView, colorItem);
  }
}
