/*
 * Declares typed references to the effects panel's views: a LinearLayout filter range row, a
 * MagicIndicator, a MyViewPager, three IndicatorSeekBars and a TextRangeSeekbar. The static bind
 * and inflate methods create or attach a binding for R.layout.graft_ctl_effects. The overloads
 * without a component forward with DataBindingUtil's default component to the component-taking
 * versions, which delegate to ViewDataBinding. The constructor only assigns the views a subclass
 * passes in, keeping each under a final field.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.MyViewPager;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.R;

public abstract class GraftCtlEffectsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFilterRange;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final IndicatorSeekBar seekBarVal1;

  @NonNull
  public final IndicatorSeekBar seekBarVal2;

  @NonNull
  public final IndicatorSeekBar seekBarVal3;

  @NonNull
  public final TextRangeSeekbar rangeSeekBarVal4;

  @NonNull
  public final MyViewPager viewPagerFilter;

  /**
   * The subclass passes mapped array slots by position (3, 1, 4, 5, 6, 7, 2), so reordering these
   * parameters would assign views to the wrong fields.
   */
  public GraftCtlEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llFilterRange, MagicIndicator magicIndicator, IndicatorSeekBar seekBarVal1,
      IndicatorSeekBar seekBarVal2, IndicatorSeekBar seekBarVal3, TextRangeSeekbar rangeSeekBarVal4,
      MyViewPager viewPagerFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFilterRange = llFilterRange;
    this.magicIndicator = magicIndicator;
    this.seekBarVal1 = seekBarVal1;
    this.seekBarVal2 = seekBarVal2;
    this.seekBarVal3 = seekBarVal3;
    this.rangeSeekBarVal4 = rangeSeekBarVal4;
    this.viewPagerFilter = viewPagerFilter;
  }

  /**
   * Forwards with the default component to the two-argument bind.
   */
  public static GraftCtlEffectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlEffectsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from graft_ctl_effects.
    return (GraftCtlEffectsBinding) ViewDataBinding.bind(component, view, R.layout.graft_ctl_effects);
  }

  @Deprecated
  @NonNull
  public static GraftCtlEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one call; when attachToRoot is true the view is also added to root.
    return ViewDataBinding.<GraftCtlEffectsBinding>inflateInternal(inflater, R.layout.graft_ctl_effects, root, attachToRoot, component);
  }

  @NonNull
  public static GraftCtlEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the caller must attach the returned view itself and parent layout
    // params are not applied.
    return ViewDataBinding.<GraftCtlEffectsBinding>inflateInternal(inflater, R.layout.graft_ctl_effects, null, false, component);
  }
}
