/*
 * Declares the three views of the cup toolbar layout for a data binding. Its static factories pass
 * the toolbar_cup layout id to the data binding library, which inflates or binds it and returns
 * the concrete subclass. The overloads without a component argument use the library's default
 * component.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public abstract class ToolbarCupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mCupDown;

  @NonNull
  public final LinearLayout mCupDownParent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields the subclass
   * tracks; the concrete class passes 0.
   */
  public ToolbarCupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mCupDown, LinearLayout mCupDownParent, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCupDown = mCupDown;
    this.mCupDownParent = mCupDownParent;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarCupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarCupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarCupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates toolbar_cup and returns the binding the library creates for that
    // layout, attached to root only when attachToRoot is true.
    return ViewDataBinding.<ToolbarCupBinding>inflateInternal(inflater, R.layout.toolbar_cup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolbarCupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ToolbarCupBinding>inflateInternal(inflater, R.layout.toolbar_cup, null, false, component);
  }

  public static ToolbarCupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarCupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from toolbar_cup, because the library picks
    // the binding class by that layout id.
    return (ToolbarCupBinding)bind(component, view, R.layout.toolbar_cup);
  }
}
