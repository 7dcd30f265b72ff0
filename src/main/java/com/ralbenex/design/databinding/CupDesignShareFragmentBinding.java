/*
 * Abstract binding for the share screen layout, exposing twelve views as final public fields.
 * These are a custom cup preview view, two RecyclerViews, an EditText with a Button, a bottom
 * navigation bar, an ImageView and five FrameLayout containers. Static inflate and bind factories
 * tie it to the share fragment layout and return the concrete subclass. The subclass chooses which
 * mapped slot supplies each field, and callers only read the fields.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralbenex.design.R;
import com.ralbenex.design.cup.widgets.ShareShowCupView;

public abstract class CupDesignShareFragmentBinding extends ViewDataBinding {
  /**
   * Every field is marked non-null, so the concrete binding must supply a view for each one.
   */
  @NonNull
  public final BottomNavigationBar mBottomNavigationBar;

  @NonNull
  public final FrameLayout mBottomNavigationParent;

  @NonNull
  public final Button mComplete;

  @NonNull
  public final FrameLayout mContent;

  @NonNull
  public final EditText mEdit;

  @NonNull
  public final FrameLayout mEditParent;

  @NonNull
  public final RecyclerView mRecyclerCupType;

  @NonNull
  public final RecyclerView mRecyclerSticker;

  @NonNull
  public final FrameLayout mRecyclerTextParent;

  @NonNull
  public final ShareShowCupView mShareShowCupView;

  @NonNull
  public final ImageView mShow;

  @NonNull
  public final FrameLayout mToolbarParent;

  /**
   * The twelve views arrive in this exact order. The five FrameLayout parameters share one type,
   * as do the two RecyclerViews, so a swap in the subclass's super call would still compile and
   * silently bind the wrong view.
   */
  public CupDesignShareFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomNavigationBar mBottomNavigationBar,
      FrameLayout mBottomNavigationParent, Button mComplete, FrameLayout mContent, EditText mEdit,
      FrameLayout mEditParent, RecyclerView mRecyclerCupType, RecyclerView mRecyclerSticker,
      FrameLayout mRecyclerTextParent, ShareShowCupView mShareShowCupView, ImageView mShow,
      FrameLayout mToolbarParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBottomNavigationBar = mBottomNavigationBar;
    this.mBottomNavigationParent = mBottomNavigationParent;
    this.mComplete = mComplete;
    this.mContent = mContent;
    this.mEdit = mEdit;
    this.mEditParent = mEditParent;
    this.mRecyclerCupType = mRecyclerCupType;
    this.mRecyclerSticker = mRecyclerSticker;
    this.mRecyclerTextParent = mRecyclerTextParent;
    this.mShareShowCupView = mShareShowCupView;
    this.mShow = mShow;
    this.mToolbarParent = mToolbarParent;
  }

  /**
   * Inflates with no parent and no attachment, using the default component from DataBindingUtil.
   */
  @NonNull
  public static CupDesignShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component, while the others forward to them with
   * DataBindingUtil's default component.
   */
  @Deprecated
  @NonNull
  public static CupDesignShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CupDesignShareFragmentBinding>inflateInternal(inflater, R.layout.cup_design_share_fragment, null, false, component);
  }

  @NonNull
  public static CupDesignShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CupDesignShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<CupDesignShareFragmentBinding>inflateInternal(inflater, R.layout.cup_design_share_fragment, root, attachToRoot, component);
  }

  /**
   * Expects a view inflated from the share fragment layout, because the generic bind result is
   * cast to this type.
   */
  public static CupDesignShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CupDesignShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CupDesignShareFragmentBinding)bind(component, view, R.layout.cup_design_share_fragment);
  }
}
