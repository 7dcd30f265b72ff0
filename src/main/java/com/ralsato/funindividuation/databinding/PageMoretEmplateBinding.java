/*
 * Binding holder for the page_moret_emplate layout, exposing the RecyclerView colorList, the
 * ImageView ivBack, the TextView tvTitle and one bindable variable holding a MoreTemplatePage. The
 * inflate overloads build a new tree from R.layout.page_moret_emplate, and bind wraps an existing
 * view of that layout. The default-component forms forward DataBindingUtil.getDefaultComponent()
 * to the deprecated ones. The variable is written through the abstract setter, which the concrete
 * subclass implements, and read back through getMoreTemplatePage.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.funindividuation.R;
import com.ralsato.funindividuation.page.MoreTemplatePage;

public abstract class PageMoretEmplateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until a page is supplied through setMoreTemplatePage or setVariable.
   */
  @Bindable
  public MoreTemplatePage mMoreTemplatePage;

  public PageMoretEmplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView colorList, ImageView ivBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorList = colorList;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the concrete binding decides how the value is stored.
   */
  public abstract void setMoreTemplatePage(@Nullable MoreTemplatePage moreTemplatePage);

  @Nullable
  public MoreTemplatePage getMoreTemplatePage() {
    return mMoreTemplatePage;
  }

  @NonNull
  public static PageMoretEmplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageMoretEmplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageMoretEmplateBinding>inflateInternal(inflater, R.layout.page_moret_emplate, root, attachToRoot, component);
  }

  @NonNull
  public static PageMoretEmplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageMoretEmplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PageMoretEmplateBinding>inflateInternal(inflater, R.layout.page_moret_emplate, null, false, component);
  }

  public static PageMoretEmplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageMoretEmplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (PageMoretEmplateBinding)bind(component, view, R.layout.page_moret_emplate);
  }
}
