/*
 * Exposes typed references to the include_foot_main_control layout: a card-style shortcut
 * container, an expand icon and a recycler view. It also offers the same bind and inflate entry
 * points as the other bindings. Each entry point defaults the component before delegating to the
 * overload that calls the ViewDataBinding base with this layout id.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.graft.R;

public abstract class IncludeFootMainControlBinding extends ViewDataBinding {
  @NonNull
  public final CardConstraintLayout shortcutLayout;

  @NonNull
  public final ImageView shortcutExpand;

  @NonNull
  public final RecyclerView funRecyclerView;

  /** Also under their layout ids, the names the code reads. */
  public final ImageView ivShortcutExpand;

  /**
   * The single ImageView argument is stored in both shortcutExpand and ivShortcutExpand, so both
   * names always refer to the same view, whichever one a caller reads.
   */
  public IncludeFootMainControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardConstraintLayout cclShortcut, ImageView ivShortcutExpand, RecyclerView rvFunRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShortcutExpand = ivShortcutExpand;
    this.shortcutLayout = cclShortcut;
    this.shortcutExpand = ivShortcutExpand;
    this.funRecyclerView = rvFunRecyclerView;
  }

  public static IncludeFootMainControlBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one, using
    // DataBindingUtil's default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeFootMainControlBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    return (IncludeFootMainControlBinding)bind(component, view, R.layout.include_foot_main_control);
  }

  @NonNull
  public static IncludeFootMainControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeFootMainControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view detached from any hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static IncludeFootMainControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeFootMainControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so this is the one place the layout id is supplied for
    // inflation.
    return (IncludeFootMainControlBinding)inflateInternal(inflater, R.layout.include_foot_main_control, root, attachToRoot, component);
  }
}
