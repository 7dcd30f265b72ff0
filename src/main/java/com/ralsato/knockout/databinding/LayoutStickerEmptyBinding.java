/*
 * View binding for the empty-sticker placeholder: a relative layout root with an image view and a
 * text view. bind checks for the image first and then the text, so when both are absent the error
 * names the image id. inflate never attaches during inflation and instead calls addView when
 * attachToParent is true.
 */
package com.ralsato.knockout.databinding;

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

import com.ralsato.knockout.R;

public final class LayoutStickerEmptyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTv1;

  public LayoutStickerEmptyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyImg,
      @NonNull TextView emptyTv1) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyTv1 = emptyTv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true requires a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.layout_sticker_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickerEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error after the block reports the view that failed.
    missingId: {
      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_tv1;
      TextView emptyTv1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv1 == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a RelativeLayout or the cast
      // throws.
      return new LayoutStickerEmptyBinding((RelativeLayout) rootView, emptyImg, emptyTv1);
    }
    // A missing child fails with a NullPointerException that carries the resource name, rather
    // than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
