/*
 * Holds the views of the item_log layout: a ConstraintLayout root with two AppCompatTextViews, one
 * for log content and one for a modify date. inflate builds the tree and calls bind, which looks
 * up tv_log_content and then tv_modify_date. The first one missing ends the lookup, and bind
 * throws a NullPointerException naming that id, so a returned holder always has both text views.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

/**
 * A view binding class for the layout R.layout.item_log.
 */
public final class ItemLogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvLogContent;

  @NonNull
  public final AppCompatTextView tvModifyDate;

  public ItemLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvLogContent, @NonNull AppCompatTextView tvModifyDate) {
    this.rootView = rootView;
    this.tvLogContent = tvLogContent;
    this.tvModifyDate = tvModifyDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the missing child; if
    // both are absent, tv_log_content is the one reported.
    missingId: {
      id = R.id.tv_log_content;
      AppCompatTextView tvLogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLogContent == null) {
        break missingId;
      }

      id = R.id.tv_modify_date;
      AppCompatTextView tvModifyDate = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyDate == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemLogBinding((ConstraintLayout) rootView, tvLogContent, tvModifyDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
