/*
 * Binds the bessel_overview layout by inflating it directly into a required parent. The parent
 * then serves as the binding's root view, and a required ProgressBar is looked up beneath it.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class BesselOverviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar loadingView;

  private BesselOverviewBinding(@NonNull View rootView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BesselOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, because inflation here always attaches to it and there
    // is no parentless overload.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind is given parent,
    // not the returned view, and getRoot later returns that parent.
    inflater.inflate(R.layout.bessel_overview, parent);
    return bind(parent);
  }

  @NonNull
  public static BesselOverviewBinding bind(@NonNull View rootView) {
    int id = R.id.loading_view;
    ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
    if (loadingView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new BesselOverviewBinding(rootView, loadingView);
  }
}
