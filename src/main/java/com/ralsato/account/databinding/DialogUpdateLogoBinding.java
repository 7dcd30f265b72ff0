/*
 * Is a view binding for dialog_update_logo: it inflates the layout or takes an inflated root,
 * looks up eight required child views by id, and stores them in final fields alongside the root
 * ConstraintLayout. Unlike the data binding classes in this package, it tracks no dirty state and
 * has no rebind step, so the object is a plain holder built once. Both inflate overloads end in
 * bind, where every lookup happens. A layout missing any of the ids therefore fails when the
 * binding is created, not when a field is used later.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogUpdateLogoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnLinearLayout;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final View dialogMsgHd;

  @NonNull
  public final LinearLayoutCompat llLogo;

  @NonNull
  public final ShapeableImageView sivLogo;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view6;

  public DialogUpdateLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnLinearLayout, @NonNull TextView dialogCancel,
      @NonNull TextView dialogConfirm, @NonNull View dialogMsgHd,
      @NonNull LinearLayoutCompat llLogo, @NonNull ShapeableImageView sivLogo,
      @NonNull TextView title, @NonNull View view6) {
    this.rootView = rootView;
    this.btnLinearLayout = btnLinearLayout;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.dialogMsgHd = dialogMsgHd;
    this.llLogo = llLogo;
    this.sivLogo = sivLogo;
    this.title = title;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false, and the code below adds it itself when
    // asked. This way bind always receives the layout's own root rather than the parent. Passing
    // parent still lets the inflater derive layout params from it.
    View root = inflater.inflate(R.layout.dialog_update_logo, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateLogoBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path below. The
    // success case returns from inside the block, so control reaches that path only through a
    // break.
    missingId: {
      id = R.id.btnLinearLayout;
      LinearLayoutCompat btnLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (btnLinearLayout == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      TextView dialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      TextView dialogConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_msg_hd;
      View dialogMsgHd = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsgHd == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      LinearLayoutCompat llLogo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.siv_logo;
      ShapeableImageView sivLogo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (sivLogo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException even when every child is found.
      return new DialogUpdateLogoBinding((ConstraintLayout) rootView, btnLinearLayout, dialogCancel,
          dialogConfirm, dialogMsgHd, llLogo, sivLogo, title, view6);
    }
    // For example, if dialog_confirm is absent, id is R.id.dialog_confirm. getResourceName then
    // returns its full package:id/dialog_confirm name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
