/*
 * Declares typed references to the edge-feathering panel's views: an IndicatorSeekBar and two
 * SelTextViews. It also provides static entry points that either bind an already inflated view or
 * inflate R.layout.graft_ctl_edge_feathering. The overloads without a component fill in
 * DataBindingUtil's default component and forward to the component-taking versions, which hand the
 * layout id to ViewDataBinding. The constructor only stores the views that a subclass has
 * extracted and passes the local field count through.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;

public abstract class GraftCtlEdgeFeatheringBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar seekBarGraftRadius;

  @NonNull
  public final SelTextView tagText;

  @NonNull
  public final SelTextView titleText;

  /**
   * The subclass supplies these views in this order after mapping them from the layout, so the
   * order of the parameters must match the order its call uses.
   */
  public GraftCtlEdgeFeatheringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar seekBarGraftRadius, SelTextView tagText, SelTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBarGraftRadius = seekBarGraftRadius;
    this.tagText = tagText;
    this.titleText = titleText;
  }

  public static GraftCtlEdgeFeatheringBinding bind(@NonNull View view) {
    // Forwards with the default component to the deprecated two-argument bind below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftCtlEdgeFeatheringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlEdgeFeatheringBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view passed in must come from
    // graft_ctl_edge_feathering.
    return (GraftCtlEdgeFeatheringBinding) ViewDataBinding.bind(component, view, R.layout.graft_ctl_edge_feathering);
  }

  @Deprecated
  @NonNull
  public static GraftCtlEdgeFeatheringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step; with attachToRoot true the new view is added
    // to root.
    return ViewDataBinding.<GraftCtlEdgeFeatheringBinding>inflateInternal(inflater, R.layout.graft_ctl_edge_feathering, root, attachToRoot, component);
  }

  @NonNull
  public static GraftCtlEdgeFeatheringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlEdgeFeatheringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, layout params from a parent are not applied, and the
    // caller must add the returned root view itself.
    return ViewDataBinding.<GraftCtlEdgeFeatheringBinding>inflateInternal(inflater, R.layout.graft_ctl_edge_feathering, null, false, component);
  }
}
