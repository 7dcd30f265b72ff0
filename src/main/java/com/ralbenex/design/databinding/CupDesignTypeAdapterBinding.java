/*
 * Binds an item layout with a RelativeLayout root and one required ImageView. inflate creates the
 * tree and bind finds the image by id, throwing with its resource name if absent. mCupTypeRoot is
 * the root itself, so it and getRoot return the same view.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class CupDesignTypeAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mCupTypeRoot;

  @NonNull
  public final ImageView mImage;

  private CupDesignTypeAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mCupTypeRoot, @NonNull ImageView mImage) {
    this.rootView = rootView;
    this.mCupTypeRoot = mCupTypeRoot;
    this.mImage = mImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CupDesignTypeAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CupDesignTypeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true adds the view afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.cup_design_type_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CupDesignTypeAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookup: a root that is not a RelativeLayout throws ClassCastException
      // regardless of whether mImage exists.
      RelativeLayout mCupTypeRoot = (RelativeLayout) rootView;

      id = R.id.mImage;
      ImageView mImage = ViewBindings.findChildViewById(rootView, id);
      if (mImage == null) {
        break missingId;
      }

      return new CupDesignTypeAdapterBinding((RelativeLayout) rootView, mCupTypeRoot, mImage);
    }
    // Only the mImage lookup breaks out, so the message always names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
