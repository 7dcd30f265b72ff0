/*
 * Holds typed references to the views of the activity_funindividuation layout and exposes static
 * inflate and bind entry points for it. Overloads without a component forward to deprecated twins,
 * passing DataBindingUtil's default component. Those twins pass the layout id to ViewDataBinding,
 * which creates the concrete binding. The constructor takes the views in one fixed order and
 * stores three of them under two names each.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.funindividuation.R;

public abstract class ActivityFunindividuationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout albumContainer;

  @NonNull
  public final FrameLayout makingContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout startLayout;

  /**
   * Filled from the view whose layout id is textView4.
   */
  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final ViewPager2 mainPager;

  /** The layout-id names that FunIndividuationActivity reads, for the same views. */
  @NonNull
  public final ConstraintLayout stvStart;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager2 vp2Main;

  /**
   * Parameter names follow the layout ids and are renamed on assignment. stvStart, tvSkip and
   * vp2Main each land in two fields, so startLayout == stvStart, skipText == tvSkip and mainPager
   * == vp2Main for every instance. clRoot receives the layout's root, which the subclass passes
   * from slot 0.
   */
  public ActivityFunindividuationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, FrameLayout flContainerAlbum,
      FrameLayout flContainerMaking, ConstraintLayout stvStart, TextView textView4, TextView tvSkip,
      ViewPager2 vp2Main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumContainer = flContainerAlbum;
    this.makingContainer = flContainerMaking;
    this.rootLayout = clRoot;
    this.startLayout = stvStart;
    this.infoText = textView4;
    this.skipText = tvSkip;
    this.mainPager = vp2Main;
    this.stvStart = stvStart;
    this.tvSkip = tvSkip;
    this.vp2Main = vp2Main;
  }

  @NonNull
  public static ActivityFunindividuationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityFunindividuationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params apply.
    return ViewDataBinding.<ActivityFunindividuationBinding>inflateInternal(inflater, R.layout.activity_funindividuation, null, false, component);
  }

  @NonNull
  public static ActivityFunindividuationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityFunindividuationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFunindividuationBinding>inflateInternal(inflater, R.layout.activity_funindividuation, root, attachToRoot, component);
  }

  public static ActivityFunindividuationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityFunindividuationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_funindividuation.
    return (ActivityFunindividuationBinding)bind(component, view, R.layout.activity_funindividuation);
  }
}
