/*
 * Defines the abstract binding for the activity_edit_video_base layout, which holds a reference to
 * the layout's one LinearLayout as baseVideoEdit. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. Callers that
 * give no component get DataBindingUtil's default component. The object returned is the concrete
 * subclass that the data binding runtime pairs with that layout id.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.editvideo.R;

public abstract class ActivityEditVideoBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout baseVideoEdit;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the Impl subclass passes 0 because it
   * observes no fields.
   */
  public ActivityEditVideoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout baseVideoEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseVideoEdit = baseVideoEdit;
  }

  @NonNull
  public static ActivityEditVideoBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that uses the default component and creates a tree with no parent that is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditVideoBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditVideoBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is only used for layout params unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_video_base, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEditVideoBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent: root is fixed to null and attachToRoot to false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_video_base, null, false, component);
  }

  public static ActivityEditVideoBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditVideoBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the binding class from the layout id, so the cast holds only for views
    // inflated from activity_edit_video_base.
    return (ActivityEditVideoBaseBinding)bind(component, view, R.layout.activity_edit_video_base);
  }
}
