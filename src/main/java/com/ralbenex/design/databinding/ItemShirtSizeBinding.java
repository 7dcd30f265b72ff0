/*
 * Wraps the item_shirt_size layout, which consists of a single TextView serving as both root and
 * item. inflate creates it detached, optionally adds it to the parent and passes it to bind. bind
 * checks for null and casts, with no id lookups.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.design.R;

public final class ItemShirtSizeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView item;

  private ItemShirtSizeBinding(@NonNull TextView rootView, @NonNull TextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShirtSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShirtSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below, so root stays the TextView; they need a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shirt_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShirtSizeBinding bind(@NonNull View rootView) {
    // This null check is the only validation, since bind looks up no child ids.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a TextView; getRoot and item
    // then return the same view.
    TextView item = (TextView) rootView;

    return new ItemShirtSizeBinding((TextView) rootView, item);
  }
}
