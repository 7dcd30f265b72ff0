/*
 * Declares the binding type for the template pager layout. It holds typed references to the
 * layout's views, including the nested binding of the included gallery header, and offers static
 * inflate and bind entry points. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.pager_template, and bind goes through the base bind with the same layout id. The
 * data binding library therefore picks the concrete subclass that is returned. The overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PagerTemplateBinding extends ViewDataBinding {
  /**
   * headerView is a nested binding, not a view; the header's own views are reached through it.
   */
  @NonNull
  public final LayoutGalleryHeaderBinding headerView;

  @NonNull
  public final ConstraintLayout levitateView;

  @NonNull
  public final SelTextView levitateViewLeftText;

  @NonNull
  public final SelTextView levitateViewRightText;

  @NonNull
  public final RecyclerView searchTemplateListView;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView templateListView;

  /**
   * The proxy wraps a ViewStub that has no views or binding until it is inflated, so check
   * getBinding or isInflated before using its contents.
   */
  @NonNull
  public final ViewStubProxy vStubEmpty;

  /** The same views under the names the template page uses. */
  public final ViewStubProxy emptyStub;
  public final SmartRefreshLayout refreshLayout;

  /**
   * _localFieldCount tells the base how many observable slots the subclass tracks;
   * PagerTemplateBindingImpl passes 1 for the header.
   */
  public PagerTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutGalleryHeaderBinding headerView, ConstraintLayout levitateView,
      SelTextView levitateViewLeftText, SelTextView levitateViewRightText,
      RecyclerView searchTemplateListView, SmartRefreshLayout srl, RecyclerView templateListView,
      ViewStubProxy vStubEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.levitateView = levitateView;
    this.levitateViewLeftText = levitateViewLeftText;
    this.levitateViewRightText = levitateViewRightText;
    this.searchTemplateListView = searchTemplateListView;
    this.srl = srl;
    this.templateListView = templateListView;
    this.vStubEmpty = vStubEmpty;
    // The aliases share references rather than holding copies, so emptyStub and vStubEmpty are one
    // proxy, and refreshLayout and srl are one view.
    this.emptyStub = vStubEmpty;
    this.refreshLayout = srl;
  }

  @NonNull
  public static PagerTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PagerTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PagerTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PagerTemplateBinding>inflateInternal(inflater, R.layout.pager_template, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PagerTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PagerTemplateBinding>inflateInternal(inflater, R.layout.pager_template, null, false, component);
  }

  public static PagerTemplateBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; the result is cast to this type after binding against
    // the pager_template layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagerTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (PagerTemplateBinding)bind(component, view, R.layout.pager_template);
  }
}
