/*
 * Declares the typed fields of the photograph picture layout and its static inflate and bind
 * methods. Besides plain views, it exposes a CameraX PreviewView, a ConstraintLayout Group, a
 * nested PhotographHeadViewBinding for the head section, and a ViewStubProxy for a stub. Callers
 * reach the head's views through headBinding, and the stub's content only after the stub is
 * inflated. Every entry point goes through ViewDataBinding with R.layout.photograph_picture_view.
 * The overloads without a component use DataBindingUtil's default.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.cutoff.CutoffView;

public abstract class PhotographPictureViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView determine;

  /**
   * A ConstraintLayout Group sets its visibility on every view it references, so toggling it shows
   * or hides those views together.
   */
  @NonNull
  public final Group groupComplete;

  /**
   * The binding of the included head layout. Its views, such as back or flash, are reached as
   * headBinding.back rather than as fields of this class.
   */
  @NonNull
  public final PhotographHeadViewBinding headBinding;

  /**
   * Wraps a ViewStub. The stub's view and binding exist only once it has been inflated, so check
   * isInflated before using them.
   */
  @NonNull
  public final ViewStubProxy cutOffLayout;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final ImageView photograph;

  /**
   * The CameraX view that displays camera frames once a Preview use case is given its surface
   * provider.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView remake;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView determineText;

  @NonNull
  public final TextView remakeText;

  @NonNull
  public final CutoffView cutoffView;

  /**
   * Assigns fields in parameter order. Several ImageView and TextView parameters share a type, so
   * a misordered call still compiles.
   */
  public PhotographPictureViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView determine, Group groupComplete,
      PhotographHeadViewBinding headBinding, ViewStubProxy cutOffLayout, ImageView photoPreview,
      ImageView photograph, PreviewView previewView, ImageView remake,
      ConstraintLayout rootLayout, TextView determineText, TextView remakeText,
      CutoffView cutoffView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.determine = determine;
    this.groupComplete = groupComplete;
    this.headBinding = headBinding;
    this.cutOffLayout = cutOffLayout;
    this.photoPreview = photoPreview;
    this.photograph = photograph;
    this.previewView = previewView;
    this.remake = remake;
    this.rootLayout = rootLayout;
    this.determineText = determineText;
    this.remakeText = remakeText;
    this.cutoffView = cutoffView;
  }

  @NonNull
  public static PhotographPictureViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then goes on to the overload that takes one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotographPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the result is detached.
    return ViewDataBinding.<PhotographPictureViewBinding>inflateInternal(inflater, R.layout.photograph_picture_view, null, false, component);
  }

  @NonNull
  public static PhotographPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotographPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root must be non-null and receives the inflated view. Otherwise root
    // only supplies layout params.
    return ViewDataBinding.<PhotographPictureViewBinding>inflateInternal(inflater, R.layout.photograph_picture_view, root, attachToRoot, component);
  }

  public static PhotographPictureViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotographPictureViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built, so view is expected to be the root of a
    // photograph_picture_view layout.
    return (PhotographPictureViewBinding)bind(component, view, R.layout.photograph_picture_view);
  }
}
