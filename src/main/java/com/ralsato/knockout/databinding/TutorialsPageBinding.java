/*
 * Declares the binding type for the tutorials page layout, which holds a ViewPager2 and a
 * RecyclerView. The static inflate overloads all end in ViewDataBinding.inflateInternal with
 * R.layout.tutorials_page, and bind casts the base bind result for a view that is already
 * inflated. The overloads without a component argument use DataBindingUtil's default component.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.knockout.R;

public abstract class TutorialsPageBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 rvMain;

  @NonNull
  public final RecyclerView rvTitle;

  /**
   * The base records the root and the local field count before the two views are stored;
   * TutorialsPageBindingImpl passes 0 because it observes nothing.
   */
  public TutorialsPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 rvMain, RecyclerView rvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMain = rvMain;
    this.rvTitle = rvTitle;
  }

  @NonNull
  public static TutorialsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TutorialsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TutorialsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component overloads reach the same inflateInternal call; this one forwards the caller's
    // parent and attach choice.
    return ViewDataBinding.<TutorialsPageBinding>inflateInternal(inflater, R.layout.tutorials_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TutorialsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TutorialsPageBinding>inflateInternal(inflater, R.layout.tutorials_page, null, false, component);
  }

  public static TutorialsPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TutorialsPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type after binding against the tutorials_page layout
    // id.
    return (TutorialsPageBinding)bind(component, view, R.layout.tutorials_page);
  }
}
