/*
 * Plain view binding for item_home_fun_ctl_small. It looks up the three child views by id once and
 * keeps them together with the ConstraintLayout root, with no variables or rebinding. Both inflate
 * overloads end in bind, which either returns a fully populated binding or throws an exception
 * that names the first missing view.
 */
package com.ralsato.knockout.databinding;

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
import com.ralsato.knockout.R;

public final class ItemHomeFunCtlSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView rivItemImg;

  @NonNull
  public final SelTextView stvItemTitle;

  @NonNull
  public final SelTextView stvNew;

  public ItemHomeFunCtlSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rivItemImg, @NonNull SelTextView stvItemTitle,
      @NonNull SelTextView stvNew) {
    this.rootView = rootView;
    this.rivItemImg = rivItemImg;
    this.stvItemTitle = stvItemTitle;
    this.stvNew = stvNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFunCtlSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached layout without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFunCtlSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that its own root is returned. Attaching
    // happens by hand below, and that step needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_home_fun_ctl_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFunCtlSmallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before the null check. Breaking out of the labeled block
    // therefore reports the first absent view, and when all three views are found the method
    // returns from inside the block.
    missingId: {
      id = R.id.riv_item_img;
      ImageView rivItemImg = ViewBindings.findChildViewById(rootView, id);
      if (rivItemImg == null) {
        break missingId;
      }

      id = R.id.stv_item_title;
      SelTextView stvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (stvItemTitle == null) {
        break missingId;
      }

      id = R.id.stv_new;
      SelTextView stvNew = ViewBindings.findChildViewById(rootView, id);
      if (stvNew == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException.
      return new ItemHomeFunCtlSmallBinding((ConstraintLayout) rootView, rivItemImg, stvItemTitle,
          stvNew);
    }
    // Reached only through a break; the resource name stands in for the numeric id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
