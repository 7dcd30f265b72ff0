/*
 * Holds the view binding for the view_layout_text_seekbar layout: a LinearLayout root containing a
 * title, a seek bar and two image views. inflate creates the view tree and passes it to bind. bind
 * looks up each child by id in a fixed order and throws as soon as one is absent. A returned
 * instance therefore has all four child fields non-null.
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
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public final class ViewLayoutTextSeekbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final SelImageView progressPlus;

  @NonNull
  public final SelImageView progressLess;

  @NonNull
  public final SelTextView seekBarTitle;

  public ViewLayoutTextSeekbarBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorSeekBar isbSeekBar, @NonNull SelImageView progressPlus,
      @NonNull SelImageView progressLess, @NonNull SelTextView tvSeekBarTitle) {
    this.rootView = rootView;
    this.seekBar = isbSeekBar;
    this.progressPlus = progressPlus;
    this.progressLess = progressLess;
    this.seekBarTitle = tvSeekBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater take layout parameters from the parent without attaching;
    // attaching happens below only on request, so attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_layout_text_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutTextSeekbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared failure exit: each lookup stores its id before searching, so
    // on break the variable still holds the first missing view's id.
    missingId: {
      id = R.id.isb_seekBar;
      IndicatorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.progress_plus;
      SelImageView progressPlus = ViewBindings.findChildViewById(rootView, id);
      if (progressPlus == null) {
        break missingId;
      }

      id = R.id.siv_progress_less;
      SelImageView progressLess = ViewBindings.findChildViewById(rootView, id);
      if (progressLess == null) {
        break missingId;
      }

      id = R.id.tv_seekBar_title;
      SelTextView seekBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ViewLayoutTextSeekbarBinding((LinearLayout) rootView, seekBar, progressPlus,
          progressLess, seekBarTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a missing
    // progress_plus view gives a message ending in id/progress_plus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
