/*
 * View binding for dialog_loading1. inflate builds the tree, then bind looks up three required
 * children in a fixed order: spinKitView, textView2, then tv_abandon. It wraps them with the
 * ConstraintLayout root. The first child not found ends the search and is reported in a
 * NullPointerException, so later children are never checked.
 */
package com.ralsato.renlelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.renlelor.R;

public final class DialogLoading1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpinKitView spinKitView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvAbandon;

  public DialogLoading1Binding(@NonNull ConstraintLayout rootView,
      @NonNull SpinKitView spinKitView, @NonNull TextView textView2, @NonNull TextView tvAbandon) {
    this.rootView = rootView;
    this.spinKitView = spinKitView;
    this.textView2 = textView2;
    this.tvAbandon = tvAbandon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoading1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoading1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; attaching happens
    // just below.
    View root = inflater.inflate(R.layout.dialog_loading1, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoading1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block sends every failed lookup to one shared error path. id is set before each
    // lookup, so it always names the view being sought.
    missingId: {
      id = R.id.spinKitView;
      SpinKitView spinKitView = ViewBindings.findChildViewById(rootView, id);
      if (spinKitView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_abandon;
      TextView tvAbandon = ViewBindings.findChildViewById(rootView, id);
      if (tvAbandon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogLoading1Binding((ConstraintLayout) rootView, spinKitView, textView2,
          tvAbandon);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
