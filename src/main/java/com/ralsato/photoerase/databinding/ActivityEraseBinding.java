/*
 * Typed holder for the views of the activity_erase layout and for its one bindable variable, the
 * EraseActivity. The class is abstract, and instances come from the inflate and bind overloads.
 * The inflate overloads go through ViewDataBinding.inflateInternal, and bind goes through
 * ViewDataBinding.bind with R.layout.activity_erase. DataBinderMapperImpl then checks the root tag
 * "layout/activity_erase_0" and creates ActivityEraseBindingImpl. That subclass supplies every
 * view to the constructor and implements setActivity, while getActivity only reads mActivity.
 */
package com.ralsato.photoerase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.photoerase.EraseActivity;
import com.ralsato.photoerase.EraseView;
import com.ralsato.photoerase.R;

public abstract class ActivityEraseBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final SelImageView backBar;

  @NonNull
  public final ConstraintLayout beautifyModeView;

  @NonNull
  public final ConstraintLayout clTextSelectedStatus;

  @NonNull
  public final SelImageView comparedBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView eraseFootListView;

  @NonNull
  public final ConstraintLayout eraseHead;

  @NonNull
  public final RecyclerView eraseModeListView;

  @NonNull
  public final ConstraintLayout eraseModeView;

  /**
   * A ConstraintLayout Group, so changing its visibility changes every view it references
   * together.
   */
  @NonNull
  public final Group eraseOperateGroup;

  @NonNull
  public final EraseView eraseView;

  @NonNull
  public final FrameLayout glContain;

  @NonNull
  public final IndicatorSeekBar isbSeekBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBeautifyBack;

  @NonNull
  public final ImageView ivBeautifyConfirm;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivTextSelectedStatus;

  @NonNull
  public final FrameLayout ok;

  @NonNull
  public final SelImageView redoBar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvEraseShapeList;

  @NonNull
  public final TextView saveBar;

  @NonNull
  public final View seekBarBg;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvBeautify;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTextSelectedStatus;

  @NonNull
  public final SelImageView undoBar;

  /**
   * Null until a value is bound, because the constructor never sets it; getActivity returns this
   * field as is.
   */
  @Bindable
  public EraseActivity mActivity;

  /**
   * Parameters follow the field order, which is alphabetical by view id, and each is stored
   * unchanged. _localFieldCount is passed straight to ViewDataBinding. A subclass's call must pass
   * the views in exactly this order.
   */
  public ActivityEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, SelImageView backBar, ConstraintLayout beautifyModeView,
      ConstraintLayout clTextSelectedStatus, SelImageView comparedBar, FrameLayout container,
      RecyclerView eraseFootListView, ConstraintLayout eraseHead, RecyclerView eraseModeListView,
      ConstraintLayout eraseModeView, Group eraseOperateGroup, EraseView eraseView,
      FrameLayout glContain, IndicatorSeekBar isbSeekBar, ImageView ivBack, ImageView ivBeautifyBack,
      ImageView ivBeautifyConfirm, ImageView ivConfirm, ImageView ivTextSelectedStatus,
      FrameLayout ok, SelImageView redoBar, ConstraintLayout rootView,
      RecyclerView rvEraseShapeList, TextView saveBar, View seekBarBg, TextView textView,
      TextView tvBeautify, TextView tvSize, TextView tvTextSelectedStatus, SelImageView undoBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.backBar = backBar;
    this.beautifyModeView = beautifyModeView;
    this.clTextSelectedStatus = clTextSelectedStatus;
    this.comparedBar = comparedBar;
    this.container = container;
    this.eraseFootListView = eraseFootListView;
    this.eraseHead = eraseHead;
    this.eraseModeListView = eraseModeListView;
    this.eraseModeView = eraseModeView;
    this.eraseOperateGroup = eraseOperateGroup;
    this.eraseView = eraseView;
    this.glContain = glContain;
    this.isbSeekBar = isbSeekBar;
    this.ivBack = ivBack;
    this.ivBeautifyBack = ivBeautifyBack;
    this.ivBeautifyConfirm = ivBeautifyConfirm;
    this.ivConfirm = ivConfirm;
    this.ivTextSelectedStatus = ivTextSelectedStatus;
    this.ok = ok;
    this.redoBar = redoBar;
    this.rootView = rootView;
    this.rvEraseShapeList = rvEraseShapeList;
    this.saveBar = saveBar;
    this.seekBarBg = seekBarBg;
    this.textView = textView;
    this.tvBeautify = tvBeautify;
    this.tvSize = tvSize;
    this.tvTextSelectedStatus = tvTextSelectedStatus;
    this.undoBar = undoBar;
  }

  public abstract void setActivity(@Nullable EraseActivity activity);

  @Nullable
  public EraseActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityEraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEraseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root gets no layout params from a container
    // until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing root null with attachToRoot false means the inflated view is the binding's root, and
    // the caller adds it to the hierarchy.
    return ViewDataBinding.<ActivityEraseBinding>inflateInternal(inflater, R.layout.activity_erase, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root, but the binding still wraps the
    // inflated layout's own root view, not root itself.
    return ViewDataBinding.<ActivityEraseBinding>inflateInternal(inflater, R.layout.activity_erase, root, attachToRoot, component);
  }

  public static ActivityEraseBinding bind(@NonNull View view) {
    // The view must be the inflated root of activity_erase. A missing tag throws RuntimeException,
    // and a tag other than "layout/activity_erase_0" throws IllegalArgumentException in
    // DataBinderMapperImpl.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEraseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEraseBinding)bind(component, view, R.layout.activity_erase);
  }
}
