/*
 * Holds direct references to the views of the activation code dialog layout: a cancel text, a
 * progress bar, an edit field, paste and unlock texts, and a spinner under a LinearLayout root.
 * Both inflate overloads inflate that layout and pass the result to bind. bind looks up each child
 * by id in a fixed order and builds the holder only when all six are found, throwing otherwise.
 * The holder keeps no state beyond these final references.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class DialogActivationCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelDialog;

  @NonNull
  public final ProgressBar dialogBar;

  @NonNull
  public final EditText editDialog;

  @NonNull
  public final TextView pasteDialog;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView unlockDialog;

  public DialogActivationCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelDialog,
      @NonNull ProgressBar dialogBar, @NonNull EditText editDialog, @NonNull TextView pasteDialog,
      @NonNull Spinner spinner, @NonNull TextView unlockDialog) {
    this.rootView = rootView;
    this.cancelDialog = cancelDialog;
    this.dialogBar = dialogBar;
    this.editDialog = editDialog;
    this.pasteDialog = pasteDialog;
    this.spinner = spinner;
    this.unlockDialog = unlockDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. Attaching is done separately below, so parent must be
    // non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivationCodeBinding bind(@NonNull View rootView) {
    // The first child view that is not found ends the lookup and its id is reported.
    int id;
    // Any failed lookup jumps past the constructor call, so no partly filled holder is ever
    // created.
    missingId: {
      id = R.id.cancelDialog;
      TextView cancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialog == null) {
        break missingId;
      }

      id = R.id.dialog_bar;
      ProgressBar dialogBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogBar == null) {
        break missingId;
      }

      id = R.id.editDialog;
      EditText editDialog = ViewBindings.findChildViewById(rootView, id);
      if (editDialog == null) {
        break missingId;
      }

      id = R.id.pasteDialog;
      TextView pasteDialog = ViewBindings.findChildViewById(rootView, id);
      if (pasteDialog == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.unlockDialog;
      TextView unlockDialog = ViewBindings.findChildViewById(rootView, id);
      if (unlockDialog == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogActivationCodeBinding((LinearLayout) rootView, cancelDialog, dialogBar,
          editDialog, pasteDialog, spinner, unlockDialog);
    }
    // This point is reached only through a break, and id still holds the lookup that failed. For
    // example, if the first three lookups succeed but pasteDialog is absent, the message names
    // pasteDialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
