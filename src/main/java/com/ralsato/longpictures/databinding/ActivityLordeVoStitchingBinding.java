/*
 * Holds typed references to the two views of the stitching screen layout: the root
 * ConstraintLayout and the FrameLayout container. It also offers the static ways to create them.
 * Every inflate overload funnels into the four-argument one, which inflates
 * R.layout.activity_long_picture_stitching through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a view already inflated from that layout. The concrete subclass fills both fields
 * once, from its constructor.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

/**
 * Typed view holder for R.layout.activity_long_picture_stitching.
 */
public abstract class ActivityLordeVoStitchingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * Both fields are final and set only here, so a binding keeps the same two view objects for its
   * whole life; the argument order must match what the subclass passes from its mapped array.
   */
  protected ActivityLordeVoStitchingBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.container = container;
  }

  @NonNull
  public static ActivityLordeVoStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLordeVoStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLordeVoStitchingBinding>inflateInternal(inflater, R.layout.activity_long_picture_stitching, root, attachToRoot, component);
  }

  /**
   * No parent is given and attachToRoot is false, so the caller must add the returned root view to
   * a container itself.
   */
  @NonNull
  public static ActivityLordeVoStitchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLordeVoStitchingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLordeVoStitchingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLordeVoStitchingBinding)bind(component, view, R.layout.activity_long_picture_stitching);
  }
}
