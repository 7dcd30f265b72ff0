/*
 * Base data-binding class for the activity_ai_drawing layout. It holds one final reference per
 * view and leaves filling them to the subclass constructor. It also offers static inflate and bind
 * entry points. The plain overloads pass DataBindingUtil's default component to the deprecated
 * ones. Those hand the layout id to ViewDataBinding, which builds the concrete binding.
 */
package com.ralsato.renlelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.renlelor.R;

/**
 * Abstract view fields for the activity_ai_drawing layout. ActivityPriviZoBindingImpl fills
 * them, and every field is non-null once the binding is built.
 */
public abstract class ActivityPriviZoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNavigationBar;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final MagicIndicator globalSwitchIndicator;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View switchController1;

  @NonNull
  public final View switchController2;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final ViewPager2 vp2Main;

  /**
   * Takes views already found in the inflated tree, in the order the subclass passes them.
   * _localFieldCount tells ViewDataBinding how many observable local fields it must track.
   */
  public ActivityPriviZoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clNavigationBar, FrameLayout flContainer,
      MagicIndicator globalSwitchIndicator, AppCompatImageView ivBack,
      ConstraintLayout rootLayout, View switchController1, View switchController2,
      AppCompatTextView tvSave, ViewPager2 vp2Main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNavigationBar = clNavigationBar;
    this.flContainer = flContainer;
    this.globalSwitchIndicator = globalSwitchIndicator;
    this.ivBack = ivBack;
    this.rootLayout = rootLayout;
    this.switchController1 = switchController1;
    this.switchController2 = switchController2;
    this.tvSave = tvSave;
    this.vp2Main = vp2Main;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root, so root may be null only when
   * not attaching.
   */
  @NonNull
  public static ActivityPriviZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPriviZoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view that was inflated from activity_ai_drawing; other layouts do not yield this
   * binding.
   */
  public static ActivityPriviZoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPriviZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which XML this binding expects. Renaming activity_ai_drawing means
    // changing it here and in the other two deprecated overloads.
    return ViewDataBinding.<ActivityPriviZoBinding>inflateInternal(inflater, R.layout.activity_ai_drawing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPriviZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout params are not applied against any
    // container.
    return ViewDataBinding.<ActivityPriviZoBinding>inflateInternal(inflater, R.layout.activity_ai_drawing, null, false, component);
  }

  @Deprecated
  public static ActivityPriviZoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this layout's binding type for the given id.
    return (ActivityPriviZoBinding)bind(component, view, R.layout.activity_ai_drawing);
  }
}
