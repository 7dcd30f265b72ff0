/*
 * Binds the view_preview_topbar layout by inflating it straight into a caller's container and
 * treating that container as the root. There is no detached inflate: the layout must go into a
 * parent. bind then looks up a close button, the effect and switch containers, and a switch image
 * among the parent's descendants. getRoot therefore returns the parent itself, typed only as View.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * class of view preview top bar binding
 */
public final class ViewPreviewTopbarBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; when created through inflate, this is the parent, not a
   * view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final LinearLayout btnEffect;

  @NonNull
  public final LinearLayout btnSwitch;

  @NonNull
  public final ImageView ivSwitch;

  private ViewPreviewTopbarBinding(
      @NonNull View rootView,
      @NonNull Button btnClose,
      @NonNull LinearLayout btnEffect,
      @NonNull LinearLayout btnSwitch,
      @NonNull ImageView ivSwitch
  ) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEffect = btnEffect;
    this.btnSwitch = btnSwitch;
    this.ivSwitch = ivSwitch;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a message
    // before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent at once; its return value
    // is not needed because bind runs on parent.
    inflater.inflate(R.layout.view_preview_topbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPreviewTopbarBinding bind(@NonNull View rootView) {
    int id;
    // Because the search covers all of parent's descendants, a view elsewhere in parent with a
    // matching id may be found before the inflated one.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_effect;
      LinearLayout btnEffect = ViewBindings.findChildViewById(rootView, id);
      if (btnEffect == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      LinearLayout btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      // No cast is applied, so bind accepts a root of any View type.
      return new ViewPreviewTopbarBinding(rootView, btnClose, btnEffect, btnSwitch, ivSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
