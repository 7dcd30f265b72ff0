/*
 * Exposes the seven child views of the adapter_add_filter_item layout, among them a ProgressBar,
 * an ImageFilterView and a RelativeLayout, as typed final fields under a ConstraintLayout root.
 * Data flows one way: an inflate overload creates the views, bind resolves each required id
 * against that tree, and the private constructor stores the results. Because bind checks every id
 * before constructing, each field of a returned binding refers to an existing view. When any id is
 * absent, bind throws a NullPointerException naming it instead of returning.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearicom;

  @NonNull
  public final RelativeLayout flItemEditView;

  @NonNull
  public final ImageView itemDownloadView;

  @NonNull
  public final ImageFilterView itemImageView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ProgressBar itemProgress;

  @NonNull
  public final View itemSelectView;

  private AdapterAddFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearicom, @NonNull RelativeLayout flItemEditView,
      @NonNull ImageView itemDownloadView, @NonNull ImageFilterView itemImageView,
      @NonNull TextView itemName, @NonNull ProgressBar itemProgress,
      @NonNull View itemSelectView) {
    this.rootView = rootView;
    this.clearicom = clearicom;
    this.flItemEditView = flItemEditView;
    this.itemDownloadView = itemDownloadView;
    this.itemImageView = itemImageView;
    this.itemName = itemName;
    this.itemProgress = itemProgress;
    this.itemSelectView = itemSelectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the view itself, so it returns the item root that bind
    // expects.
    View root = inflater.inflate(R.layout.adapter_add_filter_item, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddFilterItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Seven lookups run in field order from clearicom to item_select_view, and the first null
    // breaks out with id left at that view's id. If item_progress is the only one absent, the five
    // earlier lookups succeed and the message names item_progress.
    missingId: {
      id = R.id.clearicom;
      ImageView clearicom = ViewBindings.findChildViewById(rootView, id);
      if (clearicom == null) {
        break missingId;
      }

      id = R.id.fl_item_edit_view;
      RelativeLayout flItemEditView = ViewBindings.findChildViewById(rootView, id);
      if (flItemEditView == null) {
        break missingId;
      }

      id = R.id.item_download_view;
      ImageView itemDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadView == null) {
        break missingId;
      }

      id = R.id.item_image_view;
      ImageFilterView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_progress;
      ProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemProgress == null) {
        break missingId;
      }

      id = R.id.item_select_view;
      View itemSelectView = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; other root types throw ClassCastException.
      return new AdapterAddFilterItemBinding((ConstraintLayout) rootView, clearicom,
          flItemEditView, itemDownloadView, itemImageView, itemName, itemProgress, itemSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
