/*
 * Looks up the guide screen's required views by id and holds them in final fields alongside the
 * ConstraintLayout root. inflate builds the hierarchy and delegates to bind. bind checks the seven
 * children in a fixed order and either returns a filled binding or fails, naming the first missing
 * id. No data-binding state or rebind step is involved.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.knockout.R;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout guideTagLayout1;

  @NonNull
  public final LinearLayout guideTagLayout2;

  @NonNull
  public final ImageView ivGuide1;

  @NonNull
  public final ImageView ivGuide2;

  @NonNull
  public final CardImageView vIn1;

  @NonNull
  public final CardImageView vIn2;

  public FragmentGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout guideTagLayout1, @NonNull LinearLayout guideTagLayout2,
      @NonNull ImageView ivGuide1, @NonNull ImageView ivGuide2, @NonNull CardImageView vIn1,
      @NonNull CardImageView vIn2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.guideTagLayout1 = guideTagLayout1;
    this.guideTagLayout2 = guideTagLayout2;
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.vIn1 = vIn1;
    this.vIn2 = vIn2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root rather than the parent,
    // then adds it by hand; parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still holding the
    // view that was not found.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.guide_tag_layout_1;
      LinearLayout guideTagLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (guideTagLayout1 == null) {
        break missingId;
      }

      id = R.id.guide_tag_layout_2;
      LinearLayout guideTagLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (guideTagLayout2 == null) {
        break missingId;
      }

      id = R.id.iv_guide_1;
      ImageView ivGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide1 == null) {
        break missingId;
      }

      id = R.id.iv_guide_2;
      ImageView ivGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide2 == null) {
        break missingId;
      }

      id = R.id.v_in_1;
      CardImageView vIn1 = ViewBindings.findChildViewById(rootView, id);
      if (vIn1 == null) {
        break missingId;
      }

      id = R.id.v_in_2;
      CardImageView vIn2 = ViewBindings.findChildViewById(rootView, id);
      if (vIn2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentGuideBinding((ConstraintLayout) rootView, btnNext, guideTagLayout1,
          guideTagLayout2, ivGuide1, ivGuide2, vIn1, vIn2);
    }
    // Example: if iv_guide_1 is absent, the checks for btn_next and both tag layouts pass, id is
    // left as R.id.iv_guide_1, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
