/*
 * Binds the layout_shirt_paysize layout to typed references for its LinearLayout root, one
 * ImageView, one Button and one RecyclerView. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only if asked, and then hand the root to bind. bind looks up
 * each child by id and casts the root to LinearLayout, so the layout's root element must be a
 * LinearLayout.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class LayoutShirtPaysizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sizeBack;

  @NonNull
  public final Button sizeConfirm;

  @NonNull
  public final RecyclerView sizeList;

  private LayoutShirtPaysizeBinding(@NonNull LinearLayout rootView, @NonNull ImageView sizeBack,
      @NonNull Button sizeConfirm, @NonNull RecyclerView sizeList) {
    this.rootView = rootView;
    this.sizeBack = sizeBack;
    this.sizeConfirm = sizeConfirm;
    this.sizeList = sizeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShirtPaysizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from its own layout attributes until
    // some later parent assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShirtPaysizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // receives the right view; attaching is then done by addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shirt_paysize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShirtPaysizeBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first one missing is reported by its resource name.
    int id;
    // Each break leaves this block with id still holding the view that failed, so the code after
    // the block can name it.
    missingId: {
      id = R.id.size_back;
      ImageView sizeBack = ViewBindings.findChildViewById(rootView, id);
      if (sizeBack == null) {
        break missingId;
      }

      id = R.id.sizeConfirm;
      Button sizeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sizeConfirm == null) {
        break missingId;
      }

      id = R.id.sizeList;
      RecyclerView sizeList = ViewBindings.findChildViewById(rootView, id);
      if (sizeList == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root of any other type fails this cast
      // with ClassCastException.
      return new LayoutShirtPaysizeBinding((LinearLayout) rootView, sizeBack, sizeConfirm, sizeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
