/*
 * Declares the abstract binding for help_me_layout, with nine final view fields that the
 * constructor sets once: a banner with a line indicator, back and background images, four tag
 * labels and a help button. The static inflate and bind helpers go through ViewDataBinding, which
 * builds the concrete binding for R.layout.help_me_layout and returns it cast to this type.
 * Helpers that take no component argument pass DataBindingUtil's default component.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

public abstract class HelpMeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final RoundLinesIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final SelTextView stvBtnHelpMe;

  @NonNull
  public final SelTextView stvTag1;

  @NonNull
  public final SelTextView stvTag2;

  @NonNull
  public final SelTextView stvTag3;

  @NonNull
  public final SelTextView stvTag4;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The view arguments
   * come, in this order, from the subclass constructor's bindings array.
   */
  public HelpMeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, RoundLinesIndicator indicator, ImageView ivBack, ImageView ivBg,
      SelTextView stvBtnHelpMe, SelTextView stvTag1, SelTextView stvTag2, SelTextView stvTag3,
      SelTextView stvTag4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.stvBtnHelpMe = stvBtnHelpMe;
    this.stvTag1 = stvTag1;
    this.stvTag2 = stvTag2;
    this.stvTag3 = stvTag3;
    this.stvTag4 = stvTag4;
  }

  @NonNull
  public static HelpMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers do not have to pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding, and the cast depends on that
    // binding being a subclass of this type. When attachToRoot is true, the inflated layout is
    // added to root.
    return ViewDataBinding.<HelpMeLayoutBinding>inflateInternal(inflater, R.layout.help_me_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HelpMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent, so the caller must attach the returned root view
    // itself.
    return ViewDataBinding.<HelpMeLayoutBinding>inflateInternal(inflater, R.layout.help_me_layout, null, false, component);
  }

  public static HelpMeLayoutBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, using the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpMeLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the framework which binding class to build for the given view.
    return (HelpMeLayoutBinding)bind(component, view, R.layout.help_me_layout);
  }
}
