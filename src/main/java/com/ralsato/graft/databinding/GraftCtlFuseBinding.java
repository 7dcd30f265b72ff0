/*
 * Holds typed references to the nine views of the graft_ctl_fuse layout: a framed text switch,
 * three indicator seek bars and four text views. The static inflate overloads build a new view
 * tree from that layout, and bind attaches to a tree that already exists. The overloads without a
 * component pass DataBindingUtil's default component on to the overloads that take one. No data
 * variables are exposed, so callers work with the view fields directly.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.switchbtn.TextSwitch;
import com.ralsato.graft.R;

public abstract class GraftCtlFuseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout clTwFuseIfApply;
    @NonNull
    public final IndicatorSeekBar isbGraftFuseEdge;
    @NonNull
    public final IndicatorSeekBar isbGraftFuseExposure;
    @NonNull
    public final IndicatorSeekBar isbGraftFuseTone;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textViewFuse;
    @NonNull
    public final TextSwitch twFuseIfApply;

    /**
     * Receives views that the subclass has already located and stores them as final fields, so
     * each field refers to one view for the binding's whole life. _localFieldCount tells the base
     * class how many observable slots to reserve.
     */
    public GraftCtlFuseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout clTwFuseIfApply, IndicatorSeekBar isbGraftFuseEdge,
        IndicatorSeekBar isbGraftFuseExposure, IndicatorSeekBar isbGraftFuseTone,
        TextView textView2, TextView textView3, TextView textView4, TextView textViewFuse,
        TextSwitch twFuseIfApply) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clTwFuseIfApply = clTwFuseIfApply;
        this.isbGraftFuseEdge = isbGraftFuseEdge;
        this.isbGraftFuseExposure = isbGraftFuseExposure;
        this.isbGraftFuseTone = isbGraftFuseTone;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textViewFuse = textViewFuse;
        this.twFuseIfApply = twFuseIfApply;
    }

  @NonNull
  public static GraftCtlFuseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload, so both forms produce the same tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlFuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the returned root is detached and the
    // layout's root layout parameters are not resolved against any container.
    return ViewDataBinding.<GraftCtlFuseBinding>inflateInternal(inflater, R.layout.graft_ctl_fuse, null, false, component);
  }

  @NonNull
  public static GraftCtlFuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlFuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // With a non-null root and attachToParent true, the new tree is added to root; with false,
    // root only supplies layout parameters.
    return ViewDataBinding.<GraftCtlFuseBinding>inflateInternal(inflater, R.layout.graft_ctl_fuse, root, attachToParent, component);
  }

  public static GraftCtlFuseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlFuseBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds or creates the binding for the view from the layout id; the cast holds
    // because that id is this class's layout.
    return (GraftCtlFuseBinding)bind(component, view, R.layout.graft_ctl_fuse);
  }
}
