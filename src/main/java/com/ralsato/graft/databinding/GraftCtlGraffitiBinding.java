/*
 * Holds typed references to the views of the graft_ctl_graffiti layout: three RecyclerViews, four
 * SelImageView buttons, a paint-width TextSeekBar, a ConstraintLayout Group, a LinearLayout and a
 * background View. It also holds the bindable GraffitiController2 delegate. The static inflate
 * overloads create the tree from that layout, and bind attaches to an existing one; the shorter
 * overloads supply the default binding component. The delegate is set through the abstract
 * setDelegate, whose implementation stores it and schedules a rebind.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.GraffitiController2;

public abstract class GraftCtlGraffitiBinding extends ViewDataBinding {

    /**
     * The binding pass reads this field to reach the undo and redo observables. Writing it
     * directly skips the dirty flag and rebind that setDelegate triggers.
     */
    @Bindable
    public GraffitiController2 mDelegate;
    @NonNull
    public final LinearLayout llStubCtl;
    @NonNull
    public final RecyclerView paintModeListView;
    @NonNull
    public final RecyclerView paintStyleListView;
    @NonNull
    public final RecyclerView rvColors;
    @NonNull
    public final SelImageView sivBtnNext;
    @NonNull
    public final SelImageView sivBtnPrevious;
    @NonNull
    public final SelImageView sivBtnRefresh;
    @NonNull
    public final SelImageView sivErase;
    @NonNull
    public final Group stackBtnGroup;
    @NonNull
    public final TextSeekBar tsbIsbPaintWidth;
    @NonNull
    public final View vBg;

    /**
     * Stores views that the subclass has located; _localFieldCount sizes the base's table of
     * watched observables.
     */
    public GraftCtlGraffitiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout llStubCtl, RecyclerView paintModeListView,
        RecyclerView paintStyleListView, RecyclerView rvColors, SelImageView sivBtnNext,
        SelImageView sivBtnPrevious, SelImageView sivBtnRefresh, SelImageView sivErase,
        Group stackBtnGroup, TextSeekBar tsbIsbPaintWidth, View vBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llStubCtl = llStubCtl;
        this.paintModeListView = paintModeListView;
        this.paintStyleListView = paintStyleListView;
        this.rvColors = rvColors;
        this.sivBtnNext = sivBtnNext;
        this.sivBtnPrevious = sivBtnPrevious;
        this.sivBtnRefresh = sivBtnRefresh;
        this.sivErase = sivErase;
        this.stackBtnGroup = stackBtnGroup;
        this.tsbIsbPaintWidth = tsbIsbPaintWidth;
        this.vBg = vBg;
    }

  /**
   * Implemented to store the delegate, mark it dirty and request a rebind; null is accepted, as
   * the annotation states.
   */
  public abstract void setDelegate(@Nullable GraffitiController2 delegate);

  @Nullable
  public GraffitiController2 getDelegate() {
    // Returns the field as it stands, including a value written directly without setDelegate.
    return mDelegate;
  }

  @NonNull
  public static GraftCtlGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies DataBindingUtil's default component to the overload that takes one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root is detached.
    return ViewDataBinding.<GraftCtlGraffitiBinding>inflateInternal(inflater, R.layout.graft_ctl_graffiti, null, false, component);
  }

  @NonNull
  public static GraftCtlGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GraftCtlGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // When root is given, it supplies layout parameters; attachToParent true also adds the new
    // tree to it.
    return ViewDataBinding.<GraftCtlGraffitiBinding>inflateInternal(inflater, R.layout.graft_ctl_graffiti, root, attachToParent, component);
  }

  public static GraftCtlGraffitiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GraftCtlGraffitiBinding bind(@NonNull View view, @Nullable Object component) {
    // The base finds or creates the binding for this layout id; the cast holds because the id is
    // this class's layout.
    return (GraftCtlGraffitiBinding)bind(component, view, R.layout.graft_ctl_graffiti);
  }
}
