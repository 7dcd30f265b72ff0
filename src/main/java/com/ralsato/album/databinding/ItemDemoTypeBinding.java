/*
 * Holds typed references to the item_demo_type layout: a ConstraintLayout root with one
 * SelTextView. inflate builds the layout and passes it to bind, which looks the text view up by id
 * and throws a NullPointerException naming the id if it is absent.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.album.R;
import com.ralsato.common_ui.selection.SelTextView;

public final class ItemDemoTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelTextView stvItemTypeName;

  public ItemDemoTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelTextView stvItemTypeName) {
    this.rootView = rootView;
    this.stvItemTypeName = stvItemTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDemoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects; attachment
    // happens by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_demo_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemoTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stv_item_type_name;
      SelTextView stvItemTypeName = ViewBindings.findChildViewById(rootView, id);
      if (stvItemTypeName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ItemDemoTypeBinding((ConstraintLayout) rootView, stvItemTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
