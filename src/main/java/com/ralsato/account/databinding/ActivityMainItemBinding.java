/*
 * Wraps one inflated list item layout: a LinearLayout root holding two TextViews found by id.
 * inflate creates the view unattached, optionally adds it to the parent, and passes it to bind.
 * bind looks up each child in turn and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class ActivityMainItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView nameText;

  public ActivityMainItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView idText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.idText = idText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps root as the item's LinearLayout and
    // not the parent, which bind casts.
    View root = inflater.inflate(R.layout.activity_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched, so the message names exactly the missing view; for example, if tv_id is found but
    // tv_name is not, id equals R.id.tv_name at the throw.
    missingId: {
      // rootLayout is the root view itself, cast to LinearLayout, so rootView and rootLayout are
      // the same object.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.tv_id;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ActivityMainItemBinding((LinearLayout) rootView, rootLayout, idText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
