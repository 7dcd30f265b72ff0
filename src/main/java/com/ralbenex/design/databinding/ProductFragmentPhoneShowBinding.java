/*
 * Holds typed references to the identified views of the product_fragment_phone_show layout and
 * offers static factories that either inflate that layout or attach to a view tree already
 * inflated from it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id, so the layout resource decides which concrete
 * binding object comes back. The constructor only copies the views it is handed into final fields,
 * and finding those views in the tree is left to the concrete subclass that calls it. Callers then
 * read the views through the public fields.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;

public abstract class ProductFragmentPhoneShowBinding extends ViewDataBinding {
  @NonNull
  public final View bottomHR;

  @NonNull
  public final RelativeLayout bottomPhone;

  @NonNull
  public final ImageButton btnPhoneColor1;

  @NonNull
  public final ImageButton btnPhoneColor2;

  @NonNull
  public final ImageButton btnPhoneColor3;

  @NonNull
  public final RelativeLayout chooseProductLayout;

  /**
   * Typed as the app's custom PhoneModelView rather than a plain View, so callers can reach its
   * own methods without casting.
   */
  @NonNull
  public final PhoneModelView editView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivTag;

  /**
   * Holds the binding of a nested layout rather than a view, so the input box's views are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutInputBoxBinding layoutInputBox;

  @NonNull
  public final RatingBar mRatingBar;

  @NonNull
  public final TextView payProduct;

  @NonNull
  public final RecyclerView phoneBrandList;

  @NonNull
  public final LinearLayout phoneColorLayout;

  @NonNull
  public final RecyclerView phoneTypeList;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final ImageView productShowBack;

  @NonNull
  public final RecyclerView puzzleList;

  @NonNull
  public final RecyclerView puzzleTypeList;

  @NonNull
  public final ImageView share;

  @NonNull
  public final RecyclerView stickerList;

  /**
   * Wraps a ViewStub, so the stub's real content and its binding exist only after the stub is
   * inflated; check the proxy before touching them.
   */
  @NonNull
  public final ViewStubProxy textLayout;

  @NonNull
  public final ImageView toolAddSticker;

  @NonNull
  public final ImageView toolBackHome;

  @NonNull
  public final ProgressBar toolBar;

  @NonNull
  public final ImageView toolEdit;

  @NonNull
  public final ImageView toolGallery;

  @NonNull
  public final LinearLayout toolLayout1;

  @NonNull
  public final LinearLayout toolLayout2;

  @NonNull
  public final ImageView toolPuzzle;

  @NonNull
  public final ImageView toolSave;

  @NonNull
  public final ImageView toolSave2;

  @NonNull
  public final ImageView toolSticker;

  @NonNull
  public final ImageView toolText;

  @NonNull
  public final ImageView toolText1;

  /**
   * Views arrive in a fixed parameter order that the subclass must follow exactly. Many parameters
   * share a type, such as the ImageView and RecyclerView ones, so a swapped pair would still
   * compile but attach the wrong view to a field.
   */
  public ProductFragmentPhoneShowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomHR, RelativeLayout bottomPhone, ImageButton btnPhoneColor1,
      ImageButton btnPhoneColor2, ImageButton btnPhoneColor3, RelativeLayout chooseProductLayout,
      PhoneModelView editView, RelativeLayout header, ImageView ivTag,
      LayoutInputBoxBinding layoutInputBox, RatingBar mRatingBar, TextView payProduct,
      RecyclerView phoneBrandList, LinearLayout phoneColorLayout, RecyclerView phoneTypeList,
      TextView productName, TextView productPrice, ImageView productShowBack,
      RecyclerView puzzleList, RecyclerView puzzleTypeList, ImageView share,
      RecyclerView stickerList, ViewStubProxy textLayout, ImageView toolAddSticker,
      ImageView toolBackHome, ProgressBar toolBar, ImageView toolEdit, ImageView toolGallery,
      LinearLayout toolLayout1, LinearLayout toolLayout2, ImageView toolPuzzle, ImageView toolSave,
      ImageView toolSave2, ImageView toolSticker, ImageView toolText, ImageView toolText1) {
    // _localFieldCount tells the base class how many observable fields it must track for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomHR = bottomHR;
    this.bottomPhone = bottomPhone;
    this.btnPhoneColor1 = btnPhoneColor1;
    this.btnPhoneColor2 = btnPhoneColor2;
    this.btnPhoneColor3 = btnPhoneColor3;
    this.chooseProductLayout = chooseProductLayout;
    this.editView = editView;
    this.header = header;
    this.ivTag = ivTag;
    this.layoutInputBox = layoutInputBox;
    this.mRatingBar = mRatingBar;
    this.payProduct = payProduct;
    this.phoneBrandList = phoneBrandList;
    this.phoneColorLayout = phoneColorLayout;
    this.phoneTypeList = phoneTypeList;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productShowBack = productShowBack;
    this.puzzleList = puzzleList;
    this.puzzleTypeList = puzzleTypeList;
    this.share = share;
    this.stickerList = stickerList;
    this.textLayout = textLayout;
    this.toolAddSticker = toolAddSticker;
    this.toolBackHome = toolBackHome;
    this.toolBar = toolBar;
    this.toolEdit = toolEdit;
    this.toolGallery = toolGallery;
    this.toolLayout1 = toolLayout1;
    this.toolLayout2 = toolLayout2;
    this.toolPuzzle = toolPuzzle;
    this.toolSave = toolSave;
    this.toolSave2 = toolSave2;
    this.toolSticker = toolSticker;
    this.toolText = toolText;
    this.toolText1 = toolText1;
  }

  /**
   * Uses the default binding component and no parent, so the inflated root is not attached to any
   * view group.
   */
  @NonNull
  public static ProductFragmentPhoneShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root so the root view's layout parameters can be resolved against it; with attachToRoot
   * true, the inflated tree is also added to root.
   */
  @NonNull
  public static ProductFragmentPhoneShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductFragmentPhoneShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductFragmentPhoneShowBinding>inflateInternal(inflater, R.layout.product_fragment_phone_show, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument inflate with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ProductFragmentPhoneShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProductFragmentPhoneShowBinding>inflateInternal(inflater, R.layout.product_fragment_phone_show, null, false, component);
  }

  /**
   * The view must come from product_fragment_phone_show, because the base bind picks the binding
   * class by that layout id.
   */
  public static ProductFragmentPhoneShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductFragmentPhoneShowBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen for the layout id, hence the cast to this
    // type.
    return (ProductFragmentPhoneShowBinding)bind(component, view, R.layout.product_fragment_phone_show);
  }
}
