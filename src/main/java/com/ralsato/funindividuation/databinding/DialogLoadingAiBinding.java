/*
 * Binds the dialog_loading_ai layout by looking up six child views by id under a ConstraintLayout
 * root and storing them in final fields. inflate always inflates without attaching, adds the root
 * to the parent itself when asked, and then hands the root to bind. bind checks the views one at a
 * time in a fixed order. At the first absent view it throws a NullPointerException naming that
 * id's resource name, so a binding is either complete or not created.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.funindividuation.R;

public final class DialogLoadingAiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id linearLayout2.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from the view with id seekBar.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView abandonText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the layout ids and are stored under descriptive names. All of them are
   * non-null, because bind throws before constructing if any lookup fails.
   */
  public DialogLoadingAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout2, @NonNull SeekBar seekBar, @NonNull TextView tvAbandon,
      @NonNull TextView tvHint, @NonNull TextView tvMinute, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = linearLayout2;
    this.progressBar = seekBar;
    this.abandonText = tvAbandon;
    this.hintText = tvHint;
    this.minuteText = tvMinute;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingAiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root rather than the
    // parent while the parent still supplies layout params. A true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_loading_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws while the root is already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogLoadingAiBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported
    int id;
    // Leaving the block by break skips the return and reaches the throw below; only a pass in
    // which every lookup succeeds returns.
    missingId: {
      id = R.id.linearLayout2;
      // findChildViewById searches the views below rootView, not rootView itself.
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_abandon;
      TextView tvAbandon = ViewBindings.findChildViewById(rootView, id);
      if (tvAbandon == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogLoadingAiBinding((ConstraintLayout) rootView, linearLayout2, seekBar,
          tvAbandon, tvHint, tvMinute, tvTitle);
    }
    // For example, if tv_hint is absent, the first three lookups succeed, id equals R.id.tv_hint,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
