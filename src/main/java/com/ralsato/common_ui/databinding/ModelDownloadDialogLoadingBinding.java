/*
 * Gives typed access to the model_download_dialog_loading layout: an IndicatorSeekBar and two text
 * views under a ConstraintLayout root. inflate creates the tree detached, adds it to a parent only
 * if asked, then hands it to bind. bind resolves the three children by ID in a fixed order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;

public final class ModelDownloadDialogLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IndicatorSeekBar isbDialogSize;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvCancelDialog;

  public ModelDownloadDialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSeekBar isbDialogSize, @NonNull TextView textView8,
      @NonNull TextView tvCancelDialog) {
    this.rootView = rootView;
    this.isbDialogSize = isbDialogSize;
    this.textView8 = textView8;
    this.tvCancelDialog = tvCancelDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelDownloadDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelDownloadDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next lines so that root is the inflated layout and not the
    // parent that LayoutInflater would return.
    View root = inflater.inflate(R.layout.model_download_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelDownloadDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id holds the most recently searched ID. A break therefore reports exactly the view whose
    // lookup returned null.
    missingId: {
      id = R.id.isb_dialog_size;
      // The result of the generic lookup is cast to IndicatorSeekBar on assignment. A view with
      // this ID of another type throws ClassCastException here.
      IndicatorSeekBar isbDialogSize = ViewBindings.findChildViewById(rootView, id);
      if (isbDialogSize == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_dialog;
      TextView tvCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialog == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new ModelDownloadDialogLoadingBinding((ConstraintLayout) rootView, isbDialogSize,
          textView8, tvCancelDialog);
    }
    // The resource name, rather than the integer ID, goes into the exception message, so a layout
    // without textView8 is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
