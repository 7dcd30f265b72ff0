/*
 * Holds typed handles to three views of R.layout.graft_item_change_iamge (cardImageView,
 * layoutImage, loading) and provides static factories. The inflate overloads reach
 * ViewDataBinding.inflateInternal with either a supplied component or the default DataBindingUtil
 * component. The bind overloads attach to an already inflated view. No bindable variable is
 * declared, so instances carry view references only.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;
import com.ralsato.graft.R;

public abstract class GraftItemChangeIamgeBinding extends ViewDataBinding {
  @NonNull
  public final CardImageView cardImageView;

  @NonNull
  public final ShimmerConstraintLayout layoutImage;

  @NonNull
  public final SpinKitView loading;

  /**
   * The view fields are final and set only here; the subclass passes them in from its mapped
   * bindings array.
   */
  public GraftItemChangeIamgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardImageView cardImageView, ShimmerConstraintLayout layoutImage, SpinKitView loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImageView = cardImageView;
    this.layoutImage = layoutImage;
    this.loading = loading;
  }

  @NonNull
  public static GraftItemChangeIamgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // First step of a two-step chain: this overload adds the default component, then the
    // deprecated four-argument form inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftItemChangeIamgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the parentless overload, so the view is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftItemChangeIamgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view.
    return ViewDataBinding.<GraftItemChangeIamgeBinding>inflateInternal(inflater, R.layout.graft_item_change_iamge, null, false, component);
  }

  @NonNull
  @Deprecated
  public static GraftItemChangeIamgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot go straight to inflateInternal together with this layout
    // id.
    return ViewDataBinding.<GraftItemChangeIamgeBinding>inflateInternal(inflater, R.layout.graft_item_change_iamge, root, attachToRoot, component);
  }

  public static GraftItemChangeIamgeBinding bind(@NonNull View view) {
    // Adds the default component; the base bind(component, view, layoutId) does the lookup and the
    // result is cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftItemChangeIamgeBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftItemChangeIamgeBinding)bind(component, view, R.layout.graft_item_change_iamge);
  }
}
