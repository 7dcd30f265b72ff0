/*
 * This abstract binding exposes the colour RecyclerView. inflate and bind produce instances
 * through the data-binding library's default component, and ControllerBackgroundColorBindingImpl
 * supplies the concrete class.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.selnozo.R;

/**
 * Holds the colour list of R.layout.controller_background_color, shown in the top controller stub.
 */
public abstract class ControllerBackgroundColorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView colorList;

  protected ControllerBackgroundColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView colorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorList = colorList;
  }

  @NonNull
  public static ControllerBackgroundColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates the layout and builds its binding. attachToRoot decides whether the
    // new view is added to root.
    return ViewDataBinding.<ControllerBackgroundColorBinding>inflateInternal(inflater, R.layout.controller_background_color, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ControllerBackgroundColorBinding bind(@NonNull View view) {
    // This builds the binding on a view already inflated from controller_background_color, again
    // with the default component.
    return (ControllerBackgroundColorBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.controller_background_color);
  }
}
