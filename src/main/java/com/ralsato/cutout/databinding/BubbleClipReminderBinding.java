/*
 * Gives typed access to the checkbox and the text of the clip reminder bubble layout, plus static
 * factories that inflate R.layout.bubble_clip_reminder or bind to a view already inflated from it.
 * Every path goes through ViewDataBinding helpers, and the concrete subclass passes the located
 * views to the constructor. The plain overloads use DataBindingUtil's default component, and the
 * deprecated ones take it as an argument.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public abstract class BubbleClipReminderBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cropCheckBox;

  @NonNull
  public final TextView cropText;

  /**
   * cbCrop and tvCrop follow the view ids cb_crop and tv_crop but are stored under the clearer
   * names cropCheckBox and cropText.
   */
  public BubbleClipReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCrop, TextView tvCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropCheckBox = cbCrop;
    this.cropText = tvCrop;
  }

  @NonNull
  public static BubbleClipReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BubbleClipReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BubbleClipReminderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bubble_clip_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static BubbleClipReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BubbleClipReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root itself.
    return (BubbleClipReminderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bubble_clip_reminder, null, false, component);
  }

  public static BubbleClipReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BubbleClipReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from bubble_clip_reminder; the cast holds because
    // that layout maps to this binding type.
    return (BubbleClipReminderBinding)bind(component, view, R.layout.bubble_clip_reminder);
  }
}
