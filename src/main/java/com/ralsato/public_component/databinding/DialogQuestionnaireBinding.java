/*
 * View binding for dialog_questionnaire, whose ConstraintLayout root holds two ImageViews, four
 * SelTextViews and a plain View. inflate inflates detached, adds the root to parent only when
 * attachToParent is set, and then calls bind. bind looks up the seven required children in a fixed
 * order and stops at the first one that is missing, reporting its resource name in a
 * NullPointerException. The binding is built only after all seven are found.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;

public final class DialogQuestionnaireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final SelTextView stvContent2;

  @NonNull
  public final SelTextView stvContent3;

  @NonNull
  public final SelTextView stvQuestionnaireGiveUp;

  @NonNull
  public final SelTextView stvQuestionnaireStartUp;

  /**
   * vBg is typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vBg;

  /**
   * Each argument is stored as given. bind passes the arguments in the same order as the fields
   * are declared.
   */
  public DialogQuestionnaireBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivBg1, @NonNull SelTextView stvContent2, @NonNull SelTextView stvContent3,
      @NonNull SelTextView stvQuestionnaireGiveUp, @NonNull SelTextView stvQuestionnaireStartUp,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBg1 = ivBg1;
    this.stvContent2 = stvContent2;
    this.stvContent3 = stvContent3;
    this.stvQuestionnaireGiveUp = stvQuestionnaireGiveUp;
    this.stvQuestionnaireStartUp = stvQuestionnaireStartUp;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the dialog's own root, which bind later casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_questionnaire, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionnaireBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in declaration order. If, for example, iv_bg1 is missing, the block breaks with
    // id still set to R.id.iv_bg1, so only that first missing view is reported even if later ones
    // are absent too.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg1;
      ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.stv_content2;
      // The result type is inferred from the assignment. A view that has this id but a class other
      // than SelTextView fails with ClassCastException, not with the missing-view message.
      SelTextView stvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (stvContent2 == null) {
        break missingId;
      }

      id = R.id.stv_content3;
      SelTextView stvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (stvContent3 == null) {
        break missingId;
      }

      id = R.id.stv_questionnaire_give_up;
      SelTextView stvQuestionnaireGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (stvQuestionnaireGiveUp == null) {
        break missingId;
      }

      id = R.id.stv_questionnaire_start_up;
      SelTextView stvQuestionnaireStartUp = ViewBindings.findChildViewById(rootView, id);
      if (stvQuestionnaireStartUp == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // This line runs only after all seven lookups succeed, so every view field of the new
      // binding is non-null.
      return new DialogQuestionnaireBinding((ConstraintLayout) rootView, ivBg, ivBg1, stvContent2,
          stvContent3, stvQuestionnaireGiveUp, stvQuestionnaireStartUp, vBg);
    }
    // The id value here is the last one assigned before the break, which is the first view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
