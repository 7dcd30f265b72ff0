/*
 * Declares the views of the video tutorial screen and the VideoTutorialBean they display, with
 * inflate and bind factories for R.layout.activity_video_tutorial. The concrete subclass passes
 * the located views to the constructor and implements setBean. setBean stores the bean in mBean
 * and schedules the text views to be refreshed from it, and getBean reads that field back.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;
import com.ralsato.material.v2.domain.bean.VideoTutorialBean;

import xyz.doikki.videoplayer.player.ExoVideoView;

public abstract class ActivityVideoTutorialBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView itemVideoCollect;

  @NonNull
  public final SelTextView itemVideoDesc;

  @NonNull
  public final SelTextView itemVideoTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ExoVideoView videoView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Last bean passed to setBean; while it is null, the bindings set null on the title, description
   * and collect count views.
   */
  @Bindable
  public VideoTutorialBean mBean;

  /**
   * The video view arrives as mVideoView and is stored in the videoView field.
   */
  public ActivityVideoTutorialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SelTextView itemVideoCollect, SelTextView itemVideoDesc,
      SelTextView itemVideoTitle, ImageView ivBack, ExoVideoView mVideoView,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemVideoCollect = itemVideoCollect;
    this.itemVideoDesc = itemVideoDesc;
    this.itemVideoTitle = itemVideoTitle;
    this.ivBack = ivBack;
    this.videoView = mVideoView;
    this.rootLayout = rootLayout;
  }

  /**
   * Set the bean through this method rather than the field, because the implementation also marks
   * the binding dirty and requests a rebind.
   */
  public abstract void setBean(@Nullable VideoTutorialBean bean);

  @Nullable
  public VideoTutorialBean getBean() {
    return mBean;
  }

  @NonNull
  public static ActivityVideoTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and builds the matching binding; with attachToRoot true and
    // a non-null root, the tree is added to root.
    return ViewDataBinding.<ActivityVideoTutorialBinding>inflateInternal(inflater, R.layout.activity_video_tutorial, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoTutorialBinding>inflateInternal(inflater, R.layout.activity_video_tutorial, null, false, component);
  }

  public static ActivityVideoTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.activity_video_tutorial.
    return (ActivityVideoTutorialBinding)bind(component, view, R.layout.activity_video_tutorial);
  }
}
