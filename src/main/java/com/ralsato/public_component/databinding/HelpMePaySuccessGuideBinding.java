/*
 * Gives callers typed references to the views in the help_me_pay_success_guide layout: the root
 * ConstraintLayout and two SelTextView children. Both inflate overloads end in bind. bind either
 * returns a binding with every field set or throws, so a finished binding never holds a null view.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;

public final class HelpMePaySuccessGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SelTextView btnNext;

  @NonNull
  public final SelTextView guideTag;

  public HelpMePaySuccessGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelTextView btnNext, @NonNull SelTextView guideTag) {
    this.root = rootView;
    this.btnNext = btnNext;
    this.guideTag = guideTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HelpMePaySuccessGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpMePaySuccessGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.help_me_pay_success_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpMePaySuccessGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block while id still holds the id being searched for, so
    // the code after the block can name that view.
    missingId: {
      id = R.id.btn_next;
      SelTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.guide_tag;
      SelTextView guideTag = ViewBindings.findChildViewById(rootView, id);
      if (guideTag == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new HelpMePaySuccessGuideBinding((ConstraintLayout) rootView, btnNext, guideTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
