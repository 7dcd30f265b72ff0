/*
 * Exposes the views of the shadow control layout as typed fields: two RecyclerViews, a
 * ConstraintLayout Group, three IndicatorSeekBars and two TextViews. It also provides factories
 * that inflate or bind graft_ctl_shadow. The subclass maps the views and hands them to the
 * constructor, which only stores them. The short inflate and bind overloads supply
 * DataBindingUtil's default component and forward to the longer ones, which call ViewDataBinding
 * and cast the result to this type. Nothing here is bindable, so callers work with the views
 * directly.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.graft.R;

public abstract class GraftCtlShadowBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView controllerList;

  /**
   * A ConstraintLayout Group, so the views it references in the layout can be shown or hidden
   * together through this one field.
   */
  @NonNull
  public final Group graftGroupOffset;

  @NonNull
  public final IndicatorSeekBar isbGraftShadowCommonBar;

  @NonNull
  public final IndicatorSeekBar isbGraftShadowDirection;

  @NonNull
  public final IndicatorSeekBar isbGraftShadowDistance;

  @NonNull
  public final RecyclerView rvColors;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  public GraftCtlShadowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView controllerList, Group graftGroupOffset, IndicatorSeekBar isbGraftShadowCommonBar,
      IndicatorSeekBar isbGraftShadowDirection, IndicatorSeekBar isbGraftShadowDistance,
      RecyclerView rvColors, TextView textView2, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controllerList = controllerList;
    this.graftGroupOffset = graftGroupOffset;
    this.isbGraftShadowCommonBar = isbGraftShadowCommonBar;
    this.isbGraftShadowDirection = isbGraftShadowDirection;
    this.isbGraftShadowDistance = isbGraftShadowDistance;
    this.rvColors = rvColors;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @NonNull
  public static GraftCtlShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default binding component. When attachToParent is true, the inflated root
    // is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static GraftCtlShadowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GraftCtlShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (GraftCtlShadowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_shadow, parent, attachToParent, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static GraftCtlShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and unattached, so the caller adds the root view to a hierarchy.
    return (GraftCtlShadowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.graft_ctl_shadow, null, false, bindingComponent);
  }

  @Deprecated
  public static GraftCtlShadowBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view is the root of graft_ctl_shadow.
    return (GraftCtlShadowBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.graft_ctl_shadow);
  }
}
