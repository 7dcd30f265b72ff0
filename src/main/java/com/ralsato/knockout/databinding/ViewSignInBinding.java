/*
 * Binds the sign-in layout to typed view references: inflate creates the layout's view tree and
 * hands its root to bind, which looks up eight required child views by ID and stores them with the
 * root in final fields. Callers then reach the guidelines, list, switch and text views through
 * this object instead of repeated lookups. bind fails at the first missing view, so a returned
 * binding always holds all nine references.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

public final class ViewSignInBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final RecyclerView rvSignIn;

  @NonNull
  public final SwitchCompat scSignInPush;

  @NonNull
  public final TextView stvSignIn;

  @NonNull
  public final TextView tagSignInPush;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final SelTextView tvTitle;

  public ViewSignInBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLeft,
      @NonNull Guideline guideRight, @NonNull RecyclerView rvSignIn,
      @NonNull SwitchCompat scSignInPush, @NonNull TextView stvSignIn,
      @NonNull TextView tagSignInPush, @NonNull TextView tvSubTitle,
      @NonNull SelTextView tvTitle) {
    this.rootView = rootView;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.rvSignIn = rvSignIn;
    this.scSignInPush = scSignInPush;
    this.stvSignIn = stvSignIn;
    this.tagSignInPush = tagSignInPush;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards still uses parent to
    // build the root's layout params; passing attachToParent true with a null parent throws when
    // addView is called.
    View root = inflater.inflate(R.layout.view_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSignInBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is missing the labeled break leaves id
    // holding that view's ID. For example, if guide_left and guide_right exist but rvSignIn does
    // not, the break happens with id equal to R.id.rvSignIn.
    missingId: {
      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.rvSignIn;
      RecyclerView rvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (rvSignIn == null) {
        break missingId;
      }

      id = R.id.sc_signInPush;
      SwitchCompat scSignInPush = ViewBindings.findChildViewById(rootView, id);
      if (scSignInPush == null) {
        break missingId;
      }

      id = R.id.stv_sign_in;
      TextView stvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (stvSignIn == null) {
        break missingId;
      }

      id = R.id.tag_sign_in_push;
      TextView tagSignInPush = ViewBindings.findChildViewById(rootView, id);
      if (tagSignInPush == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SelTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even when every child view was found.
      return new ViewSignInBinding((ConstraintLayout) rootView, guideLeft, guideRight, rvSignIn,
          scSignInPush, stvSignIn, tagSignInPush, tvSubTitle, tvTitle);
    }
    // Reached only through a break; it converts the first missing ID into its resource name so the
    // exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
