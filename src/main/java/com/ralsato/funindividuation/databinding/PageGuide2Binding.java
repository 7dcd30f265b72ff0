/*
 * Binding holder for the page_guide2 layout, exposing a back ImageView, the RecyclerView
 * rvDrawingType and the TextView tvHint. The static inflate overloads create a new view tree from
 * R.layout.page_guide2, and bind wraps a view already inflated from that layout. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated versions that
 * reach ViewDataBinding. The three view fields are set once in the constructor and never
 * reassigned.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.funindividuation.R;

public abstract class PageGuide2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvDrawingType;

  @NonNull
  public final TextView tvHint;

  /**
   * The third view argument is named textView2 but is stored as tvHint, so subclasses must pass
   * the views in the order back icon, RecyclerView, hint text.
   */
  public PageGuide2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView rvDrawingType, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvDrawingType = rvDrawingType;
    this.tvHint = textView2;
  }

  @NonNull
  public static PageGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageGuide2Binding>inflateInternal(inflater, R.layout.page_guide2, root, attachToRoot, component);
  }

  @NonNull
  public static PageGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PageGuide2Binding>inflateInternal(inflater, R.layout.page_guide2, null, false, component);
  }

  public static PageGuide2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageGuide2Binding bind(@NonNull View view, @Nullable Object component) {
    // The library result is cast to this type; the layout id selects which binding is built for
    // the view.
    return (PageGuide2Binding)bind(component, view, R.layout.page_guide2);
  }
}
