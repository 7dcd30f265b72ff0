package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Data-binding base for pay_log_list_layout, exposing the root LinearLayout, the included
 * toolbar's binding and the recycler view.
 */
public abstract class PayLogListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final EasyRecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observed slots; the subclass passes 1, the toolbar binding.
   */
  public PayLogListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clRoot, ToolbarLayoutBinding includeToolbar, EasyRecyclerView rvMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = clRoot;
    this.toolbar = includeToolbar;
    this.recyclerView = rvMain;
  }

  /**
   * Delegates to the deprecated overload using the app-wide default DataBindingComponent.
   */
  public static PayLogListLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayLogListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * @param view The root View of the inflated layout.  Must not be {@code null}.
   * @param bindingComponent The binding component to be used, or null to use the default.
   * @return The binding for the view.
   */
  @Deprecated
  public static PayLogListLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the framework which binding to create for view; the result is cast to
    // this type.
    return (PayLogListLayoutBinding)bind(bindingComponent, view, R.layout.pay_log_list_layout);
  }

  /**
   * This version is deprecated.
   * @param inflater The LayoutInflater used to inflate the View.  Must not be {@code null}.
   * @param root The parent View.
   * @param attachToRoot A boolean indicating whether the inflated View should be attached to the 
   *     root View.
   * @param component The binding component to be used, or null to use the default.
   * @return The binding for the inflated View.
   */
  @Deprecated
  @NonNull
  public static PayLogListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate; inflation and binding happen in
    // one step.
    return (PayLogListLayoutBinding)inflateInternal(inflater, R.layout.pay_log_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PayLogListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * @param inflater - The LayoutInflater used to inflate the View.  Must not be {@code null}.
   * @param component The binding component to be used, or null to use the default.
   * @return The binding for the inflated View.
   */
  @Deprecated
  @NonNull
  public static PayLogListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout_ attributes on the root of the XML are not applied.
    return (PayLogListLayoutBinding)inflateInternal(inflater, R.layout.pay_log_list_layout, null, false, component);
  }

}
