/*
 * Binds the alert button item layout, whose LinearLayout root holds one TextView that is found by
 * id and exposed as alertButton.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.beautify.R;

public final class ItemAlertbuttonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertButton;

  public ItemAlertbuttonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlert) {
    this.rootView = rootView;
    this.alertButton = tvAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches after inflation, so a null parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.item_alertbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertbuttonBinding bind(@NonNull View rootView) {
    int id;
    // If tvAlert is missing, the block is left and the exception below carries the resource name
    // of that id.
    missingId: {
      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      // Casts the root to LinearLayout without a check, so a view with a root of another type
      // throws ClassCastException.
      return new ItemAlertbuttonBinding((LinearLayout) rootView, tvAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
