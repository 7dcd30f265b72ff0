/*
 * Holds typed references to feedback_layout's back ImageView, header RelativeLayout and WebView,
 * with static entry points that inflate R.layout.feedback_layout or bind a view already inflated
 * from it. Overloads without a component use DataBindingUtil's default and forward to the
 * deprecated ones, which delegate to ViewDataBinding. FeedbackLayoutBindingImpl supplies the
 * looked-up views to the constructor.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class FeedbackLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final WebView webView;

  /**
   * The parameter back fills backButton. Arguments are positional, so their order must match the
   * subclass's super call.
   */
  public FeedbackLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RelativeLayout header, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = back;
    this.header = header;
    this.webView = webView;
  }

  public static FeedbackLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only when view is the root of a feedback_layout inflation.
    return (FeedbackLayoutBinding)bind(bindingComponent, view, R.layout.feedback_layout);
  }

  @Deprecated
  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated tree is added to root. The returned binding still
    // refers to the layout's own root view.
    return ViewDataBinding.<FeedbackLayoutBinding>inflateInternal(inflater, R.layout.feedback_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FeedbackLayoutBinding>inflateInternal(inflater, R.layout.feedback_layout, null, false, bindingComponent);
  }
}
