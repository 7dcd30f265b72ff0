/*
 * Binds the item_material_bottom_layout layout, whose LinearLayout root holds a single required
 * TextView. inflate creates the view tree and calls bind. bind finds the text view by id and
 * builds the binding, or throws a NullPointerException naming the id when the view is absent.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.album.R;

public final class ItemMaterialBottomLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvStickerFeedback;

  public ItemMaterialBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvStickerFeedback) {
    this.rootView = rootView;
    this.tvStickerFeedback = tvStickerFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_material_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialBottomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break can only mean tv_sticker_feedback is missing, so id always
    // names it in the exception below.
    missingId: {
      id = R.id.tv_sticker_feedback;
      TextView tvStickerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerFeedback == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout.
      return new ItemMaterialBottomLayoutBinding((LinearLayout) rootView, tvStickerFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
