/*
 * Declares the binding for the emergence tool's layout, with final references to the radius seek
 * bar and its label, a show-background switch and a prompt text, and no bindable variable. The
 * inflate overloads that take no component forward with DataBindingUtil's default component to
 * versions that inflate R.layout.ctl_emergence through inflateInternal. bind wraps a view of that
 * layout that is already inflated.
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

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.switchbtn.TextSwitch;
import com.ralsato.cutout.R;

public abstract class CtlEmergenceBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar radiusSeekBar;

  @NonNull
  public final TextSwitch showBgSwitch;

  @NonNull
  public final TextView emergencePromptText;

  @NonNull
  public final TextView radiusText;

  /**
   * Each view is supplied by the subclass after it has located the views in the inflated tree, and
   * the fields are final, so no view can be swapped after construction.
   */
  public CtlEmergenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar isbRadius, TextSwitch swShowBg, TextView tvEmergencePrompt,
      TextView tvRadius) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radiusSeekBar = isbRadius;
    this.showBgSwitch = swShowBg;
    this.emergencePromptText = tvEmergencePrompt;
    this.radiusText = tvRadius;
  }

  @NonNull
  public static CtlEmergenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CtlEmergenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CtlEmergenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ctl_emergence, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CtlEmergenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root stays detached until the
    // caller adds it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.ctl_emergence, null, false, component);
  }

  public static CtlEmergenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CtlEmergenceBinding bind(@NonNull View view, @Nullable Object component) {
    return (CtlEmergenceBinding)bind(component, view, R.layout.ctl_emergence);
  }
}
