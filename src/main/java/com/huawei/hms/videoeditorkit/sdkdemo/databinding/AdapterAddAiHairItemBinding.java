/*
 * Binds one inflated adapter_add_ai_hair_item layout, rooted at a ConstraintLayout, to typed
 * fields for its download icon, image, name, progress bar and selection view. The inflate
 * overloads produce the tree and delegate to bind, which can also be handed an existing view. bind
 * tries the five ids in a fixed order and stops at the first absent one. An instance therefore
 * exists only when all five views were found.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddAiHairItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemDownloadViewAiHair;

  @NonNull
  public final ImageView itemImageViewAiHair;

  @NonNull
  public final TextView itemNameAiHair;

  @NonNull
  public final ProgressBar itemProgressAiHair;

  @NonNull
  public final View itemSelectViewAiHair;

  /**
   * Private and reached only from bind. Each reference is stored once in a final field and never
   * replaced.
   */
  private AdapterAddAiHairItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemDownloadViewAiHair, @NonNull ImageView itemImageViewAiHair,
      @NonNull TextView itemNameAiHair, @NonNull ProgressBar itemProgressAiHair,
      @NonNull View itemSelectViewAiHair) {
    this.rootView = rootView;
    this.itemDownloadViewAiHair = itemDownloadViewAiHair;
    this.itemImageViewAiHair = itemImageViewAiHair;
    this.itemNameAiHair = itemNameAiHair;
    this.itemProgressAiHair = itemProgressAiHair;
    this.itemSelectViewAiHair = itemSelectViewAiHair;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddAiHairItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddAiHairItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true. Attaching happens through
    // addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_add_ai_hair_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddAiHairItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, so this one is checked first. If
      // several views are missing, this order decides which id appears in the exception.
      id = R.id.item_download_view_ai_hair;
      ImageView itemDownloadViewAiHair = ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadViewAiHair == null) {
        break missingId;
      }

      id = R.id.item_image_view_ai_hair;
      ImageView itemImageViewAiHair = ViewBindings.findChildViewById(rootView, id);
      if (itemImageViewAiHair == null) {
        break missingId;
      }

      id = R.id.item_name_ai_hair;
      TextView itemNameAiHair = ViewBindings.findChildViewById(rootView, id);
      if (itemNameAiHair == null) {
        break missingId;
      }

      id = R.id.item_progress_ai_hair;
      // Typed as ProgressBar, so a view of an unrelated class under this id throws
      // ClassCastException on assignment instead of being treated as missing.
      ProgressBar itemProgressAiHair = ViewBindings.findChildViewById(rootView, id);
      if (itemProgressAiHair == null) {
        break missingId;
      }

      id = R.id.item_select_view_ai_hair;
      // Typed as plain View, so any view class under this id passes. Callers see only View methods
      // through the field.
      View itemSelectViewAiHair = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectViewAiHair == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views. The root cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new AdapterAddAiHairItemBinding((ConstraintLayout) rootView, itemDownloadViewAiHair,
          itemImageViewAiHair, itemNameAiHair, itemProgressAiHair, itemSelectViewAiHair);
    }
    // id holds the failing id from the last assignment before the break. getResourceName gives its
    // readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
