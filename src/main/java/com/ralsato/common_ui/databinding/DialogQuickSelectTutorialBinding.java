/*
 * Holds typed references to the views of the dialog_quick_select_tutorial layout: a
 * ConstraintLayout root, a FrameLayout and three TextViews. Both inflate overloads create the
 * layout without attaching it, add it to the parent only on request, and pass the root to bind.
 * bind resolves each child by ID in a fixed order. It either builds the binding with every field
 * set or throws, naming the first ID it could not find.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;

public final class DialogQuickSelectTutorialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContext;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  public DialogQuickSelectTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContext, @NonNull TextView tvGo, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContext = flContext;
    this.tvGo = tvGo;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickSelectTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickSelectTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the returned view is the new root and not
    // the parent. A true attachToParent then dereferences the parent, so the parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.dialog_quick_select_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickSelectTutorialBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the shared error path. id still holds the
    // ID that failed.
    missingId: {
      id = R.id.fl_context;
      FrameLayout flContext = ViewBindings.findChildViewById(rootView, id);
      if (flContext == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout and fails with a
      // ClassCastException otherwise.
      return new DialogQuickSelectTutorialBinding((ConstraintLayout) rootView, flContext, tvGo,
          tvHint, tvTitle);
    }
    // Reached only by a break. getResourceName converts the failed ID to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
