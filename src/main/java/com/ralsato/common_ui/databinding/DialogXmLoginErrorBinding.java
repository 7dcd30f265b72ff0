/*
 * Plain view binding for the dialog_xm_login_error layout. bind looks up a confirm button and
 * three text views under a ConstraintLayout root and wraps them, and both inflate overloads end in
 * bind. A missing child stops the lookup and raises a NullPointerException that names the absent
 * ID.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;

public final class DialogXmLoginErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView tipText;

  public DialogXmLoginErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogConfirm,
      @NonNull TextView dialogCancel, @NonNull TextView tvContent, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.confirmButton = btnDialogConfirm;
    this.cancelView = dialogCancel;
    this.contentText = tvContent;
    this.tipText = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXmLoginErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXmLoginErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root instead of the parent, and bind needs
    // that root, so attaching is done separately with addView.
    View root = inflater.inflate(R.layout.dialog_xm_login_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXmLoginErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. When a break leaves the block, id names
    // the first view that was not found.
    missingId: {
      id = R.id.btn_dialog_confirm;
      Button btnDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new DialogXmLoginErrorBinding((ConstraintLayout) rootView, btnDialogConfirm,
          dialogCancel, tvContent, tvTip);
    }
    // Example: if tv_content is absent, id is R.id.tv_content and getResourceName gives a
    // package:id/tv_content style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
