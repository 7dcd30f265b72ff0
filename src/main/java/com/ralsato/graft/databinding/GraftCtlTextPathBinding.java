/*
 * Data-binding base for the text-path control panel: it exposes the path-text list, the show-path
 * switch and two curve seek bars of the graft_ctl_text_path layout, plus a bindable
 * DelegateObserver and TextPathController. All inflate overloads reach
 * ViewDataBinding.inflateInternal with that layout, and bind wraps an existing view tree. The
 * setters are abstract and the getters return the stored fields.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.TextPathController;

/**
 * The four views are final, so an instance stays bound to the view tree passed to its constructor.
 */
public abstract class GraftCtlTextPathBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView pathTextRecyclerView;

  @NonNull
  public final SwitchCompat showPathTextSwitch;

  @NonNull
  public final TextSeekBar curveSeekBar;

  @NonNull
  public final TextSeekBar curveShapeSeekBar;

  /**
   * Null until setDelegateObserver assigns it; the subclass reads it to drive the switch state.
   */
  @Bindable
  public DelegateObserver mDelegateObserver;

  /**
   * Returned as stored by getTextPathController; its effect on the views is left to the subclass.
   */
  @Bindable
  public TextPathController mTextPathController;

  /**
   * The local field count lets ViewDataBinding size the table of objects it observes on behalf of
   * this binding.
   */
  public GraftCtlTextPathBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView pathTextRecyclerView, SwitchCompat showPathTextSwitch,
      TextSeekBar curveSeekBar, TextSeekBar curveShapeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pathTextRecyclerView = pathTextRecyclerView;
    this.showPathTextSwitch = showPathTextSwitch;
    this.curveSeekBar = curveSeekBar;
    this.curveShapeSeekBar = curveShapeSeekBar;
  }

  /**
   * Implementations are expected to refresh the views that depend on the observed text layer.
   */
  public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);

  @Nullable
  public DelegateObserver getDelegateObserver() {
    return mDelegateObserver;
  }

  /**
   * Subclasses decide whether assigning a controller schedules a view refresh.
   */
  public abstract void setTextPathController(@Nullable TextPathController controller);

  @Nullable
  public TextPathController getTextPathController() {
    return mTextPathController;
  }

  /**
   * Delegates with the default binding component.
   */
  @NonNull
  public static GraftCtlTextPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller must attach binding.getRoot() itself.
   */
  @NonNull
  public static GraftCtlTextPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form but with an explicit component; parent is null and nothing is
   * attached.
   */
  @Deprecated
  @NonNull
  public static GraftCtlTextPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftCtlTextPathBinding>inflateInternal(inflater, R.layout.graft_ctl_text_path, null, false, component);
  }

  /**
   * Every inflate overload ends in this call, which fixes the layout resource.
   */
  @Deprecated
  @NonNull
  public static GraftCtlTextPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlTextPathBinding>inflateInternal(inflater, R.layout.graft_ctl_text_path, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from graft_ctl_text_path, using the default component.
   */
  public static GraftCtlTextPathBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view coming from graft_ctl_text_path, because the lookup is keyed by
   * that layout id.
   */
  @Deprecated
  public static GraftCtlTextPathBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftCtlTextPathBinding)bind(component, view, R.layout.graft_ctl_text_path);
  }
}
