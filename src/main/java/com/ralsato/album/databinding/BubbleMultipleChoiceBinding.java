/*
 * Exposes the two named views of the bubble_multiple_choice layout, cancel and message, plus the
 * static calls that inflate that layout or bind an existing view. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.bubble_multiple_choice.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

public abstract class BubbleMultipleChoiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView message;

  /**
   * No field holds the root here; the root view is reachable only through the base class's
   * getRoot().
   */
  public BubbleMultipleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancel, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.message = message;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only lends layout params.
   */
  @NonNull
  public static BubbleMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BubbleMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BubbleMultipleChoiceBinding>inflateInternal(inflater, R.layout.bubble_multiple_choice, root, attachToRoot, component);
  }

  @NonNull
  public static BubbleMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Detached inflate: null parent and no attach.
   */
  @Deprecated
  @NonNull
  public static BubbleMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BubbleMultipleChoiceBinding>inflateInternal(inflater, R.layout.bubble_multiple_choice, null, false, component);
  }

  public static BubbleMultipleChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BubbleMultipleChoiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (BubbleMultipleChoiceBinding)bind(component, view, R.layout.bubble_multiple_choice);
  }
}
