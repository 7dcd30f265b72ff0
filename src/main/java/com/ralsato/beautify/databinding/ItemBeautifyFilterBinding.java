/*
 * Keeps typed references to the item_beautify_filter layout: the root, an image and a title.
 * Inflation funnels into bind, which checks the two children in order and throws on the first one
 * missing, so a constructed binding never holds a null view.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.beautify.R;
import com.ralsato.common_ui.card.CardImageView;

public final class ItemBeautifyFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBeautifyFilterItemWrapper;

  @NonNull
  public final CardImageView ivBeautifyFilterResult;

  @NonNull
  public final TextView tvBeautifyFilterTitle;

  public ItemBeautifyFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBeautifyFilterItemWrapper,
      @NonNull CardImageView ivBeautifyFilterResult, @NonNull TextView tvBeautifyFilterTitle) {
    this.rootView = rootView;
    this.clBeautifyFilterItemWrapper = clBeautifyFilterItemWrapper;
    this.ivBeautifyFilterResult = ivBeautifyFilterResult;
    this.tvBeautifyFilterTitle = tvBeautifyFilterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeautifyFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes produce no layout params. A later addView
    // into some container supplies default params instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeautifyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_beautify_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeautifyFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The wrapper field is the root itself, not a separate child, so two fields reference one
      // view. The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout clBeautifyFilterItemWrapper = (ConstraintLayout) rootView;

      id = R.id.iv_beautify_filter_result;
      CardImageView ivBeautifyFilterResult = ViewBindings.findChildViewById(rootView, id);
      if (ivBeautifyFilterResult == null) {
        break missingId;
      }

      id = R.id.tv_beautify_filter_title;
      TextView tvBeautifyFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBeautifyFilterTitle == null) {
        break missingId;
      }

      return new ItemBeautifyFilterBinding((ConstraintLayout) rootView, clBeautifyFilterItemWrapper,
          ivBeautifyFilterResult, tvBeautifyFilterTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
