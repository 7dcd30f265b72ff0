/*
 * Exposes the card image, size text and title text of the item_specifications layout through the
 * androidx data binding base class, together with static factories. The inflate overloads converge
 * on inflateInternal with that layout id and the bind overloads on the base bind lookup. Those
 * without a component argument pass DataBindingUtil's default component. The constructor only
 * stores the three view references a subclass hands it.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.selnozo.R;

public abstract class ItemSpecificationsBinding extends ViewDataBinding {
  @NonNull
  public final CardImageView itemImage;

  @NonNull
  public final SelTextView itemSize;

  @NonNull
  public final SelTextView itemTitle;

  /**
   * The parameter order is image, size, title, so a subclass must pass its mapped views in that
   * order wherever they sit in the layout.
   */
  public ItemSpecificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardImageView itemImage, SelTextView itemSize, SelTextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.itemSize = itemSize;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemSpecificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpecificationsBinding>inflateInternal(inflater, R.layout.item_specifications, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSpecificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSpecificationsBinding>inflateInternal(inflater, R.layout.item_specifications, null, false, component);
  }

  public static ItemSpecificationsBinding bind(@NonNull View view) {
    // The default component is used here, so whatever component is set globally in DataBindingUtil
    // is the one this binding receives.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpecificationsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSpecificationsBinding)bind(component, view, R.layout.item_specifications);
  }
}
