/*
 * Holds references to a RecyclerViewAtViewPager2 and a title TextView under the LinearLayout root
 * of item_search_material. The inflate overloads inflate the layout and end in bind, which may
 * also be given a view from elsewhere. bind looks the children up one by one and throws with the
 * resource name of the first one missing.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.recyclerView.RecyclerViewAtViewPager2;
import com.ralsato.knockout.R;

public final class ItemSearchMaterialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerViewAtViewPager2 rvMain;

  @NonNull
  public final TextView tvTitle;

  public ItemSearchMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewAtViewPager2 rvMain, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when not attaching; attaching with a null parent
    // would throw from addView.
    View root = inflater.inflate(R.layout.item_search_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMaterialBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id that failed, so the exception reports exactly the
    // missing child; when rv_main is missing, tv_title is not looked up.
    missingId: {
      id = R.id.rv_main;
      RecyclerViewAtViewPager2 rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ItemSearchMaterialBinding((LinearLayout) rootView, rvMain, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
