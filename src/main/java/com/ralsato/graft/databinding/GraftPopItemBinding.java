/*
 * Wraps one popup list row: an image, a text view and a marker view held as plain references under
 * a LinearLayout root. Inflating always ends in bind, which resolves each child by id and throws
 * with the resource name of the first child not found.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public final class GraftPopItemBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView itemIv;

  @NonNull
  public final SelTextView itemTv;

  @NonNull
  public final View viewNew;

  public GraftPopItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemIv,
      @NonNull SelTextView itemTv, @NonNull View viewNew) {
    this.rootView = rootView;
    this.itemIv = itemIv;
    this.itemTv = itemTv;
    this.viewNew = viewNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraftPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraftPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; a true attachToParent reaches parent.addView, so it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.graft_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraftPopItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order item_iv, item_tv, view_new. The first null breaks out with id still
    // naming that view, and its resource name becomes the exception message.
    missingId: {
      id = R.id.item_iv;
      ImageView itemIv = ViewBindings.findChildViewById(rootView, id);
      if (itemIv == null) {
        break missingId;
      }

      id = R.id.item_tv;
      SelTextView itemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTv == null) {
        break missingId;
      }

      id = R.id.view_new;
      View viewNew = ViewBindings.findChildViewById(rootView, id);
      if (viewNew == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails on this cast.
      return new GraftPopItemBinding((LinearLayout) rootView, itemIv, itemTv, viewNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
