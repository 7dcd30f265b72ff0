/*
 * Holds references to the two images and two TextViews of the item_sign_in layout under a
 * ConstraintLayout root. Inflation through either inflate overload ends in bind, which also works
 * on a view inflated elsewhere. bind finds the children in field order and raises an exception
 * naming the first id it cannot find.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.knockout.R;

public final class ItemSignInBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayNum;

  public ItemSignInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGift,
      @NonNull ImageView ivIcon, @NonNull TextView tvDay, @NonNull TextView tvDayNum) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.ivIcon = ivIcon;
    this.tvDay = tvDay;
    this.tvDayNum = tvDayNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but unattached; it is added to the
    // parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivGift, ivIcon, tvDay, tvDayNum, and id keeps the one being
    // searched, so the error always names the first missing child and later ones are not checked.
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // tv_Day and tv_day_num are separate ids; resource names are case-sensitive, so tv_Day must
      // keep its capital D to match.
      id = R.id.tv_Day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_num;
      TextView tvDayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNum == null) {
        break missingId;
      }

      // The root is cast only after all four children are found.
      return new ItemSignInBinding((ConstraintLayout) rootView, ivGift, ivIcon, tvDay, tvDayNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
