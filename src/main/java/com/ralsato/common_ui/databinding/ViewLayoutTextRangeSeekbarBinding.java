/*
 * Wraps the text range seek bar layout in a holder of direct references. inflate creates
 * view_layout_text_range_seekbar and passes its root to bind. bind looks up five required children
 * by id and builds the holder, or throws naming the first child it cannot find.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

/**
 * Holds the root LinearLayout, the minus and plus buttons, the RangeSeekBar, and the title and
 * progress text views; all are final and non-null once built.
 */
public final class ViewLayoutTextRangeSeekbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SelImageView progressLess;

  @NonNull
  public final SelImageView progressPlus;

  @NonNull
  public final RangeSeekBar seekBar;

  @NonNull
  public final SelTextView seekbarTitle;

  @NonNull
  public final SelTextView stvProgress;

  public ViewLayoutTextRangeSeekbarBinding(@NonNull LinearLayout rootView,
      @NonNull SelImageView progressLess, @NonNull SelImageView progressPlus,
      @NonNull RangeSeekBar seekBar, @NonNull SelTextView seekbarTitle,
      @NonNull SelTextView stvProgress) {
    this.root = rootView;
    this.progressLess = progressLess;
    this.progressPlus = progressPlus;
    this.seekBar = seekBar;
    this.seekbarTitle = seekbarTitle;
    this.stvProgress = stvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root to a
   * layout.
   */
  @NonNull
  public static ViewLayoutTextRangeSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutTextRangeSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that bind receives the layout's own root rather than
    // the parent, then adds it by hand; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_layout_text_range_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before the lookup, so when a view is missing and the block is left early, id
   * still holds that view's id for the message below.
   */
  @NonNull
  public static ViewLayoutTextRangeSeekbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_less;
      SelImageView progressLess = ViewBindings.findChildViewById(rootView, id);
      if (progressLess == null) {
        break missingId;
      }

      id = R.id.progress_plus;
      SelImageView progressPlus = ViewBindings.findChildViewById(rootView, id);
      if (progressPlus == null) {
        break missingId;
      }

      id = R.id.seekBar;
      RangeSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_title;
      SelTextView seekbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTitle == null) {
        break missingId;
      }

      id = R.id.stv_progress;
      SelTextView stvProgress = ViewBindings.findChildViewById(rootView, id);
      if (stvProgress == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new ViewLayoutTextRangeSeekbarBinding((LinearLayout) rootView, progressLess,
          progressPlus, seekBar, seekbarTitle, stvProgress);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
