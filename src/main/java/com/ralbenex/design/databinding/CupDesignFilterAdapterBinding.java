/*
 * Wraps one inflated filter-list item layout, a RelativeLayout holding an image and a name label,
 * and exposes those views as fields. The inflate overloads hand the inflated root to bind, which
 * looks up each required child by id and throws as soon as one is absent, so the private
 * constructor runs only once every view is found.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class CupDesignFilterAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mFilterRoot;

  @NonNull
  public final ImageView mImage;

  @NonNull
  public final TextView mName;

  private CupDesignFilterAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mFilterRoot, @NonNull ImageView mImage, @NonNull TextView mName) {
    this.rootView = rootView;
    this.mFilterRoot = mFilterRoot;
    this.mImage = mImage;
    this.mName = mName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CupDesignFilterAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CupDesignFilterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the attach is done here only on request; when attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.cup_design_filter_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CupDesignFilterAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first view that was not found.
    missingId: {
      // The root view itself is the filter root.
      RelativeLayout mFilterRoot = (RelativeLayout) rootView;

      id = R.id.mImage;
      ImageView mImage = ViewBindings.findChildViewById(rootView, id);
      if (mImage == null) {
        break missingId;
      }

      id = R.id.mName;
      TextView mName = ViewBindings.findChildViewById(rootView, id);
      if (mName == null) {
        break missingId;
      }

      // The root is passed twice because it serves both as the getRoot value and as the public
      // mFilterRoot field.
      return new CupDesignFilterAdapterBinding(mFilterRoot, mFilterRoot, mImage,
          mName);
    }
    // Turns the missing id into its resource name, of the form package:id/mName, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
