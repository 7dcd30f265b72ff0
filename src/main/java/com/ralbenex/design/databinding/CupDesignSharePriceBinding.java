/*
 * Plain view binding for the share price layout that finds a TextView and a RatingBar under a
 * LinearLayout root and exposes them as final fields. All inflate overloads end in bind. No dirty
 * flags or observation are involved: bind either returns a binding with both children present or
 * throws.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class CupDesignSharePriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mPrice;

  @NonNull
  public final RatingBar mRatingBar;

  /**
   * The constructor is private, so instances come only from bind, after both children have been
   * found.
   */
  private CupDesignSharePriceBinding(@NonNull LinearLayout rootView, @NonNull TextView mPrice,
      @NonNull RatingBar mRatingBar) {
    this.rootView = rootView;
    this.mPrice = mPrice;
    this.mRatingBar = mRatingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CupDesignSharePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CupDesignSharePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters, and the view is
    // added by hand afterwards; passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.cup_design_share_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CupDesignSharePriceBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, the first lookup that returns null breaks out with id still holding
    // that view's id, so the error names the exact missing view. For example, if mPrice is found
    // but mRatingBar is not, the message names mRatingBar.
    missingId: {
      id = R.id.mPrice;
      TextView mPrice = ViewBindings.findChildViewById(rootView, id);
      if (mPrice == null) {
        break missingId;
      }

      id = R.id.mRatingBar;
      RatingBar mRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (mRatingBar == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout, since it is cast here.
      return new CupDesignSharePriceBinding((LinearLayout) rootView, mPrice, mRatingBar);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
