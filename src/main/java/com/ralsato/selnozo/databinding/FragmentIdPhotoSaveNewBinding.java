/*
 * Holds typed references to the views of the fragment_id_photo_save_new layout, each assigned once
 * in the constructor. Compared with FragmentIdPhotoSaveBinding it keeps fewer views and has no
 * price manager variable. The optional services are reached through a nested
 * OptionalServiceListBinding together with its FrameLayout container. The inflate and bind
 * factories work the same way as the other binding's and differ only in the layout id they pass to
 * ViewDataBinding.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardTextView;
import com.ralsato.common_ui.photorestoration.PhotoRestorationView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.ui.ScaleImageView;
import com.ralsato.selnozo.ui.save.SelnoZoSaveFragment;
import com.ralsato.selnozo.ui.save.SaveIDType;

public abstract class FragmentIdPhotoSaveNewBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView backgroundColorText;

  @NonNull
  public final ConstraintLayout scrollLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final AutoFitTextView clarityText;

  @NonNull
  public final PhotoRestorationView clarityView;

  @NonNull
  public final CardView fixDialog;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final TextView hdText;

  /**
   * Child binding for the optional-service list, held alongside optionalServiceLayout. Its own
   * views are reached through this object rather than through fields of this class.
   */
  @NonNull
  public final OptionalServiceListBinding optionalServiceBinding;

  @NonNull
  public final TextView hdValuesText;

  @NonNull
  public final View horizontalDividingLine;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ScaleImageView printFormatImage;

  @NonNull
  public final TextView officialStandardText;

  @NonNull
  public final TextView officialStandardValuesText;

  @NonNull
  public final AppCompatImageView singleFormatImage;

  @NonNull
  public final FrameLayout optionalServiceLayout;

  @NonNull
  public final SelTextView hdMaskText;

  @NonNull
  public final SelTextView singleMaskText;

  @NonNull
  public final SelTextView printMaskText;

  @NonNull
  public final CardTextView saveText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final AutoFitTextView specificationText;

  @NonNull
  public final TextView specificationValuesText;

  @NonNull
  public final AppCompatImageView hdFormatImage;

  @NonNull
  public final View vBlackMask;

  /**
   * Bindable fragment variable that stays null until setFragment runs. Writing this public field
   * directly skips the abstract setter.
   */
  @Bindable
  public SelnoZoSaveFragment mFragment;

  @Bindable
  public SaveIDType mSaveIdType;

  /**
   * A plain field read, so it returns null before any fragment has been set. getSaveIdType behaves
   * the same way.
   */
  @Nullable
  public SelnoZoSaveFragment getFragment() {
    return mFragment;
  }

  /**
   * Only two bindable variables exist here, so code moving from FragmentIdPhotoSaveBinding has no
   * setPriceManager to call.
   */
  public abstract void setFragment(@Nullable SelnoZoSaveFragment fragment);

  @Nullable
  public SaveIDType getSaveIdType() {
    return mSaveIdType;
  }

  public abstract void setSaveIdType(@Nullable SaveIDType saveIdType);

  @NonNull
  public final View payBg;

  @NonNull
  public final View paymentMethodBg;

  @NonNull
  public final View previewBg;

  @NonNull
  public final Guideline topGuideline;

  /**
   * The parameters follow a type-grouped order that differs from the field order, and several
   * TextView or View parameters sit next to each other. Swapped arguments of the same type still
   * compile but bind views to the wrong fields.
   */
  public FragmentIdPhotoSaveNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout scrollLayout, ConstraintLayout titleLayout, PhotoRestorationView clarityView,
      CardView fixDialog, View horizontalDividingLine, ImageView backImage,
      AppCompatImageView hdFormatImage, ScaleImageView printFormatImage,
      AppCompatImageView singleFormatImage, FrameLayout optionalServiceLayout,
      OptionalServiceListBinding optionalServiceBinding, View payBg, View paymentMethodBg,
      View previewBg, RecyclerView colorList, ScrollView scrollView, SelTextView hdMaskText,
      SelTextView printMaskText, SelTextView singleMaskText, Guideline topGuideline,
      AutoFitTextView backgroundColorText, AutoFitTextView clarityText, TextView giftText,
      TextView hdText, TextView hdValuesText, TextView officialStandardText,
      TextView officialStandardValuesText, CardTextView saveText,
      AutoFitTextView specificationText, TextView specificationValuesText, TextView titleText,
      TextView totalText, View vBlackMask) {
    // Root, component and field count are handed unchanged to ViewDataBinding. This class does not
    // read _localFieldCount itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundColorText = backgroundColorText;
    this.scrollLayout = scrollLayout;
    this.titleLayout = titleLayout;
    this.clarityText = clarityText;
    this.clarityView = clarityView;
    this.fixDialog = fixDialog;
    this.giftText = giftText;
    this.hdText = hdText;
    this.optionalServiceBinding = optionalServiceBinding;
    this.hdValuesText = hdValuesText;
    this.horizontalDividingLine = horizontalDividingLine;
    this.backImage = backImage;
    this.printFormatImage = printFormatImage;
    this.officialStandardText = officialStandardText;
    this.officialStandardValuesText = officialStandardValuesText;
    this.singleFormatImage = singleFormatImage;
    this.optionalServiceLayout = optionalServiceLayout;
    this.hdMaskText = hdMaskText;
    this.singleMaskText = singleMaskText;
    this.printMaskText = printMaskText;
    this.saveText = saveText;
    this.scrollView = scrollView;
    this.colorList = colorList;
    this.titleText = titleText;
    this.totalText = totalText;
    this.specificationText = specificationText;
    this.specificationValuesText = specificationValuesText;
    this.hdFormatImage = hdFormatImage;
    this.vBlackMask = vBlackMask;
    this.payBg = payBg;
    this.paymentMethodBg = paymentMethodBg;
    this.previewBg = previewBg;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public static FragmentIdPhotoSaveNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIdPhotoSaveNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows the same steps as the four-argument inflate in FragmentIdPhotoSaveBinding but uses
    // R.layout.fragment_id_photo_save_new. A view tree from one layout must therefore not be
    // handed to the other class's bind.
    return ViewDataBinding.<FragmentIdPhotoSaveNewBinding>inflateInternal(inflater, R.layout.fragment_id_photo_save_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIdPhotoSaveNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIdPhotoSaveNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds the returned root view to its
    // own hierarchy.
    return ViewDataBinding.<FragmentIdPhotoSaveNewBinding>inflateInternal(inflater, R.layout.fragment_id_photo_save_new, null, false, component);
  }

  /**
   * Uses the default component to wrap a view already inflated from fragment_id_photo_save_new.
   */
  public static FragmentIdPhotoSaveNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIdPhotoSaveNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this class, which relies on the view having
    // come from the matching layout id.
    return (FragmentIdPhotoSaveNewBinding)bind(component, view, R.layout.fragment_id_photo_save_new);
  }
}
