/*
 * Declares the typed views of the new input-font layout and the static ways to inflate or bind it.
 * This layout has no variables. The plain overloads supply DataBindingUtil's default component to
 * the deprecated ones, which pass graft_input_new_font to ViewDataBinding so the matching concrete
 * binding is created.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.graft.R;
import com.google.android.material.button.MaterialButton;

public abstract class GraftInputNewFontBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnImportFont;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPagerTextFont;

  /**
   * The views arrive already cast from their slots; _localFieldCount is passed to ViewDataBinding
   * unchanged.
   */
  public GraftInputNewFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnImportFont, MagicIndicator magicIndicator, ViewPager2 viewPagerTextFont) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImportFont = btnImportFont;
    this.magicIndicator = magicIndicator;
    this.viewPagerTextFont = viewPagerTextFont;
  }

  @NonNull
  public static GraftInputNewFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up any adapters registered on the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftInputNewFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraftInputNewFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftInputNewFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root, and the binding still wraps the
    // layout's own views.
    return ViewDataBinding.<GraftInputNewFontBinding>inflateInternal(inflater, R.layout.graft_input_new_font, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GraftInputNewFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root gets no layout params from XML.
    return ViewDataBinding.<GraftInputNewFontBinding>inflateInternal(inflater, R.layout.graft_input_new_font, null, false, component);
  }

  @Deprecated
  public static GraftInputNewFontBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from graft_input_new_font.
    return (GraftInputNewFontBinding)bind(component, view, R.layout.graft_input_new_font);
  }
}
