/*
 * Holds typed references to the views of the product_fragment_shirt_show layout, including a front
 * and a back TShirtEditView and three nested layout bindings. It also holds two bindable
 * variables: a TShirtHandler and the TShirtEditFragment itself. The constructor copies the located
 * views into final fields. The variables are written only through the abstract setters that a
 * concrete subclass implements, and read back through the getters. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.shirt.TShirtEditFragment;
import com.ralbenex.design.widgets.custom_view.TShirtEditView;

public abstract class ProductFragmentShirtShowBinding extends ViewDataBinding {
  @NonNull
  public final TShirtEditView backView;

  @NonNull
  public final View bottomHR;

  @NonNull
  public final RelativeLayout bottomPhone;

  @NonNull
  public final TShirtEditView editView;

  @NonNull
  public final RelativeLayout header;

  /**
   * This field and layoutShirtSize hold bindings of nested layouts, so their views are reached
   * through those objects' fields rather than through this class.
   */
  @NonNull
  public final LayoutInputBoxBinding layoutInputBox;

  @NonNull
  public final LayoutShirtPaysizeBinding layoutShirtSize;

  @NonNull
  public final RatingBar mRatingBar;

  @NonNull
  public final TextView payProduct;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final ImageView productShowBack;

  @NonNull
  public final RecyclerView puzzleTypeList;

  @NonNull
  public final FrameLayout rlCardRoot;

  @NonNull
  public final RecyclerView shirtColorList;

  @NonNull
  public final RecyclerView stickerList;

  /**
   * Held directly as a nested binding rather than behind a ViewStubProxy, as the phone layout's
   * text area is; its views are read through its own fields.
   */
  @NonNull
  public final ProductAddtextLayoutBinding textLayout;

  @NonNull
  public final ProgressBar toolBar;

  @NonNull
  public final LinearLayout toolLayout;

  @NonNull
  public final ImageView toolPuzzle;

  @NonNull
  public final ImageView toolSave;

  @NonNull
  public final ImageView toolShare;

  @NonNull
  public final ImageView toolSticker;

  @NonNull
  public final ImageView toolText;

  /**
   * Protected so the concrete subclass's setter can store it; getShirtHandler reads it back
   * unchanged.
   */
  @Bindable
  protected TShirtEditFragment.TShirtHandler mShirtHandler;

  @Bindable
  protected TShirtEditFragment mSelf;

  /**
   * Views arrive in alphabetical field order. The two TShirtEditView parameters share a type, as
   * do the many ImageView ones, so swapping them would still compile but attach the wrong view to
   * a field.
   */
  public ProductFragmentShirtShowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TShirtEditView backView, View bottomHR, RelativeLayout bottomPhone,
      TShirtEditView editView, RelativeLayout header, LayoutInputBoxBinding layoutInputBox,
      LayoutShirtPaysizeBinding layoutShirtSize, RatingBar mRatingBar, TextView payProduct,
      LinearLayout priceLayout, TextView productPrice, ImageView productShowBack,
      RecyclerView puzzleTypeList, FrameLayout rlCardRoot, RecyclerView shirtColorList,
      RecyclerView stickerList, ProductAddtextLayoutBinding textLayout, ProgressBar toolBar,
      LinearLayout toolLayout, ImageView toolPuzzle, ImageView toolSave, ImageView toolShare,
      ImageView toolSticker, ImageView toolText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.bottomHR = bottomHR;
    this.bottomPhone = bottomPhone;
    this.editView = editView;
    this.header = header;
    this.layoutInputBox = layoutInputBox;
    this.layoutShirtSize = layoutShirtSize;
    this.mRatingBar = mRatingBar;
    this.payProduct = payProduct;
    this.priceLayout = priceLayout;
    this.productPrice = productPrice;
    this.productShowBack = productShowBack;
    this.puzzleTypeList = puzzleTypeList;
    this.rlCardRoot = rlCardRoot;
    this.shirtColorList = shirtColorList;
    this.stickerList = stickerList;
    this.textLayout = textLayout;
    this.toolBar = toolBar;
    this.toolLayout = toolLayout;
    this.toolPuzzle = toolPuzzle;
    this.toolSave = toolSave;
    this.toolShare = toolShare;
    this.toolSticker = toolSticker;
    this.toolText = toolText;
  }

  /**
   * Abstract because storing the handler is the concrete subclass's job. Null is accepted, and
   * getShirtHandler returns null until a value has been stored.
   */
  public abstract void setShirtHandler(@Nullable TShirtEditFragment.TShirtHandler shirtHandler);

  @Nullable
  public TShirtEditFragment.TShirtHandler getShirtHandler() {
    return mShirtHandler;
  }

  /**
   * Supplies the owning fragment as a variable. Null is accepted, and getSelf returns whatever the
   * subclass last stored.
   */
  public abstract void setSelf(@Nullable TShirtEditFragment self);

  @Nullable
  public TShirtEditFragment getSelf() {
    return mSelf;
  }

  /**
   * Uses the default binding component and no parent, so the inflated root stays detached.
   */
  @NonNull
  public static ProductFragmentShirtShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is also added to root; otherwise root only serves to
   * resolve the root view's layout parameters.
   */
  @NonNull
  public static ProductFragmentShirtShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentShirtShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductFragmentShirtShowBinding>inflateInternal(inflater, R.layout.product_fragment_shirt_show, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument inflate with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ProductFragmentShirtShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProductFragmentShirtShowBinding>inflateInternal(inflater, R.layout.product_fragment_shirt_show, null, false, component);
  }

  /**
   * The view must come from product_fragment_shirt_show, since the base bind picks the binding
   * class by that layout id.
   */
  public static ProductFragmentShirtShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentShirtShowBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, hence the cast to this type.
    return (ProductFragmentShirtShowBinding)bind(component, view, R.layout.product_fragment_shirt_show);
  }
}
