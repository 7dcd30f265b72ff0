/*
 * Binds an item layout with a RelativeLayout root and one required ImageView. inflate creates the
 * tree and bind resolves the image by id, throwing with the id's resource name if it is absent.
 * mRoot is taken from the root rather than looked up, so mRoot and getRoot refer to the same view.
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

public final class CupDesignShareTextColorAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mRoot;

  @NonNull
  public final ImageView mTextColor;

  private CupDesignShareTextColorAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mRoot, @NonNull ImageView mTextColor) {
    this.rootView = rootView;
    this.mRoot = mRoot;
    this.mTextColor = mTextColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CupDesignShareTextColorAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CupDesignShareTextColorAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; attachToParent true then adds it to parent, which
    // must be non-null.
    View root = inflater.inflate(R.layout.cup_design_share_text_color_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CupDesignShareTextColorAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when mTextColor exists.
      RelativeLayout mRoot = (RelativeLayout) rootView;

      id = R.id.mTextColor;
      ImageView mTextColor = ViewBindings.findChildViewById(rootView, id);
      if (mTextColor == null) {
        break missingId;
      }

      return new CupDesignShareTextColorAdapterBinding((RelativeLayout) rootView, mRoot,
          mTextColor);
    }
    // Only the mTextColor lookup can break out of the block, so id is set by the time this runs;
    // getResourceName throws Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
