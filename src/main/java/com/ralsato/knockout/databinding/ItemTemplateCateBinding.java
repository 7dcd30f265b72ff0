/*
 * Declares the fields and factory methods for the item_template_cate data binding layout: two
 * SelTextViews, a ChildRecyclerView and a ConstraintLayout around the text. inflate and bind go
 * through the ViewDataBinding machinery with this layout's id, and the overloads without a
 * component use DataBindingUtil's default component. The constructor takes the views under one set
 * of names and stores them under another, with the list kept in two fields.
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

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;
import com.ralsato.knockout.pager.template.ChildRecyclerView;

public abstract class ItemTemplateCateBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView leftTextView;

  @NonNull
  public final SelTextView rightTextView;

  @NonNull
  public final ChildRecyclerView templateList;

  /** The same list under the name the category adapter uses. */
  public final ChildRecyclerView itemTemplateListView;

  @NonNull
  public final ConstraintLayout textLayout;

  /**
   * Parameter names do not match the fields: itemStvLeft becomes leftTextView, itemStvRight
   * becomes rightTextView, and templateAdapterItemTextLayout becomes textLayout; a caller must
   * pass the views in this order.
   */
  public ItemTemplateCateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView itemStvLeft, SelTextView itemStvRight, ChildRecyclerView itemTemplateListView,
      ConstraintLayout templateAdapterItemTextLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftTextView = itemStvLeft;
    this.rightTextView = itemStvRight;
    this.templateList = itemTemplateListView;
    // Both templateList and itemTemplateListView hold the same ChildRecyclerView argument.
    this.itemTemplateListView = itemTemplateListView;
    this.textLayout = templateAdapterItemTextLayout;
  }

  @NonNull
  public static ItemTemplateCateBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component may be null when none has been set on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemplateCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root has no container layout params and is not attached.
    return ViewDataBinding.<ItemTemplateCateBinding>inflateInternal(inflater, R.layout.item_template_cate, null, false, component);
  }

  @NonNull
  public static ItemTemplateCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemplateCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here with R.layout.item_template_cate, passing the parent and
    // attach flag through unchanged.
    return ViewDataBinding.<ItemTemplateCateBinding>inflateInternal(inflater, R.layout.item_template_cate, parent, attachToParent, component);
  }

  public static ItemTemplateCateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTemplateCateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the shared bind which layout's binding to create for the view; the
    // result is cast to this type.
    return (ItemTemplateCateBinding)bind(component, view, R.layout.item_template_cate);
  }
}
