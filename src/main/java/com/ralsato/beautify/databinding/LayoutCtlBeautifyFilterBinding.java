/*
 * Declares the filter controller binding type. Its final fields, the views and the binding of the
 * included bottom layout, are set once by a subclass constructor. The static inflate and bind
 * overloads all resolve to the single resource R.layout.layout_ctl_beautify_filter and differ only
 * in parent, attach flag and binding component. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() and then delegate to the longer ones.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.beautify.R;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;

public abstract class LayoutCtlBeautifyFilterBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar beautifySeekBar;

  @NonNull
  public final ConstraintLayout clBeautifyControllerWrapper;

  /**
   * This is a nested binding, not a view; the bottom layout's own views are reached through it.
   */
  @NonNull
  public final LayoutCtlBeautifyCommonBottomBinding incBottom;

  @NonNull
  public final ImageView ivBeautifyControllerCompare;

  @NonNull
  public final ImageView ivBeautifyControllerRedo;

  @NonNull
  public final ImageView ivBeautifyControllerUndo;

  @NonNull
  public final CardConstraintLayout ivBeautifyFilterResult;

  @NonNull
  public final RecyclerView rvBeautifyFilter;

  @NonNull
  public final RecyclerView rvFilterName;

  /**
   * It receives views the subclass has already cast from the bindings array; _localFieldCount
   * sizes the library's table of observed fields.
   */
  public LayoutCtlBeautifyFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IndicatorSeekBar beautifySeekBar,
      ConstraintLayout clBeautifyControllerWrapper,
      LayoutCtlBeautifyCommonBottomBinding incBottom, ImageView ivBeautifyControllerCompare,
      ImageView ivBeautifyControllerRedo, ImageView ivBeautifyControllerUndo,
      CardConstraintLayout ivBeautifyFilterResult, RecyclerView rvBeautifyFilter,
      RecyclerView rvFilterName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautifySeekBar = beautifySeekBar;
    this.clBeautifyControllerWrapper = clBeautifyControllerWrapper;
    this.incBottom = incBottom;
    this.ivBeautifyControllerCompare = ivBeautifyControllerCompare;
    this.ivBeautifyControllerRedo = ivBeautifyControllerRedo;
    this.ivBeautifyControllerUndo = ivBeautifyControllerUndo;
    this.ivBeautifyFilterResult = ivBeautifyFilterResult;
    this.rvBeautifyFilter = rvBeautifyFilter;
    this.rvFilterName = rvFilterName;
  }

  @NonNull
  public static LayoutCtlBeautifyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // It passes the default component to the four-argument form, so both paths end in the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCtlBeautifyFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // It inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it; root and
    // attachToRoot mean the same as in LayoutInflater.inflate.
    return ViewDataBinding.<LayoutCtlBeautifyFilterBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_filter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutCtlBeautifyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCtlBeautifyFilterBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_filter, null, false, component);
  }

  public static LayoutCtlBeautifyFilterBinding bind(@NonNull View view) {
    // Use this for a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCtlBeautifyFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from layout_ctl_beautify_filter; passing that
    // layout id lets the library pick the matching binding class.
    return (LayoutCtlBeautifyFilterBinding)ViewDataBinding.bind(component, view, R.layout.layout_ctl_beautify_filter);
  }
}
