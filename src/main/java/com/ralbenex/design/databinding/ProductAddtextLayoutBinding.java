/*
 * Declares typed view references for the product_addtext_layout layout as a data-binding base
 * class: seven RoundedImageView, two RecyclerView, one TextView and the LinearLayout llText. The
 * fields are final and set once in the constructor, which passes the binding component, root and
 * local field count on to ViewDataBinding. The static inflate and bind overloads supply
 * DataBindingUtil's default component where none is given and delegate to
 * ViewDataBinding.inflateInternal or bind. Those calls pick the concrete class for this layout id,
 * such as ProductAddtextLayoutBindingImpl, whose constructor fills these fields from the mapped
 * views.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ProductAddtextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView addText;

  @NonNull
  public final RoundedImageView btnTextCenter;

  @NonNull
  public final RoundedImageView btnTextLeft;

  @NonNull
  public final RoundedImageView btnTextRight;

  @NonNull
  public final RoundedImageView btnTextSizeAdd;

  @NonNull
  public final RoundedImageView btnTextSizeAee;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final TextView loadTextType;

  @NonNull
  public final RecyclerView recyclerColorList;

  @NonNull
  public final RecyclerView recyclerTextStyleList;

  @NonNull
  public final RoundedImageView textConfirm;

  public ProductAddtextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView addText, RoundedImageView btnTextCenter, RoundedImageView btnTextLeft,
      RoundedImageView btnTextRight, RoundedImageView btnTextSizeAdd,
      RoundedImageView btnTextSizeAee, LinearLayout llText, TextView loadTextType,
      RecyclerView recyclerColorList, RecyclerView recyclerTextStyleList,
      RoundedImageView textConfirm) {
    // _localFieldCount sizes the table of observed fields; ProductAddtextLayoutBindingImpl passes
    // 0, so nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.addText = addText;
    this.btnTextCenter = btnTextCenter;
    this.btnTextLeft = btnTextLeft;
    this.btnTextRight = btnTextRight;
    this.btnTextSizeAdd = btnTextSizeAdd;
    this.btnTextSizeAee = btnTextSizeAee;
    this.llText = llText;
    this.loadTextType = loadTextType;
    this.recyclerColorList = recyclerColorList;
    this.recyclerTextStyleList = recyclerTextStyleList;
    this.textConfirm = textConfirm;
  }

  @NonNull
  public static ProductAddtextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, which inflates with no parent and no attaching.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductAddtextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to inflateInternal, so the same null-parent rule applies as with
    // LayoutInflater.inflate.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductAddtextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id is what lets data binding find the class for this layout and build the
    // instance.
    return ViewDataBinding.<ProductAddtextLayoutBinding>inflateInternal(inflater, R.layout.product_addtext_layout, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ProductAddtextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with parent null and attachToParent false.
    return ViewDataBinding.<ProductAddtextLayoutBinding>inflateInternal(inflater, R.layout.product_addtext_layout, null, false, component);
  }

  public static ProductAddtextLayoutBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless the app has set one through
    // DataBindingUtil.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductAddtextLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind takes the component first and returns a plain ViewDataBinding, so the
    // result is cast to this type.
    return (ProductAddtextLayoutBinding)bind(component, view, R.layout.product_addtext_layout);
  }
}
