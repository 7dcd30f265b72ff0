/*
 * Gives typed access to the layout_share_succeed layout: a SelTextView, a CheckBox, a close image,
 * a LinearLayoutCompat and three text views under a ConstraintLayout root. inflate creates the
 * tree unattached and adds it to a parent only when attachToParent is true. It then calls bind,
 * which resolves the seven children by ID in declaration order. bind either builds the binding
 * from all seven or throws a NullPointerException for the first ID that has no view.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.selection.SelTextView;

public final class LayoutShareSucceedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelTextView btnPurchaseNotes;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContext;

  @NonNull
  public final TextView tvTitle;

  public LayoutShareSucceedBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelTextView btnPurchaseNotes, @NonNull CheckBox cbAgree, @NonNull ImageView ivClose,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView tvConfirm,
      @NonNull TextView tvContext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPurchaseNotes = btnPurchaseNotes;
    this.cbAgree = cbAgree;
    this.ivClose = ivClose;
    this.linearLayoutCompat = linearLayoutCompat;
    this.tvConfirm = tvConfirm;
    this.tvContext = tvContext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the inflated layout, because inflating with attach set
    // would return the parent. Attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.layout_share_succeed, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareSucceedBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup. A break out of this block therefore leaves the missing
    // view's ID in id for the message below.
    missingId: {
      id = R.id.btn_purchase_notes;
      // findChildViewById is generic, so the found view is cast to SelTextView on assignment. A
      // view with this ID but of another class throws ClassCastException here, not the
      // missing-view error.
      SelTextView btnPurchaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseNotes == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      // The same rule holds for every lookup: a null result stops binding at once, and later IDs
      // are not searched.
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_context;
      TextView tvContext = ViewBindings.findChildViewById(rootView, id);
      if (tvContext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new LayoutShareSucceedBinding((ConstraintLayout) rootView, btnPurchaseNotes, cbAgree,
          ivClose, linearLayoutCompat, tvConfirm, tvContext, tvTitle);
    }
    // Converts the ID left by the failed lookup into its resource name. A layout without cb_agree
    // is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
