/*
 * This abstract binding exposes the included header's binding and the WebView as final fields.
 * ActivityProIdPhotoBindingImpl fills them when it maps the layout.
 */
package com.ralsato.selnozo.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for the activity_pro_id_photo layout: a header over the pro version's web page. */
public abstract class ActivityProIdPhotoBinding extends ViewDataBinding {
  @NonNull
  public final IdPhotoHeaderBinding includeHeader;

  @NonNull
  public final WebView webView;

  /**
   * The generated subclass passes in views it has already found.
   */
  protected ActivityProIdPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IdPhotoHeaderBinding includeHeader, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeHeader = includeHeader;
    this.webView = webView;
  }
}
