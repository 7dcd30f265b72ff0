/*
 * Exposes each view of the fragment_long_pictures_save layout as a typed final field, and offers
 * static entry points that either inflate that layout or attach to a copy of it that is already
 * inflated. Every entry point ends in a ViewDataBinding helper called with
 * R.layout.fragment_long_pictures_save, and the result is cast to this abstract type. The object a
 * caller receives is therefore a concrete subclass tied to that layout. The constructor sets the
 * fields once and nothing reassigns them, so callers can keep the references for as long as the
 * binding lives.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.longpictures.R;

public abstract class FragmentLongPicturesSaveBinding extends ViewDataBinding {
  /**
   * Every field here is annotated NonNull and is filled from the constructor argument of the same
   * name; the constructor does no null check, so the annotation holds only if the caller supplies
   * a view for each argument.
   */
  @NonNull
  public final AdBannerView adBannerViewOne;

  @NonNull
  public final AdBannerView adBannerViewTwo;

  @NonNull
  public final CardView adOne;

  @NonNull
  public final CardView adTwo;

  @NonNull
  public final View bgVip;

  @NonNull
  public final CheckBox cbNo;

  @NonNull
  public final CheckBox cbYes;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final ImageView ivVipFlag;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final RecyclerView rvRouting;

  @NonNull
  public final TextView sizeTip;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvContinueEditing;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMaximumPixel;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final AutoFitTextView tvSize;

  @NonNull
  public final AutoFitTextView tvSubscribe;

  @NonNull
  public final AutoFitTextView tvSubscribeContentOne;

  @NonNull
  public final AutoFitTextView tvSubscribeContentTwo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View underscore;

  /**
   * Subclasses pass the views by position, so the parameter order here must stay in step with the
   * slot list the subclass casts from; reordering parameters of the same type, such as the
   * TextViews, would silently swap fields.
   */
  public FragmentLongPicturesSaveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdBannerView adBannerViewOne, AdBannerView adBannerViewTwo,
      CardView adOne, CardView adTwo, View bgVip, CheckBox cbNo, CheckBox cbYes,
      ImageView ivAlbum, ImageView ivBack, ImageView ivShare, ImageView ivTriangle,
      ImageView ivVipFlag, LinearLayout llView, RecyclerView rvRouting, TextView sizeTip,
      TextView tvAlbum, TextView tvContinueEditing, TextView tvDelete, TextView tvMaximumPixel,
      TextView tvShare, AutoFitTextView tvSize, AutoFitTextView tvSubscribe,
      AutoFitTextView tvSubscribeContentOne, AutoFitTextView tvSubscribeContentTwo,
      TextView tvTitle, View underscore) {
    // _localFieldCount goes straight to ViewDataBinding as the number of observable local fields
    // to track; the subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adBannerViewOne = adBannerViewOne;
    this.adBannerViewTwo = adBannerViewTwo;
    this.adOne = adOne;
    this.adTwo = adTwo;
    this.bgVip = bgVip;
    this.cbNo = cbNo;
    this.cbYes = cbYes;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.ivTriangle = ivTriangle;
    this.ivVipFlag = ivVipFlag;
    this.llView = llView;
    this.rvRouting = rvRouting;
    this.sizeTip = sizeTip;
    this.tvAlbum = tvAlbum;
    this.tvContinueEditing = tvContinueEditing;
    this.tvDelete = tvDelete;
    this.tvMaximumPixel = tvMaximumPixel;
    this.tvShare = tvShare;
    this.tvSize = tvSize;
    this.tvSubscribe = tvSubscribe;
    this.tvSubscribeContentOne = tvSubscribeContentOne;
    this.tvSubscribeContentTwo = tvSubscribeContentTwo;
    this.tvTitle = tvTitle;
    this.underscore = underscore;
  }

  public static FragmentLongPicturesSaveBinding bind(@NonNull View view) {
    // The default component is a process-wide DataBindingUtil setting and is null unless one has
    // been set, so this overload behaves like calling the deprecated one with null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLongPicturesSaveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an already inflated view through ViewDataBinding, keyed by this
    // layout id; the cast assumes whatever comes back for that layout is a
    // FragmentLongPicturesSaveBinding.
    return (FragmentLongPicturesSaveBinding)bind(component, view, R.layout.fragment_long_pictures_save);
  }

  @NonNull
  public static FragmentLongPicturesSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same inflation as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLongPicturesSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Standard LayoutInflater rules apply: a non-null root supplies layout parameters, and
    // attachToRoot decides whether the inflated tree is also added to it.
    return (FragmentLongPicturesSaveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_long_pictures_save, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLongPicturesSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the two-argument overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLongPicturesSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root view gets no parent layout
    // parameters and stays detached until the caller adds it to a container.
    return (FragmentLongPicturesSaveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_long_pictures_save, null, false, component);
  }
}
