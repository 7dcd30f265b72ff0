/*
 * Holds typed references to the four views of the adapter_add_filter_exclusive_head layout: an
 * ImageView, two LinearLayouts and a TextView under a ConstraintLayout root. The inflate overloads
 * produce the tree and pass its root to bind. bind fetches each view by id and constructs the
 * binding only once all are found.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddFilterExclusiveHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMarkPosition;

  @NonNull
  public final LinearLayout rlAdd;

  @NonNull
  public final LinearLayout rlCancel;

  @NonNull
  public final TextView tvAdd;

  private AdapterAddFilterExclusiveHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMarkPosition, @NonNull LinearLayout rlAdd, @NonNull LinearLayout rlCancel,
      @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.ivMarkPosition = ivMarkPosition;
    this.rlAdd = rlAdd;
    this.rlCancel = rlCancel;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddFilterExclusiveHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach: nothing is attached and no container layout params are used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddFilterExclusiveHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root instead of parent depends on attachToRoot being false here; the
    // optional attach follows.
    View root = inflater.inflate(R.layout.adapter_add_filter_exclusive_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddFilterExclusiveHeadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookup order is iv_mark_position, rl_add, rl_cancel, tv_add; the first miss breaks here with
    // id set, so only that one id is reported even if later ones are also absent.
    missingId: {
      id = R.id.iv_mark_position;
      ImageView ivMarkPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkPosition == null) {
        break missingId;
      }

      id = R.id.rl_add;
      LinearLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.rl_cancel;
      LinearLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // Needs rootView to be a ConstraintLayout, or the cast throws.
      return new AdapterAddFilterExclusiveHeadBinding((ConstraintLayout) rootView, ivMarkPosition,
          rlAdd, rlCancel, tvAdd);
    }
    // The resource name of the unmatched id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
