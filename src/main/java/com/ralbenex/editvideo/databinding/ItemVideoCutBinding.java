/*
 * Binds item_video_cut, a LinearLayout root that is also exposed as itemRoot, with a SelTextView
 * item_tag child and a PreCutView preCutView child. bind casts the root first and then looks up
 * the two children by ID in order. If a child is missing, it throws with the resource name of the
 * first missing one.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.widget.PreCutView;
import com.ralsato.common_ui.selection.SelTextView;

public final class ItemVideoCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final SelTextView itemTag;

  @NonNull
  public final PreCutView preCutView;

  private ItemVideoCutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRoot,
      @NonNull SelTextView itemTag, @NonNull PreCutView preCutView) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.itemTag = itemTag;
    this.preCutView = preCutView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that root is the item layout itself; parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.item_tag;
      SelTextView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.preCutView;
      // Reached only when item_tag was found; if this lookup fails, id already holds
      // R.id.preCutView for the message.
      PreCutView preCutView = ViewBindings.findChildViewById(rootView, id);
      if (preCutView == null) {
        break missingId;
      }

      // The same LinearLayout is passed twice, as rootView and as itemRoot.
      return new ItemVideoCutBinding((LinearLayout) rootView, itemRoot, itemTag, preCutView);
    }
    // Resolves the failing ID to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
