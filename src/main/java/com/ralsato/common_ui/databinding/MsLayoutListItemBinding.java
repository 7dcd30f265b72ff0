/*
 * Binds the ms_layout_list_item layout, whose root is itself a single TextView. Both fields
 * therefore refer to that one view, and bind performs no child lookup.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.common_ui.R;

public final class MsLayoutListItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvTintedSpinner;

  public MsLayoutListItemBinding(@NonNull TextView rootView, @NonNull TextView tvTintedSpinner) {
    this.rootView = rootView;
    this.tvTintedSpinner = tvTintedSpinner;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MsLayoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsLayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens afterwards, so root is the TextView itself and not the parent.
    View root = inflater.inflate(R.layout.ms_layout_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsLayoutListItemBinding bind(@NonNull View rootView) {
    // Rejects a null view explicitly, with the message "rootView", before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as tvTintedSpinner. A root that is not a TextView throws ClassCastException
    // here.
    TextView tvTintedSpinner = (TextView) rootView;

    // rootView and tvTintedSpinner end up as the same TextView object.
    return new MsLayoutListItemBinding((TextView) rootView, tvTintedSpinner);
  }
}
