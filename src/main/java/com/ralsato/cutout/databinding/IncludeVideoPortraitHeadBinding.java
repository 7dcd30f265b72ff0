/*
 * Declares handles for the back and camera-switch image views of the include_video_portrait_head
 * layout, with static inflate and bind factories. The layout has no bound variables, so the class
 * holds only views. Each overload that lacks a component passes
 * DataBindingUtil.getDefaultComponent(), and all of them end in ViewDataBinding calls keyed by
 * this layout id.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

@SuppressWarnings("unchecked")
public abstract class IncludeVideoPortraitHeadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView cameraSwitchButton;

  /**
   * The subclass passes the two views cast from its id-mapped bindings array and 0 for
   * _localFieldCount, because nothing is observed.
   */
  public IncludeVideoPortraitHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivCameraSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = ivBack;
    this.cameraSwitchButton = ivCameraSwitch;
  }

  @NonNull
  public static IncludeVideoPortraitHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot pass through unchanged, with only the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeVideoPortraitHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeVideoPortraitHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag return a detached root view.
    return ViewDataBinding.<IncludeVideoPortraitHeadBinding>inflateInternal(inflater, R.layout.include_video_portrait_head, null, false, component);
  }

  @Deprecated
  @NonNull
  public static IncludeVideoPortraitHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeVideoPortraitHeadBinding>inflateInternal(inflater, R.layout.include_video_portrait_head, root, attachToRoot, component);
  }

  public static IncludeVideoPortraitHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeVideoPortraitHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup keyed by include_video_portrait_head, so view should be that
    // layout's root.
    return (IncludeVideoPortraitHeadBinding)bind(component, view, R.layout.include_video_portrait_head);
  }
}
