/*
 * Declares the data-binding class for the filter list screen layout, whose only named view is the
 * RecyclerView in mFilterRecycler. The non-deprecated inflate and bind overloads fill in the
 * default binding component and forward to the deprecated ones, which inflate or bind
 * R.layout.cup_design_filter_layout through ViewDataBinding, leaving creation of the concrete
 * binding to the library.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;

public abstract class CupDesignFilterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mFilterRecycler;

  public CupDesignFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mFilterRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mFilterRecycler = mFilterRecycler;
  }

  @NonNull
  public static CupDesignFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CupDesignFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CupDesignFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CupDesignFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the library call, which inflates the view and also
    // creates and returns the binding for this layout.
    return ViewDataBinding.<CupDesignFilterLayoutBinding>inflateInternal(inflater, R.layout.cup_design_filter_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CupDesignFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the view is inflated standalone and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<CupDesignFilterLayoutBinding>inflateInternal(inflater, R.layout.cup_design_filter_layout, null, false, component);
  }

  @Deprecated
  public static CupDesignFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from cup_design_filter_layout; the layout
    // id tells the library which binding to build.
    return (CupDesignFilterLayoutBinding)bind(component, view, R.layout.cup_design_filter_layout);
  }
}
