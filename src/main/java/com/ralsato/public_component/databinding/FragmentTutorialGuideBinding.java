/*
 * Abstract data binding for fragment_tutorial_guide, exposing an ImageView, a RelativeLayout, a
 * RecyclerView and a TextView. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and call their component variants. Those variants pass
 * R.layout.fragment_tutorial_guide to ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * which return a concrete subclass cast to this type.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.public_component.R;

public abstract class FragmentTutorialGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCloseTutorial;

  @NonNull
  public final RelativeLayout rlTutorialTop;

  @NonNull
  public final RecyclerView rvTutorial;

  @NonNull
  public final TextView tvTutorialTitle;

  public FragmentTutorialGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCloseTutorial, RelativeLayout rlTutorialTop, RecyclerView rvTutorial,
      TextView tvTutorialTitle) {
    // _localFieldCount sets how many observed fields the base class tracks for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseTutorial = ivCloseTutorial;
    this.rlTutorialTop = rlTutorialTop;
    this.rvTutorial = rvTutorial;
    // The four view fields are final and set only here, in the order of the constructor
    // parameters, so they keep the views passed at construction.
    this.tvTutorialTitle = tvTutorialTitle;
  }

  @NonNull
  public static FragmentTutorialGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component makes this overload behave the same as the four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root. The returned binding still wraps the
    // layout's own root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tutorial_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTutorialGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is returned detached, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tutorial_guide, null, false, component);
  }

  public static FragmentTutorialGuideBinding bind(@NonNull View view) {
    // The default component is filled in, so callers of this overload never pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_tutorial_guide, since ViewDataBinding.bind
    // resolves the binding by that layout id.
    return (FragmentTutorialGuideBinding)ViewDataBinding.bind(component, view, R.layout.fragment_tutorial_guide);
  }
}
