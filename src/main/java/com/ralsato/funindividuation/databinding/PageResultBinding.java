/*
 * Binding holder for the page_result layout, exposing the ImageView ivResult, the SelImageView
 * ivType, the RecyclerView rvTemp and three SelTextView fields: tvBack, tvCutout and tvType. New
 * instances come from the inflate overloads, which build a view tree from R.layout.page_result.
 * bind wraps a view already inflated from that layout. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated component-taking versions, which are the
 * only ones that call ViewDataBinding.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.funindividuation.R;

public abstract class PageResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final SelImageView ivType;

  @NonNull
  public final RecyclerView rvTemp;

  @NonNull
  public final SelTextView tvBack;

  @NonNull
  public final SelTextView tvCutout;

  @NonNull
  public final SelTextView tvType;

  /**
   * The six views are assigned once, in parameter order, to the fields of the same name. Callers
   * must keep that order, because the three SelTextViews share a type and a swap among them would
   * still compile.
   */
  public PageResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivResult, SelImageView ivType, RecyclerView rvTemp, SelTextView tvBack,
      SelTextView tvCutout, SelTextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivResult = ivResult;
    this.ivType = ivType;
    this.rvTemp = rvTemp;
    this.tvBack = tvBack;
    this.tvCutout = tvCutout;
    this.tvType = tvType;
  }

  @NonNull
  public static PageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageResultBinding>inflateInternal(inflater, R.layout.page_result, root, attachToRoot, component);
  }

  @NonNull
  public static PageResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<PageResultBinding>inflateInternal(inflater, R.layout.page_result, null, false, component);
  }

  public static PageResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result to this type; the layout id page_result tells the library which
    // binding to create.
    return (PageResultBinding)bind(component, view, R.layout.page_result);
  }
}
