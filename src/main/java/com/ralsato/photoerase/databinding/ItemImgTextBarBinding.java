/*
 * Declares the view fields of the item_img_text_bar layout on top of ViewDataBinding: the root
 * RelativeLayout and its text view. The static helpers ask the data binding library to inflate or
 * bind that layout and cast the result to this type. The concrete instance comes from the
 * library's lookup by layout id.
 */
package com.ralsato.photoerase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.photoerase.R;

public abstract class ItemImgTextBarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemRootLayout;

  @NonNull
  public final SelTextView itemText;

  /**
   * Subclasses pass in views already pulled from the layout. _localFieldCount tells the base class
   * how many observable slots to track.
   */
  public ItemImgTextBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemRootLayout, SelTextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRootLayout = itemRootLayout;
    this.itemText = itemText;
  }

  @NonNull
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in DataBindingUtil's default component and delegate to the
    // deprecated overloads that do the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_img_text_bar and returns the binding the library maps to that
    // layout id.
    return ViewDataBinding.<ItemImgTextBarBinding>inflateInternal(inflater, R.layout.item_img_text_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemImgTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImgTextBarBinding>inflateInternal(inflater, R.layout.item_img_text_bar, null, false, component);
  }

  public static ItemImgTextBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImgTextBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_img_text_bar, because the layout id passed
    // here selects which binding class is built.
    return (ItemImgTextBarBinding)bind(component, view, R.layout.item_img_text_bar);
  }
}
