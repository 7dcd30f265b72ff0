/*
 * View binding for the dialog_log layout that holds its root ConstraintLayout, a RecyclerView and
 * a TextView. inflate never lets the inflater attach the root; it adds the root to the parent
 * itself when asked, then hands it to bind. bind looks up each child by id and builds the binding
 * only when both are found, otherwise it throws.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class DialogLogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView logList;

  @NonNull
  public final TextView logText;

  public DialogLogBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvLog,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.logList = rvLog;
    this.logText = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_log, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first view that was not found,
    // and its resource name goes into the exception message.
    missingId: {
      id = R.id.rv_log;
      RecyclerView rvLog = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLog == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DialogLogBinding((ConstraintLayout) rootView, rvLog, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
