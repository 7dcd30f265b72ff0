/*
 * Holds typed references to the nineteen views of the fragment_video_cut_shape layout, and offers
 * static factories that either inflate that layout or attach to a view tree that is already
 * inflated. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated counterpart. That
 * counterpart hands the layout resource to the ViewDataBinding helpers bind or inflateInternal and
 * casts the result. A subclass passes the views it has located into the constructor, so every
 * field is set once and stays final.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.widget.CutView;
import com.ralbenex.editvideo.widget.PathShapeView;
import com.ralbenex.editvideo.widget.VideoView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

/**
 * Abstract because the binding hooks such as executeBindings are left to a subclass; callers work
 * only with these fields and the static factories.
 */
public abstract class FragmentVideoCutShapeBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBackItem;

  @NonNull
  public final SelTextView btnCrop;

  @NonNull
  public final RelativeLayout btnCtlLayout;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final SelTextView btnShape;

  @NonNull
  public final SelImageView btnVideoPlay;

  @NonNull
  public final RecyclerView cutRecyclerView;

  @NonNull
  public final CutView cutView;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final ConstraintLayout playComponent;

  @NonNull
  public final ImageView save;

  @NonNull
  public final RecyclerView shapeItemView;

  @NonNull
  public final RecyclerView shapeRecyclerView;

  @NonNull
  public final PathShapeView shapeView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final VideoView videoView;

  /**
   * _localFieldCount tells the base class how many observable fields it must track. Each view
   * argument is stored in the field of the same name, in the order the parameters are declared.
   */
  public FragmentVideoCutShapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adBanner, Guideline bottomGuide, ImageView btnBack, ImageView btnBackItem,
      SelTextView btnCrop, RelativeLayout btnCtlLayout, ImageView btnRefresh, SelTextView btnShape,
      SelImageView btnVideoPlay, RecyclerView cutRecyclerView, CutView cutView,
      RelativeLayout headLayout, ConstraintLayout playComponent, ImageView save,
      RecyclerView shapeItemView, RecyclerView shapeRecyclerView, PathShapeView shapeView,
      TextView tvTip, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.bottomGuide = bottomGuide;
    this.btnBack = btnBack;
    this.btnBackItem = btnBackItem;
    this.btnCrop = btnCrop;
    this.btnCtlLayout = btnCtlLayout;
    this.btnRefresh = btnRefresh;
    this.btnShape = btnShape;
    this.btnVideoPlay = btnVideoPlay;
    this.cutRecyclerView = cutRecyclerView;
    this.cutView = cutView;
    this.headLayout = headLayout;
    this.playComponent = playComponent;
    this.save = save;
    this.shapeItemView = shapeItemView;
    this.shapeRecyclerView = shapeRecyclerView;
    this.shapeView = shapeView;
    this.tvTip = tvTip;
    this.videoView = videoView;
  }

  /**
   * Uses whatever component is registered on DataBindingUtil as the default, which may be null, so
   * any custom binding adapters set there also apply here.
   */
  public static FragmentVideoCutShapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoCutShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the view is added to it only when attachToRoot is true;
    // the work itself is done by inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoCutShapeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds or creates the binding for this view under this layout id; the cast
    // relies on that layout mapping to this class.
    return (FragmentVideoCutShapeBinding)bind(component, view, R.layout.fragment_video_cut_shape);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoCutShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout resource explicitly, so this class always inflates
    // fragment_video_cut_shape whatever the caller's component is.
    return (FragmentVideoCutShapeBinding)inflateInternal(inflater, R.layout.fragment_video_cut_shape, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoCutShapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root carries no layout parameters
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoCutShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the new view detached; the caller must add getRoot() to a hierarchy
    // itself.
    return (FragmentVideoCutShapeBinding)inflateInternal(inflater, R.layout.fragment_video_cut_shape, null, false, component);
  }
}
