/*
 * Binds the graffiti mode item layout, a LinearLayout root holding one SelImageView with id
 * item_paint. inflate creates the view detached, optionally adds it to the parent and then calls
 * bind, which finds the child by id or throws.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public final class GraftItemGraffitiModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SelImageView itemPaint;

  public GraftItemGraffitiModeBinding(@NonNull LinearLayout rootView,
      @NonNull SelImageView itemPaint) {
    this.rootView = rootView;
    this.itemPaint = itemPaint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraftItemGraffitiModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraftItemGraffitiModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view the parent's layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.graft_item_graffiti_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraftItemGraffitiModeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw, with id still
    // holding the id that was not found, so the message names that view.
    missingId: {
      id = R.id.item_paint;
      SelImageView itemPaint = ViewBindings.findChildViewById(rootView, id);
      if (itemPaint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new GraftItemGraffitiModeBinding((LinearLayout) rootView, itemPaint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
