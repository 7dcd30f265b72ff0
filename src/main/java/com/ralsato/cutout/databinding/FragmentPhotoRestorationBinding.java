/*
 * Declares the typed view holder for the photo restoration fragment layout. It keeps final
 * references to the ad banner, the back, help and share icons, the PhotoRestorationView, and the
 * report and save text views, all supplied by a subclass constructor. No bindable variables are
 * declared. The static inflate and bind methods all route to R.layout.fragment_photo_restoration
 * and use DataBindingUtil's default component when none is given.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.ads.AdBannerView;
import com.ralsato.common_ui.photorestoration.PhotoRestorationView;
import com.ralsato.cutout.R;

public abstract class FragmentPhotoRestorationBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelpMe;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final PhotoRestorationView restorationView;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSave;

  /**
   * Stores the view references exactly as the subclass passes them in, in this parameter order.
   */
  public FragmentPhotoRestorationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdBannerView adBanner, ImageView ivBack, ImageView ivHelpMe,
      ImageView ivShare, PhotoRestorationView restorationView, TextView tvReport, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.ivBack = ivBack;
    this.ivHelpMe = ivHelpMe;
    this.ivShare = ivShare;
    this.restorationView = restorationView;
    this.tvReport = tvReport;
    this.tvSave = tvSave;
  }

  @NonNull
  public static FragmentPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_photo_restoration under the optional root and returns its binding typed as
    // this class.
    return ViewDataBinding.<FragmentPhotoRestorationBinding>inflateInternal(inflater, R.layout.fragment_photo_restoration, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoRestorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and leaves the view unattached.
    return ViewDataBinding.<FragmentPhotoRestorationBinding>inflateInternal(inflater, R.layout.fragment_photo_restoration, null, false, component);
  }

  public static FragmentPhotoRestorationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoRestorationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that has already been inflated from fragment_photo_restoration and casts the
    // result to this type.
    return (FragmentPhotoRestorationBinding)bind(component, view, R.layout.fragment_photo_restoration);
  }
}
