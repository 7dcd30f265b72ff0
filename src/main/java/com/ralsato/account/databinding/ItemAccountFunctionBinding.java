/*
 * Holds typed references to the views of the item_account_function layout: a ConstraintLayout root
 * with an ImageView and an AutoFitTextView. inflate builds the view tree, attaches it to the
 * parent only on request, and passes it to bind. bind looks up each child by id in turn and builds
 * the holder, or throws a NullPointerException naming the first id it could not find.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

/**
 * A view binding class for the layout R.layout.item_account_function.
 */
public final class ItemAccountFunctionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemAccount;

  @NonNull
  public final AutoFitTextView tvItemAccount;

  public ItemAccountFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemAccount, @NonNull AutoFitTextView tvItemAccount) {
    this.rootView = rootView;
    this.ivItemAccount = ivItemAccount;
    this.tvItemAccount = tvItemAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent still supplies layout params; the attach below happens only
    // on request, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id still holds the view that
    // was not found.
    missingId: {
      id = R.id.iv_item_account;
      ImageView ivItemAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAccount == null) {
        break missingId;
      }

      id = R.id.tv_item_account;
      AutoFitTextView tvItemAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAccount == null) {
        break missingId;
      }

      return new ItemAccountFunctionBinding((ConstraintLayout) rootView, ivItemAccount,
          tvItemAccount);
    }
    // For example, if tv_item_account is absent, the message ends with its full resource name in
    // the form package:id/tv_item_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
