/*
 * Binds a sticker item layout whose RelativeLayout root contains one required ImageView. inflate
 * builds the view tree from the layout resource and passes it to bind, which finds the image by id
 * and wraps it with the root. mStickerAdapterRoot is the root view itself rather than a looked-up
 * child, so it and getRoot return the same object.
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

public final class CupDesignShareStickerAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mSticker;

  @NonNull
  public final RelativeLayout mStickerAdapterRoot;

  private CupDesignShareStickerAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mSticker, @NonNull RelativeLayout mStickerAdapterRoot) {
    this.rootView = rootView;
    this.mSticker = mSticker;
    this.mStickerAdapterRoot = mStickerAdapterRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CupDesignShareStickerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CupDesignShareStickerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it only reads the root's layout parameters
    // against parent; the add happens below on request, and then parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.cup_design_share_sticker_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CupDesignShareStickerAdapterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the constructor; id still holds the missing
    // view's id, which becomes its resource name in the exception message.
    missingId: {
      id = R.id.mSticker;
      ImageView mSticker = ViewBindings.findChildViewById(rootView, id);
      if (mSticker == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      RelativeLayout mStickerAdapterRoot = (RelativeLayout) rootView;

      return new CupDesignShareStickerAdapterBinding((RelativeLayout) rootView, mSticker,
          mStickerAdapterRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
