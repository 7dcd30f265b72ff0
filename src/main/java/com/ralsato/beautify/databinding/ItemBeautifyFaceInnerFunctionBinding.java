/*
 * Keeps typed references to the views of the item_beautify_face_inner_function layout, so callers
 * do not have to look up ids repeatedly. Both inflate methods build the view tree and hand its
 * root to bind. bind looks up three required child views in a fixed order and passes them, with
 * the root, to the constructor. If any view is absent, bind throws rather than returning a partial
 * object, so every field is non-null after construction.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.beautify.R;
import com.ralsato.common_ui.selection.SelTextView;

public final class ItemBeautifyFaceInnerFunctionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBeautifyVip;

  @NonNull
  public final View point;

  @NonNull
  public final SelTextView tvcFaceInnerFunction;

  public ItemBeautifyFaceInnerFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBeautifyVip, @NonNull View point,
      @NonNull SelTextView tvcFaceInnerFunction) {
    this.rootView = rootView;
    this.ivBeautifyVip = ivBeautifyVip;
    this.point = point;
    this.tvcFaceInnerFunction = tvcFaceInnerFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeautifyFaceInnerFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeautifyFaceInnerFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the inflated view rather than parent. The explicit addView then
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.item_beautify_face_inner_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeautifyFaceInnerFunctionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first lookup that returns null. id still holds that
    // lookup's resource id, so the exception below names the first missing view.
    missingId: {
      id = R.id.iv_beautify_vip;
      ImageView ivBeautifyVip = ViewBindings.findChildViewById(rootView, id);
      if (ivBeautifyVip == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.tvc_face_inner_function;
      SelTextView tvcFaceInnerFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvcFaceInnerFunction == null) {
        break missingId;
      }

      return new ItemBeautifyFaceInnerFunctionBinding((ConstraintLayout) rootView, ivBeautifyVip,
          point, tvcFaceInnerFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
