/*
 * Binds a panel layout whose LinearLayout root holds two RecyclerViews and three ImageViews.
 * inflate builds the tree and delegates to bind. bind looks up each child by id in a fixed order
 * and creates the binding only when all five are found. Callers reach the children through the
 * public final fields and the root through getRoot.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class CupDesignShareTextAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerTextColor;

  @NonNull
  public final RecyclerView mRecyclerTextFontStyle;

  @NonNull
  public final ImageView mTextAdd;

  @NonNull
  public final ImageView mTextSizePlus;

  @NonNull
  public final ImageView mTextSizeReduce;

  private CupDesignShareTextAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerTextColor, @NonNull RecyclerView mRecyclerTextFontStyle,
      @NonNull ImageView mTextAdd, @NonNull ImageView mTextSizePlus,
      @NonNull ImageView mTextSizeReduce) {
    this.rootView = rootView;
    this.mRecyclerTextColor = mRecyclerTextColor;
    this.mRecyclerTextFontStyle = mRecyclerTextFontStyle;
    this.mTextAdd = mTextAdd;
    this.mTextSizePlus = mTextSizePlus;
    this.mTextSizeReduce = mTextSizeReduce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CupDesignShareTextAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout parameters from the XML until a
    // container supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CupDesignShareTextAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for parent without
    // adding the view; attaching happens only below, and then parent must not be null.
    View root = inflater.inflate(R.layout.cup_design_share_text_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CupDesignShareTextAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view. If mTextAdd is absent, id is left at R.id.mTextAdd,
    // the last two lookups are skipped, and the exception names that id's resource.
    missingId: {
      id = R.id.mRecyclerTextColor;
      RecyclerView mRecyclerTextColor = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerTextColor == null) {
        break missingId;
      }

      id = R.id.mRecyclerTextFontStyle;
      RecyclerView mRecyclerTextFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerTextFontStyle == null) {
        break missingId;
      }

      id = R.id.mTextAdd;
      ImageView mTextAdd = ViewBindings.findChildViewById(rootView, id);
      if (mTextAdd == null) {
        break missingId;
      }

      id = R.id.mTextSizePlus;
      ImageView mTextSizePlus = ViewBindings.findChildViewById(rootView, id);
      if (mTextSizePlus == null) {
        break missingId;
      }

      id = R.id.mTextSizeReduce;
      ImageView mTextSizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (mTextSizeReduce == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null; the cast assumes the layout's
      // root is a LinearLayout.
      return new CupDesignShareTextAdapterBinding((LinearLayout) rootView, mRecyclerTextColor,
          mRecyclerTextFontStyle, mTextAdd, mTextSizePlus, mTextSizeReduce);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
