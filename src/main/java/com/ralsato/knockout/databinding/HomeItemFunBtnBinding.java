/*
 * View binding for home_item_fun_btn. inflate creates the layout, and bind looks up the four
 * required child views under the root, building the binding only when all of them are found. If
 * any is absent, bind throws a NullPointerException naming the first missing id. getRoot returns
 * the root ConstraintLayout, and the binding holds no other state.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

public final class HomeItemFunBtnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView rivItemImg;

  @NonNull
  public final SelTextView stvItemTitle;

  @NonNull
  public final SelTextView stvNew;

  @NonNull
  public final TextView tvDragNote;

  public HomeItemFunBtnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rivItemImg,
      @NonNull SelTextView stvItemTitle, @NonNull SelTextView stvNew,
      @NonNull TextView tvDragNote) {
    this.rootView = rootView;
    this.rivItemImg = rivItemImg;
    this.stvItemTitle = stvItemTitle;
    this.stvNew = stvNew;
    this.tvDragNote = tvDragNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemFunBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemFunBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false, so layout params are resolved against parent while adding
    // happens below only when attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_fun_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemFunBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. When several views are missing, the lookup order decides which one is reported.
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

      id = R.id.tv_drag_note;
      TextView tvDragNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDragNote == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout. A root of another type fails
      // here with a ClassCastException.
      return new HomeItemFunBtnBinding((ConstraintLayout) rootView, rivItemImg, stvItemTitle,
          stvNew, tvDragNote);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
