/*
 * Gives typed access to the guide-layer layout's ConstraintLayout root and its two required
 * children. inflate builds the tree without attaching it, adds it to the parent only when asked,
 * and passes the root to bind. bind looks up each child and throws with the resource name of the
 * first id it cannot find.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public final class GraftGuideLayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBar;

  @NonNull
  public final SelTextView stvGuideNext;

  public GraftGuideLayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBar,
      @NonNull SelTextView stvGuideNext) {
    this.rootView = rootView;
    this.ivBar = ivBar;
    this.stvGuideNext = stvGuideNext;
  }

  @NonNull
  public static GraftGuideLayerBinding bind(@NonNull View rootView) {
    // id of the view being looked up, reported when it is missing
    int id = R.id.iv_bar;
    ImageView ivBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivBar != null) {
      id = R.id.stv_guide_next;
      SelTextView stvGuideNext = (SelTextView) ViewBindings.findChildViewById(rootView, id);
      if (stvGuideNext != null) {
        return new GraftGuideLayerBinding((ConstraintLayout) rootView, ivBar, stvGuideNext);
      }
    }
    // Reached only when a lookup returned null; id still holds the id of the view that was not
    // found.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static GraftGuideLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraftGuideLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterward keeps the parent's layout params on the root
    // while still returning the layout's own root to bind, not the parent.
    View root = inflater.inflate(R.layout.graft_guide_layer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }
}
