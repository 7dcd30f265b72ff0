/*
 * Gives typed access to the two text views of the reset reminder bubble layout, plus static
 * factories that inflate R.layout.bubble_reset_reminder or bind to a view already inflated from
 * it. Every path goes through ViewDataBinding helpers, and the concrete subclass passes the
 * located views to the constructor. The plain overloads use DataBindingUtil's default component,
 * and the deprecated ones take it as an argument.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public abstract class BubbleResetReminderBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView notPromptText;

  /**
   * content and notPrompt follow the view ids content and not_prompt and are stored as contentText
   * and notPromptText.
   */
  public BubbleResetReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, TextView notPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = content;
    this.notPromptText = notPrompt;
  }

  @NonNull
  public static BubbleResetReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BubbleResetReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BubbleResetReminderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bubble_reset_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static BubbleResetReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BubbleResetReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root itself.
    return (BubbleResetReminderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bubble_reset_reminder, null, false, component);
  }

  public static BubbleResetReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BubbleResetReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from bubble_reset_reminder; the cast holds because
    // that layout maps to this binding type.
    return (BubbleResetReminderBinding)bind(component, view, R.layout.bubble_reset_reminder);
  }
}
