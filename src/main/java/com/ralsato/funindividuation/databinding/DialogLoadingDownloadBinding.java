/*
 * Binds the dialog_loading_download layout and keeps its ConstraintLayout root, a SeekBar and a
 * title TextView. inflate inflates without attaching, adds the root to the parent when asked and
 * passes it to bind. bind looks up the seekBar and tv_title ids in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.funindividuation.R;

public final class DialogLoadingDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * Both children are non-null by the time bind constructs the object.
   */
  public DialogLoadingDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar seekBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.progressBar = seekBar;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the root itself, and the addView below does the
    // attaching. A true flag with a null parent throws at that addView.
    View root = inflater.inflate(R.layout.dialog_loading_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingDownloadBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported
    int id;
    // A break on a missing view skips the return and reaches the throw.
    missingId: {
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogLoadingDownloadBinding((ConstraintLayout) rootView, seekBar, tvTitle);
    }
    // For example, with seekBar present but tv_title absent, id is R.id.tv_title here and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
