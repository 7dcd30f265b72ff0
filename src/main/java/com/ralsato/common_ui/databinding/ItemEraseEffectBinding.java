/*
 * Plain view binding for item_erase_effect, holding its root ConstraintLayout, a SelImageView as
 * itemImage and a TextView as itemText. inflate creates the root and hands it to bind, which looks
 * up both children by id and throws a NullPointerException naming the first one it cannot find. No
 * data binding or dirty state is involved.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.selection.SelImageView;

public final class ItemEraseEffectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelImageView itemImage;

  @NonNull
  public final TextView itemText;

  public ItemEraseEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelImageView itemImg, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemImage = itemImg;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEraseEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root params are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEraseEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but never attaches here; the explicit addView
    // below does that, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_erase_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEraseEffectBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so on a break it names the view that is missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and falling through to
    // the exception below.
    missingId: {
      id = R.id.item_img;
      SelImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails here with a
      // ClassCastException.
      return new ItemEraseEffectBinding((ConstraintLayout) rootView, itemImg, itemText);
    }
    // Turns the failing id into its resource name for the message, for example the name of
    // item_text when only the image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
