/*
 * Declares the fifteen typed view references of the pager material screen and the static factories
 * that inflate or bind the fragment_pager_material layout. The views include its motion root,
 * search bar, search history area, indicator, chips and content containers. Each factory without a
 * component argument forwards to a deprecated overload using DataBindingUtil's default component,
 * and the layout id passed to ViewDataBinding selects the concrete subclass. The fields are
 * assigned once in the constructor, so callers hold stable references for the binding's lifetime.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.layout.flow.TagFlowLayout;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.knockout.R;
import com.google.android.material.chip.ChipGroup;

public abstract class FragmentPagerMaterialBinding extends ViewDataBinding {
    /**
     * A plain View used as a background layer; the implementing class sets its color through a
     * dark-mode binding.
     */
    @NonNull
    public final View pagerBackground;
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final FrameLayout container;
    /**
     * A ConstraintLayout Group, so visibility set on it applies to all the views it references.
     */
    @NonNull
    public final Group groupHistory;
    @NonNull
    public final TagFlowLayout historyFlowLayout;
    @NonNull
    public final ImageView ivClearHistory;
    @NonNull
    public final MagicIndicator materialIndicator;
    @NonNull
    public final FrameLayout pagerContent;
    @NonNull
    public final MotionLayout rootLayout;
    @NonNull
    public final ConstraintLayout searchHistoryLayout;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final TextView tvHistory;
    @NonNull
    public final TextView tvSearchCancel;
    @NonNull
    public final View viewSearchDivider;
    @NonNull
    public final View viewStatusbar;

  /**
   * Arguments are taken in the order the implementing class casts them from its bindings array, so
   * adding a view means changing both constructors together.
   */
  public FragmentPagerMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View pagerBackground, ChipGroup chipGroup, FrameLayout container, Group groupHistory,
      TagFlowLayout historyFlowLayout, ImageView ivClearHistory,
      MagicIndicator materialIndicator, FrameLayout pagerContent,
      MotionLayout rootLayout, ConstraintLayout searchHistoryLayout,
      SearchView searchView, TextView tvHistory, TextView tvSearchCancel,
      View viewSearchDivider, View viewStatusbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagerBackground = pagerBackground;
    this.chipGroup = chipGroup;
    this.container = container;
    this.groupHistory = groupHistory;
    this.historyFlowLayout = historyFlowLayout;
    this.ivClearHistory = ivClearHistory;
    this.materialIndicator = materialIndicator;
    this.pagerContent = pagerContent;
    this.rootLayout = rootLayout;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchView = searchView;
    this.tvHistory = tvHistory;
    this.tvSearchCancel = tvSearchCancel;
    this.viewSearchDivider = viewSearchDivider;
    this.viewStatusbar = viewStatusbar;
  }

  public static FragmentPagerMaterialBinding bind(@NonNull View view) {
    // Example: bind(view) becomes bind(view, defaultComponent), which asks ViewDataBinding for the
    // binding of fragment_pager_material rooted at view.
    return bind(view, DataBindingUtil.getDefaultComponent());
}
  @NonNull
  public static FragmentPagerMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
  @Deprecated
  public static FragmentPagerMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPagerMaterialBinding) ViewDataBinding.bind(component, view, R.layout.fragment_pager_material);
}
  @Deprecated
  @NonNull
  public static FragmentPagerMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPagerMaterialBinding>inflateInternal(inflater, R.layout.fragment_pager_material, root, attachToRoot, component);
}
  @NonNull
  public static FragmentPagerMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
  @Deprecated
  @NonNull
  public static FragmentPagerMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag give an unattached root with no parent layout params.
    return ViewDataBinding.<FragmentPagerMaterialBinding>inflateInternal(inflater, R.layout.fragment_pager_material, null, false, component);
}
}
