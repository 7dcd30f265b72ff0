/*
 * Declares the input-font layout's typed views and its observer variable, plus the static entry
 * points that create a binding for that layout. The non-deprecated inflate and bind overloads pass
 * DataBindingUtil's default component to the deprecated ones. Those hand the layout id to
 * ViewDataBinding's inflateInternal or bind, which choose the concrete class for that layout.
 * Subclasses implement the setter and decide what storing the observer triggers.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;

public abstract class GraftInputFontBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView btnImportFont;

  @NonNull
  public final RecyclerView textFontRecyclerView;

  @NonNull
  public final MagicIndicator textIndicator;

  @Bindable
  public DelegateObserver mDelegateObserver;

  /**
   * _localFieldCount is how many observable fields the subclass will track; the view arguments
   * arrive already cast from the mapped slots.
   */
  public GraftInputFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView btnImportFont, RecyclerView textFontRecyclerView, MagicIndicator textIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImportFont = btnImportFont;
    this.textFontRecyclerView = textFontRecyclerView;
    this.textIndicator = textIndicator;
  }

  /**
   * Subclasses store the value here; whether a rebind follows is up to them.
   */
  public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);

  @Nullable
  public DelegateObserver getDelegateObserver() {
    return mDelegateObserver;
  }

  @NonNull
  public static GraftInputFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters registered on it apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftInputFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftInputFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, and the binding is still created
    // for the layout's own views.
    return ViewDataBinding.<GraftInputFontBinding>inflateInternal(inflater, R.layout.graft_input_font, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GraftInputFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, as in the single-argument overload.
    return ViewDataBinding.<GraftInputFontBinding>inflateInternal(inflater, R.layout.graft_input_font, null, false, component);
  }

  @Deprecated
  public static GraftInputFontBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from graft_input_font, so the returned binding
    // matches this layout.
    return (GraftInputFontBinding)bind(component, view, R.layout.graft_input_font);
  }
}
