/*
 * Declares the data-binding base for an HSL tone panel: a color list, three TextSeekBar2 controls,
 * and an included bottom title bar exposed as its own GraftLayoutBottomTitleBinding. The static
 * inflate and bind overloads all route to ViewDataBinding with graft_tone_hsl. Where no component
 * is given, they use DataBindingUtil's default.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.TextSeekBar2;
import com.ralsato.graft.R;

public abstract class GraftToneHslBinding extends ViewDataBinding {
  @NonNull
  public final GraftLayoutBottomTitleBinding includeBottomLayout;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final TextSeekBar2 tsbHue;

  @NonNull
  public final TextSeekBar2 tsbLighten;

  @NonNull
  public final TextSeekBar2 tsbSaturation;

  public GraftToneHslBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GraftLayoutBottomTitleBinding includeBottomLayout, RecyclerView rvColor,
      TextSeekBar2 tsbHue, TextSeekBar2 tsbLighten, TextSeekBar2 tsbSaturation) {
    // The implementation passes 1 here, because the included binding is its single observed field.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeBottomLayout = includeBottomLayout;
    this.rvColor = rvColor;
    this.tsbHue = tsbHue;
    this.tsbLighten = tsbLighten;
    this.tsbSaturation = tsbSaturation;
  }

  @NonNull
  public static GraftToneHslBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftToneHslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftToneHslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component explicitly; the others forward here with the
    // default component.
    return ViewDataBinding.<GraftToneHslBinding>inflateInternal(inflater, R.layout.graft_tone_hsl, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GraftToneHslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftToneHslBinding>inflateInternal(inflater, R.layout.graft_tone_hsl, null, false, component);
  }

  public static GraftToneHslBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftToneHslBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type for the graft_tone_hsl layout.
    return (GraftToneHslBinding)bind(component, view, R.layout.graft_tone_hsl);
  }
}
