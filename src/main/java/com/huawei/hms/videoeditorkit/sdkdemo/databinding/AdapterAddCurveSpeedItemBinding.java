/*
 * Wraps the adapter_add_curve_speed_item layout, whose root is a ConstraintLayout, and exposes six
 * of its children as typed final fields, including a ProgressBar, an ImageFilterView and a
 * LinearLayoutCompat. Control runs from either inflate overload into bind, and from bind into the
 * private constructor only after every child has been found. The fields are assigned once and
 * never change, so a binding stays tied to the one view tree it was built from. A layout missing
 * any of the six ids yields an exception from bind rather than an instance.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddCurveSpeedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemDownloadViewCurveSpeed;

  @NonNull
  public final ImageFilterView itemImageViewCurveSpeed;

  @NonNull
  public final TextView itemNameCurveSpeed;

  @NonNull
  public final ProgressBar itemProgressCurveSpeed;

  @NonNull
  public final View itemSelectViewCurveSpeed;

  @NonNull
  public final LinearLayoutCompat rlItemEditViewCurveSpeed;

  private AdapterAddCurveSpeedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemDownloadViewCurveSpeed,
      @NonNull ImageFilterView itemImageViewCurveSpeed, @NonNull TextView itemNameCurveSpeed,
      @NonNull ProgressBar itemProgressCurveSpeed, @NonNull View itemSelectViewCurveSpeed,
      @NonNull LinearLayoutCompat rlItemEditViewCurveSpeed) {
    this.rootView = rootView;
    this.itemDownloadViewCurveSpeed = itemDownloadViewCurveSpeed;
    this.itemImageViewCurveSpeed = itemImageViewCurveSpeed;
    this.itemNameCurveSpeed = itemNameCurveSpeed;
    this.itemProgressCurveSpeed = itemProgressCurveSpeed;
    this.itemSelectViewCurveSpeed = itemSelectViewCurveSpeed;
    this.rlItemEditViewCurveSpeed = rlItemEditViewCurveSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddCurveSpeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached: parent is null and attachToParent is false, so the result
    // is not in any view tree yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddCurveSpeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent's layout params while returning this layout's
    // own root, the view bind must receive.
    View root = inflater.inflate(R.layout.adapter_add_curve_speed_item, parent, false);
    // Callers passing true must supply a parent, as it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddCurveSpeedItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, and the first one that fails breaks out with id left at
    // that view's id, which the throw below reports.
    missingId: {
      id = R.id.item_download_view_curve_speed;
      ImageView itemDownloadViewCurveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadViewCurveSpeed == null) {
        break missingId;
      }

      id = R.id.item_image_view_curve_speed;
      ImageFilterView itemImageViewCurveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemImageViewCurveSpeed == null) {
        break missingId;
      }

      id = R.id.item_name_curve_speed;
      TextView itemNameCurveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemNameCurveSpeed == null) {
        break missingId;
      }

      id = R.id.item_progress_curve_speed;
      ProgressBar itemProgressCurveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemProgressCurveSpeed == null) {
        break missingId;
      }

      id = R.id.item_select_view_curve_speed;
      View itemSelectViewCurveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectViewCurveSpeed == null) {
        break missingId;
      }

      id = R.id.rl_item_edit_view_curve_speed;
      LinearLayoutCompat rlItemEditViewCurveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlItemEditViewCurveSpeed == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root passed to bind must be a
      // ConstraintLayout for this cast.
      return new AdapterAddCurveSpeedItemBinding((ConstraintLayout) rootView,
          itemDownloadViewCurveSpeed, itemImageViewCurveSpeed, itemNameCurveSpeed,
          itemProgressCurveSpeed, itemSelectViewCurveSpeed, rlItemEditViewCurveSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
