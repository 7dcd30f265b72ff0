/*
 * Data-binding base for the text-format control panel: it holds the seven toggle views and four
 * seek bars of the graft_ctl_text_format layout, plus two bindable variables, a DelegateObserver
 * and a TextFormatController. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that one layout, and bind wraps an already inflated view. The setters are abstract; the subclass
 * supplies them and turns each assignment into dirty flags and a rebind. The getters only return
 * the stored field.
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

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.TextFormatController;

/**
 * Views are final and supplied once through the constructor, so a binding instance stays tied to
 * the view tree it was built from.
 */
public abstract class GraftCtlTextFormatBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView alignCenterView;

  @NonNull
  public final SelTextView alignLeftView;

  @NonNull
  public final SelTextView alignRightView;

  @NonNull
  public final SelTextView boldView;

  @NonNull
  public final SelTextView italicView;

  @NonNull
  public final SelTextView strikethroughView;

  @NonNull
  public final SelTextView underlinedView;

  @NonNull
  public final TextSeekBar fontRowHeightSeekBar;

  @NonNull
  public final TextSeekBar fontSizeSeekBar;

  @NonNull
  public final TextSeekBar fontSpacingSeekBar;

  @NonNull
  public final TextSeekBar fontTransparencySeekBar;

  /**
   * Set only through setDelegateObserver; reading it straight after construction gives null until
   * a caller assigns it.
   */
  @Bindable
  public DelegateObserver mDelegateObserver;

  /**
   * Holds the controller whose methods the alignment and style views call when clicked; null
   * leaves those views without click handlers.
   */
  @Bindable
  public TextFormatController mTextFormatController;

  /**
   * The local field count is passed on to ViewDataBinding so that it can size its table of
   * observed fields; the view arguments arrive in the order the subclass takes them from its
   * bindings array.
   */
  public GraftCtlTextFormatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView alignCenterView, SelTextView alignLeftView, SelTextView alignRightView,
      SelTextView boldView, SelTextView italicView, SelTextView strikethroughView,
      SelTextView underlinedView, TextSeekBar fontRowHeightSeekBar, TextSeekBar fontSizeSeekBar,
      TextSeekBar fontSpacingSeekBar, TextSeekBar fontTransparencySeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignCenterView = alignCenterView;
    this.alignLeftView = alignLeftView;
    this.alignRightView = alignRightView;
    this.boldView = boldView;
    this.italicView = italicView;
    this.strikethroughView = strikethroughView;
    this.underlinedView = underlinedView;
    this.fontRowHeightSeekBar = fontRowHeightSeekBar;
    this.fontSizeSeekBar = fontSizeSeekBar;
    this.fontSpacingSeekBar = fontSpacingSeekBar;
    this.fontTransparencySeekBar = fontTransparencySeekBar;
  }

  /**
   * Implementations must mark the observer as changed and schedule a rebind so the toggles and
   * seek bars reflect the new text layer.
   */
  public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);

  @Nullable
  public DelegateObserver getDelegateObserver() {
    return mDelegateObserver;
  }

  /**
   * Implementations must schedule a rebind so that the click handlers are attached to, or cleared
   * from, the new controller.
   */
  public abstract void setTextFormatController(@Nullable TextFormatController controller);

  @Nullable
  public TextFormatController getTextFormatController() {
    return mTextFormatController;
  }

  /**
   * Uses the default binding component, so callers that need no custom component should use this
   * form.
   */
  @NonNull
  public static GraftCtlTextFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root is neither attached nor given parent layout params; the caller must
   * add binding.getRoot() to a container.
   */
  @NonNull
  public static GraftCtlTextFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, exactly like the one-argument form, but with an explicit component.
   */
  @Deprecated
  @NonNull
  public static GraftCtlTextFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftCtlTextFormatBinding>inflateInternal(inflater, R.layout.graft_ctl_text_format, null, false, component);
  }

  /**
   * Every other inflate overload funnels into this inflateInternal call, which supplies the layout
   * resource.
   */
  @Deprecated
  @NonNull
  public static GraftCtlTextFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlTextFormatBinding>inflateInternal(inflater, R.layout.graft_ctl_text_format, root, attachToRoot, component);
  }

  /**
   * For a view tree that was already inflated from graft_ctl_text_format; uses the default
   * component.
   */
  public static GraftCtlTextFormatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if the view comes from this layout, because the lookup is keyed by
   * R.layout.graft_ctl_text_format.
   */
  @Deprecated
  public static GraftCtlTextFormatBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftCtlTextFormatBinding)bind(component, view, R.layout.graft_ctl_text_format);
  }
}
