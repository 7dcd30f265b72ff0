/*
 * Abstract data binding for fragment_gallery, exposing an ImageView, a TextView, a ViewPager and a
 * MagicIndicator. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and call their component variants. Those variants pass
 * R.layout.fragment_gallery to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The
 * concrete subclass then takes the four views out of its mapped array and passes them to this
 * constructor.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.public_component.R;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final MagicIndicator viewPagerIndicator;

  public FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackClose, TextView tvTitle, ViewPager viewPager,
      MagicIndicator viewPagerIndicator) {
    // _localFieldCount sets how many observed fields the base class tracks. The concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackClose = ivBackClose;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    // The four view fields are final and assigned only here, in the order of the constructor
    // parameters.
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root. The binding still wraps the layout's
    // own root view, not root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view comes back detached, and the
    // caller must place it in a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
  }

  public static FragmentGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_gallery, since ViewDataBinding.bind
    // resolves the binding by that layout id.
    return (FragmentGalleryBinding)ViewDataBinding.bind(component, view, R.layout.fragment_gallery);
  }
}
