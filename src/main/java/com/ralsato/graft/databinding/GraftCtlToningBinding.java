/*
 * Abstract binding for the graft_ctl_toning layout that exposes its compare image, toning seek bar
 * and ViewPager2, with static factories that inflate or bind that layout through the data binding
 * library.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.simple.SimpleSeekBar;
import com.ralsato.graft.R;

public abstract class GraftCtlToningBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCompare;
  @NonNull
  public final SimpleSeekBar seekBarToning;
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views passed by the concrete subclass; the pager argument vp2 is kept in viewPager.
   */
  public GraftCtlToningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCompare, SimpleSeekBar seekBarToning, ViewPager2 vp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCompare = ivCompare;
    this.seekBarToning = seekBarToning;
    this.viewPager = vp2;
  }

  /**
   * Binds an already inflated view using DataBindingUtil's default component.
   */
  @SuppressWarnings("unchecked")
  public static GraftCtlToningBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the new root to the parent, false only uses the
   * parent for layout parameters.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static GraftCtlToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every bind path ends here, fixing the layout id to graft_ctl_toning before casting the result.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static GraftCtlToningBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (GraftCtlToningBinding) bind(component, view, R.layout.graft_ctl_toning);
  }

  /**
   * All inflate overloads funnel into inflateInternal with the same layout id.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static GraftCtlToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.graft_ctl_toning, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to add the root view.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static GraftCtlToningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static GraftCtlToningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GraftCtlToningBinding) inflateInternal(inflater,
        R.layout.graft_ctl_toning,
        null, false, component);
  }
}
