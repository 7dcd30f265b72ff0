/*
 * Holds references to the two TextViews of the item_search_hint layout under a ConstraintLayout
 * root. Both inflate overloads inflate the layout and hand the root to bind, which can also be
 * called on a view inflated elsewhere. bind looks the children up in order and throws with the
 * resource name of the first one it cannot find.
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

public final class ItemSearchHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFunctionType;

  @NonNull
  public final TextView tvName;

  public ItemSearchHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFunctionType, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvFunctionType = tvFunctionType;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root matching layout params even when
    // attachToParent is false; when it is true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_search_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHintBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the missing view: if
    // tv_function_type is absent, tv_name is not searched and the message reports
    // tv_function_type.
    missingId: {
      id = R.id.tv_function_type;
      TextView tvFunctionType = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of the wrong type fails
      // here with ClassCastException.
      return new ItemSearchHintBinding((ConstraintLayout) rootView, tvFunctionType, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
