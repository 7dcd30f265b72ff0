/*
 * Holds typed references to the views of the include_filter_seek_bar layout (one transform button
 * and four text seek bars) and offers static ways to obtain them. The bind and inflate overloads
 * with fewer arguments fill in DataBindingUtil's default component. They then fall through to the
 * deprecated overload that takes the component explicitly. That overload hands the layout id to
 * the ViewDataBinding base and casts the result.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public abstract class IncludeFilterSeekBarBinding extends ViewDataBinding {
  @NonNull
  public final SelImageView btnTransform;

  @NonNull
  public final TextSeekBar sbVal1;

  @NonNull
  public final TextSeekBar sbVal2;

  @NonNull
  public final TextSeekBar sbVal3;

  @NonNull
  public final TextSeekBar sbVal4;

  /**
   * Takes views already resolved by a subclass. The base constructor receives the root and the
   * count of observed local fields before the final view fields are assigned.
   */
  public IncludeFilterSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelImageView btnTransform, TextSeekBar sbVal1, TextSeekBar sbVal2, TextSeekBar sbVal3,
      TextSeekBar sbVal4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTransform = btnTransform;
    this.sbVal1 = sbVal1;
    this.sbVal2 = sbVal2;
    this.sbVal3 = sbVal3;
    this.sbVal4 = sbVal4;
  }

  public static IncludeFilterSeekBarBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeFilterSeekBarBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    return (IncludeFilterSeekBarBinding)bind(component, view, R.layout.include_filter_seek_bar);
  }

  @NonNull
  public static IncludeFilterSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeFilterSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false yields a detached view, so the caller must add
    // the binding's root to a hierarchy itself.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static IncludeFilterSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeFilterSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncludeFilterSeekBarBinding)inflateInternal(inflater, R.layout.include_filter_seek_bar, root, attachToRoot, component);
  }
}
