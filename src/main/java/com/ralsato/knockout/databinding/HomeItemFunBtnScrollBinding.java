/*
 * View binding for home_item_fun_btn_scroll, with the same four child views as
 * HomeItemFunBtnBinding. inflate creates the layout and passes its root to bind, which looks up
 * each required view in turn. bind returns a binding only when all four are present, and otherwise
 * throws a NullPointerException naming the first id it failed to find.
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

public final class HomeItemFunBtnScrollBinding implements ViewBinding {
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

  public HomeItemFunBtnScrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rivItemImg, @NonNull SelTextView stvItemTitle, @NonNull SelTextView stvNew,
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
  public static HomeItemFunBtnScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemFunBtnScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView below rather than by the inflater. That
    // lets parent shape the layout params even when the view is not added, but a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.home_item_fun_btn_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemFunBtnScrollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view
    int id;
    // Views are checked in declaration order. The id assigned just before a failed lookup is the
    // one reported after the labeled block.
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

      // Reached only after all four lookups succeed. The root must be a ConstraintLayout for this
      // cast to work.
      return new HomeItemFunBtnScrollBinding((ConstraintLayout) rootView, rivItemImg, stvItemTitle,
          stvNew, tvDragNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. id then holds the resource id of the missing view, and it is
    // resolved to its name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
