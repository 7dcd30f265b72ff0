/*
 * Wraps the view_preview_beauty layout: a reset button and a RecyclerView list under a
 * RelativeLayout root. Both inflate overloads finish in bind, which looks up the two children by
 * id and throws with the resource name of the first one that is absent. Both fields are therefore
 * non-null in every instance.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * class of view preview beauty binding
 */
public final class ViewPreviewBeautyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBeautyReset;

  @NonNull
  public final RecyclerView previewBeautyList;

  private ViewPreviewBeautyBinding(
      @NonNull RelativeLayout rootView,
      @NonNull Button btnBeautyReset,
      @NonNull RecyclerView previewBeautyList
  ) {
    this.rootView = rootView;
    this.btnBeautyReset = btnBeautyReset;
    this.previewBeautyList = previewBeautyList;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller must attach getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviewBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only; attachment is done below when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_preview_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviewBeautyBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked before the list, so when both are missing the message names
    // btn_beauty_reset.
    missingId: {
      id = R.id.btn_beauty_reset;
      Button btnBeautyReset = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyReset == null) {
        break missingId;
      }

      id = R.id.preview_beauty_list;
      RecyclerView previewBeautyList = ViewBindings.findChildViewById(rootView, id);
      if (previewBeautyList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ViewPreviewBeautyBinding((RelativeLayout) rootView, btnBeautyReset,
          previewBeautyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
