/*
 * View binding for the dialog_screen_choose_color layout. inflate builds the view tree, and bind
 * looks up seven required child views by id and wraps them together with the ConstraintLayout
 * root. The lookups run in a fixed order and stop at the first view that is absent; that view's
 * resource name then goes into a NullPointerException. bind never returns a binding with only some
 * views found.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.widget.ScreenChooseColorView;

public final class DialogScreenChooseColorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirmUseColor;

  @NonNull
  public final ScreenChooseColorView screenChooseColorView;

  @NonNull
  public final TextView tvColorB;

  @NonNull
  public final TextView tvColorG;

  @NonNull
  public final TextView tvColorR;

  @NonNull
  public final ImageView zoomView;

  private DialogScreenChooseColorBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull Button confirmUseColor, @NonNull ScreenChooseColorView screenChooseColorView,
      @NonNull TextView tvColorB, @NonNull TextView tvColorG, @NonNull TextView tvColorR,
      @NonNull ImageView zoomView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirmUseColor = confirmUseColor;
    this.screenChooseColorView = screenChooseColorView;
    this.tvColorB = tvColorB;
    this.tvColorG = tvColorG;
    this.tvColorR = tvColorR;
    this.zoomView = zoomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenChooseColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenChooseColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root and not parent.
    // It is added to parent by hand only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_screen_choose_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenChooseColorBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a break it names the view that was missing.
    int id;
    // A labeled block: each break skips the return and falls through to the throw below.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm_use_color;
      Button confirmUseColor = ViewBindings.findChildViewById(rootView, id);
      if (confirmUseColor == null) {
        break missingId;
      }

      id = R.id.screen_choose_color_view;
      ScreenChooseColorView screenChooseColorView = ViewBindings.findChildViewById(rootView, id);
      if (screenChooseColorView == null) {
        break missingId;
      }

      id = R.id.tv_color_b;
      TextView tvColorB = ViewBindings.findChildViewById(rootView, id);
      if (tvColorB == null) {
        break missingId;
      }

      id = R.id.tv_color_g;
      TextView tvColorG = ViewBindings.findChildViewById(rootView, id);
      if (tvColorG == null) {
        break missingId;
      }

      id = R.id.tv_color_r;
      TextView tvColorR = ViewBindings.findChildViewById(rootView, id);
      if (tvColorR == null) {
        break missingId;
      }

      id = R.id.zoomView;
      ImageView zoomView = ViewBindings.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new DialogScreenChooseColorBinding((ConstraintLayout) rootView, cancel,
          confirmUseColor, screenChooseColorView, tvColorB, tvColorG, tvColorR, zoomView);
    }
    // getResourceName gives the full package:type/entry form. For example, if the zoom view is
    // absent, the message ends in id/zoomView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
