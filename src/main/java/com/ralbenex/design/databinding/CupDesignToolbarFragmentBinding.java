/*
 * Declares the data-binding contract for the toolbar layout. It exposes four ImageViews, two
 * FrameLayouts and a title TextView, plus a bindable self variable of type
 * CupDesignToolbarFragment. Every static inflate and bind method routes through ViewDataBinding.
 * The overloads without a component use DataBindingUtil's default component.
 * CupDesignToolbarFragmentBindingImpl supplies setSelf and the logic that wires clicks to self.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.CupDesignToolbarFragment;

public abstract class CupDesignToolbarFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mBack;

  @NonNull
  public final FrameLayout mBottomToolBarParent;

  @NonNull
  public final ImageView mCancel;

  @NonNull
  public final ImageView mDone;

  @NonNull
  public final ImageView mMakeDone;

  @NonNull
  public final FrameLayout mOptionsToolBarParent;

  @NonNull
  public final TextView mTitle;

  /**
   * Holds the fragment that receives clicks; it stays null until setSelf runs, and getSelf returns
   * it as is.
   */
  @Bindable
  protected CupDesignToolbarFragment mSelf;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the implementation
   * passes 0.
   */
  public CupDesignToolbarFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mBack, FrameLayout mBottomToolBarParent, ImageView mCancel, ImageView mDone,
      ImageView mMakeDone, FrameLayout mOptionsToolBarParent, TextView mTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBack = mBack;
    this.mBottomToolBarParent = mBottomToolBarParent;
    this.mCancel = mCancel;
    this.mDone = mDone;
    this.mMakeDone = mMakeDone;
    this.mOptionsToolBarParent = mOptionsToolBarParent;
    this.mTitle = mTitle;
  }

  public abstract void setSelf(@Nullable CupDesignToolbarFragment self);

  @Nullable
  public CupDesignToolbarFragment getSelf() {
    return mSelf;
  }

  @NonNull
  public static CupDesignToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set through DataBindingUtil.setDefaultComponent, which is null if
    // none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CupDesignToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CupDesignToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout lookup, optional attaching and creation of the concrete binding are all left to
    // inflateInternal for cup_design_toolbar_fragment.
    return ViewDataBinding.<CupDesignToolbarFragmentBinding>inflateInternal(inflater, R.layout.cup_design_toolbar_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CupDesignToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CupDesignToolbarFragmentBinding>inflateInternal(inflater, R.layout.cup_design_toolbar_fragment, null, false, component);
  }

  public static CupDesignToolbarFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CupDesignToolbarFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of cup_design_toolbar_fragment, so the binding
    // created for that layout is this type.
    return (CupDesignToolbarFragmentBinding)bind(component, view, R.layout.cup_design_toolbar_fragment);
  }
}
