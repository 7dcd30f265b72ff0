/*
 * Wraps the item_header layout, whose root is itself the header TextView. bind does no id lookup:
 * it casts the root and uses that same object for both rootView and tvHeader.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.account.R;

/**
 * A view binding class for the layout R.layout.item_header.
 */
public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvHeader;

  public ItemHeaderBinding(@NonNull TextView rootView, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // The explicit check gives a null root a NullPointerException naming rootView, instead of the
    // missing-id message the other bindings use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the header text itself
    TextView tvHeader = (TextView) rootView;

    // Both fields hold the same TextView, so changing tvHeader changes the root.
    return new ItemHeaderBinding(tvHeader, tvHeader);
  }
}
