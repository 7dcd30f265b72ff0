/*
 * Holds direct references to the views of the alert dialog layout under a ScrollView root: the
 * title and message texts, confirm and cancel texts, an input field, a content frame, a button
 * row, a button list, and two plain views. Inflating always goes through bind, which resolves ten
 * children by id in a fixed order. bind returns a holder only when all ten exist. Otherwise it
 * throws a NullPointerException carrying the resource name of the first id it could not find.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout btnLinearLayout;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * The list is only referenced here; any adapter or layout manager must be supplied by the code
   * that uses this holder.
   */
  @NonNull
  public final RecyclerView dialogBtnListView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final TextView dialogMessage;

  /**
   * Typed as plain View, so a child of any widget type under this id satisfies the lookup.
   */
  @NonNull
  public final View dialogMsgHd;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText etInput;

  /**
   * Also typed as plain View, so only the presence of the id is checked, not its widget type.
   */
  @NonNull
  public final View view6;

  public DialogAlertBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnLinearLayout,
      @NonNull FrameLayout contentLayout, @NonNull RecyclerView dialogBtnListView,
      @NonNull TextView dialogCancel, @NonNull TextView dialogConfirm,
      @NonNull TextView dialogMessage, @NonNull View dialogMsgHd, @NonNull TextView dialogTitle,
      @NonNull EditText etInput, @NonNull View view6) {
    this.rootView = rootView;
    this.btnLinearLayout = btnLinearLayout;
    this.contentLayout = contentLayout;
    this.dialogBtnListView = dialogBtnListView;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.dialogMessage = dialogMessage;
    this.dialogMsgHd = dialogMsgHd;
    this.dialogTitle = dialogTitle;
    this.etInput = etInput;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller attaches the returned root, for
    // instance as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching happens below, so parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the same ten lookups guard every inflated instance.
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // The first child view that is not found ends the lookup and its id is reported.
    int id;
    // Lookups run in the order the fields are listed, so with several ids absent, the message
    // reports the earliest in this sequence.
    missingId: {
      id = R.id.btnLinearLayout;
      LinearLayout btnLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLinearLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dialog_btn_list_view;
      RecyclerView dialogBtnListView = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnListView == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      TextView dialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_msg_hd;
      View dialogMsgHd = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsgHd == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The root cast requires a ScrollView at the top of the layout; any other root throws
      // ClassCastException before the holder is built.
      return new DialogAlertBinding((ScrollView) rootView, btnLinearLayout, contentLayout,
          dialogBtnListView, dialogCancel, dialogConfirm, dialogMessage, dialogMsgHd, dialogTitle,
          etInput, view6);
    }
    // id holds the failing lookup at the moment of the break. For example, a layout without
    // et_input fails after nine lookups succeed, and the message names et_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
