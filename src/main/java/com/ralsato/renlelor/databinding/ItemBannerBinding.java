/*
 * View binding for item_banner. inflate builds the tree, then bind finds two required children,
 * civ_item and then tv_same. It wraps them with the ConstraintLayout root. If either is missing,
 * bind throws NullPointerException naming the first one not found.
 */
package com.ralsato.renlelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.renlelor.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardImageView civItem;

  @NonNull
  public final TextView tvSame;

  public ItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull CardImageView civItem,
      @NonNull TextView tvSame) {
    this.rootView = rootView;
    this.civItem = civItem;
    this.tvSame = tvSame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out to the shared error path below. At that point id names the view
    // that was missing.
    missingId: {
      id = R.id.civ_item;
      CardImageView civItem = ViewBindings.findChildViewById(rootView, id);
      if (civItem == null) {
        break missingId;
      }

      id = R.id.tv_same;
      TextView tvSame = ViewBindings.findChildViewById(rootView, id);
      if (tvSame == null) {
        break missingId;
      }

      // Casting the root assumes item_banner's top view is a ConstraintLayout.
      return new ItemBannerBinding((ConstraintLayout) rootView, civItem, tvSame);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
