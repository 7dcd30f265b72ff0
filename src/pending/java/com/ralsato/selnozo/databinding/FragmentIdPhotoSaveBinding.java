package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.ralsato.selnozo.ui.save.IDPhotoPriceManager;
import com.ralsato.selnozo.ui.save.SelnoZoSaveFragment;
import com.ralsato.selnozo.ui.save.SaveIDType;

public abstract class FragmentIdPhotoSaveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addClarityCheckBox;

  @NonNull
  public final TextView addClarityPriceText;

  @NonNull
  public final TextView addClarityServiceText;

  @NonNull
  public final AutoFitTextView backgroundColorText;

  @NonNull
  public final ImageView bgColorCheckBox;

  @NonNull
  public final TextView bgColorPriceText;

  @NonNull
  public final TextView bgColorServiceText;

  @NonNull
  public final ImageView bgGradientColorCheckBox;

  @NonNull
  public final TextView bgGradientColorPriceText;

  @NonNull
  public final TextView bgGradientColorServiceText;

  @NonNull
  public final PhotoRestorationView clarityView;

  @NonNull
  public final AutoFitTextView clarityText;

  @NonNull
  public final ImageView clothingCheckBox;

  @NonNull
  public final TextView clothingPriceText;

  @NonNull
  public final TextView clothingServiceText;

  @NonNull
  public final ConstraintLayout clScroll;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final CardView fixDialog;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final ImageView hdCheckBox;

  @NonNull
  public final AppCompatImageView hdFormatImage;

  @NonNull
  public final TextView hdPriceText;

  @NonNull
  public final TextView hdServiceText;

  @NonNull
  public final TextView hdText;

  @NonNull
  public final TextView hdValuesText;

  @NonNull
  public final View horizontalDividingLine;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final AutoFitTextView openText;

  @NonNull
  public final ScaleImageView printFormatImage;

  @NonNull
  public final ImageView printCheckBox;

  @NonNull
  public final TextView printPriceText;

  @NonNull
  public final TextView printText;

  @NonNull
  public final AutoFitTextView specificationText;

  @NonNull
  public final TextView specificationValuesText;

  @NonNull
  public final AppCompatImageView singleFormatImage;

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
  public final TextView totalPriceText;

  @NonNull
  public final TextView tvOfficialStandard;

  @NonNull
  public final View vBlackMask;

  @NonNull
  public final ImageView weixinCheckBox;

  @NonNull
  public final ImageView weixinImage;

  @NonNull
  public final TextView weixinText;

  @NonNull
  public final ImageView zhifubaoCheckBox;

  @NonNull
  public final TextView zhifubaoText;

  @NonNull
  public final ImageView zhifubaoImage;

  @NonNull
  public final TextView tvOfficialStandardValues;

  /**
   * This field is public, but assigning it directly skips setFragment, so layout expressions that
   * read the fragment are not refreshed. Always assign through the setter.
   */
  @Bindable
  public SelnoZoSaveFragment mFragment;

  @Bindable
  public SaveIDType mSaveIdType;

  @Bindable
  public IDPhotoPriceManager mPriceManager;

  /**
   * Returns the last value passed to setFragment, or null before the first call.
   */
  @Nullable
  public SelnoZoSaveFragment getFragment() {
    return mFragment;
  }

  /**
   * The concrete binding implements this. It stores the value and schedules a rebind of the
   * expressions that read it. Null is accepted.
   */
  public abstract void setFragment(@Nullable SelnoZoSaveFragment fragment);

  /**
   * Returns the last value passed to setSaveIdType, or null before the first call.
   */
  @Nullable
  public SaveIDType getSaveIdType() {
    return mSaveIdType;
  }

  /**
   * Assign through this setter rather than the field, or dependent expressions keep their old
   * values.
   */
  public abstract void setSaveIdType(@Nullable SaveIDType saveIdType);

  /**
   * Returns the last value passed to setPriceManager, or null before the first call.
   */
  @Nullable
  public IDPhotoPriceManager getPriceManager() {
    return mPriceManager;
  }

  /**
   * Price texts bound to this variable refresh only when it is set through this setter, not by
   * writing mPriceManager.
   */
  public abstract void setPriceManager(@Nullable IDPhotoPriceManager priceManager);

  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final TextView dpiText;

  @NonNull
  public final TextView dpiPriceText;

  @NonNull
  public final ImageView dpiCheckBox;

  @NonNull
  public final View optionalServiceBg;

  @NonNull
  public final TextView optionalServiceText;

  @NonNull
  public final View payBg;

  @NonNull
  public final TextView paymentMethodText;

  @NonNull
  public final View paymentMethodBg;

  @NonNull
  public final View previewBg;

  @NonNull
  public final SelTextView vipDetailText;

  @NonNull
  public final AppCompatTextView vipFreeText;

  @NonNull
  public final SelTextView vipNameText;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Views arrive grouped by type, not in field order, and are assigned by name. Dozens of
   * arguments share TextView or ImageView, so swapping two of them still compiles but wires the
   * wrong view into a field. The subclass call must match this list position for position.
   */
  public FragmentIdPhotoSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addClarityCheckBox, ImageView bgColorCheckBox, ImageView bgGradientColorCheckBox,
      ImageView clothingCheckBox, ImageView dpiCheckBox, ImageView hdCheckBox,
      ImageView printCheckBox, ImageView weixinCheckBox, ImageView zhifubaoCheckBox,
      ConstraintLayout clScroll, ConstraintLayout clTitle, PhotoRestorationView clarityView,
      CardView fixDialog, View horizontalDividingLine, ImageView backImage,
      AppCompatImageView hdFormatImage, ScaleImageView printFormatImage,
      AppCompatImageView singleFormatImage, ImageView weixinImage, ImageView zhifubaoImage,
      LinearLayout memberLayout, View optionalServiceBg, View payBg, View paymentMethodBg,
      View previewBg, RecyclerView colorList, ScrollView scrollView, SelTextView hdMaskText,
      SelTextView printMaskText, SelTextView singleMaskText, Guideline topGuideline,
      TextView addClarityPriceText, TextView addClarityServiceText,
      AutoFitTextView backgroundColorText, TextView bgColorPriceText, TextView bgColorServiceText,
      TextView bgGradientColorPriceText, TextView bgGradientColorServiceText,
      AutoFitTextView clarityText, TextView clothingPriceText, TextView clothingServiceText,
      TextView dpiText, TextView dpiPriceText, TextView giftText, TextView hdText,
      TextView hdPriceText, TextView hdServiceText, TextView hdValuesText,
      TextView tvOfficialStandard, TextView tvOfficialStandardValues, AutoFitTextView openText,
      TextView optionalServiceText, TextView paymentMethodText, TextView printText,
      TextView printPriceText, CardTextView saveText, AutoFitTextView specificationText,
      TextView specificationValuesText, TextView titleText, TextView totalText,
      TextView totalPriceText, SelTextView vipDetailText, AppCompatTextView vipFreeText,
      SelTextView vipNameText, TextView weixinText, TextView zhifubaoText, View vBlackMask) {
    // _localFieldCount is passed through unchanged. The base class sizes its per-variable change
    // listeners from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.addClarityCheckBox = addClarityCheckBox;
    this.addClarityPriceText = addClarityPriceText;
    this.addClarityServiceText = addClarityServiceText;
    this.backgroundColorText = backgroundColorText;
    this.bgColorCheckBox = bgColorCheckBox;
    this.bgColorPriceText = bgColorPriceText;
    this.bgColorServiceText = bgColorServiceText;
    this.bgGradientColorCheckBox = bgGradientColorCheckBox;
    this.bgGradientColorPriceText = bgGradientColorPriceText;
    this.bgGradientColorServiceText = bgGradientColorServiceText;
    this.clarityView = clarityView;
    this.clarityText = clarityText;
    this.clothingCheckBox = clothingCheckBox;
    this.clothingPriceText = clothingPriceText;
    this.clothingServiceText = clothingServiceText;
    this.clScroll = clScroll;
    this.clTitle = clTitle;
    this.fixDialog = fixDialog;
    this.giftText = giftText;
    this.hdCheckBox = hdCheckBox;
    this.hdFormatImage = hdFormatImage;
    this.hdPriceText = hdPriceText;
    this.hdServiceText = hdServiceText;
    this.hdText = hdText;
    this.hdValuesText = hdValuesText;
    this.horizontalDividingLine = horizontalDividingLine;
    this.backImage = backImage;
    this.openText = openText;
    this.printFormatImage = printFormatImage;
    this.printCheckBox = printCheckBox;
    this.printPriceText = printPriceText;
    this.printText = printText;
    this.specificationText = specificationText;
    this.specificationValuesText = specificationValuesText;
    this.singleFormatImage = singleFormatImage;
    this.hdMaskText = hdMaskText;
    this.singleMaskText = singleMaskText;
    this.printMaskText = printMaskText;
    this.saveText = saveText;
    this.scrollView = scrollView;
    this.colorList = colorList;
    this.titleText = titleText;
    this.totalText = totalText;
    this.totalPriceText = totalPriceText;
    this.tvOfficialStandard = tvOfficialStandard;
    this.vBlackMask = vBlackMask;
    this.weixinCheckBox = weixinCheckBox;
    this.weixinImage = weixinImage;
    this.weixinText = weixinText;
    this.zhifubaoCheckBox = zhifubaoCheckBox;
    this.zhifubaoText = zhifubaoText;
    this.zhifubaoImage = zhifubaoImage;
    this.tvOfficialStandardValues = tvOfficialStandardValues;
    this.memberLayout = memberLayout;
    this.dpiText = dpiText;
    this.dpiPriceText = dpiPriceText;
    this.dpiCheckBox = dpiCheckBox;
    this.optionalServiceBg = optionalServiceBg;
    this.optionalServiceText = optionalServiceText;
    this.payBg = payBg;
    this.paymentMethodText = paymentMethodText;
    this.paymentMethodBg = paymentMethodBg;
    this.previewBg = previewBg;
    this.vipDetailText = vipDetailText;
    this.vipFreeText = vipFreeText;
    this.vipNameText = vipNameText;
    this.topGuideline = topGuideline;
  }

  /**
   * Uses the process-wide default component. With a non-null root and attachToRoot false, root
   * only supplies layout params, and the caller still adds the view.
   */
  @NonNull
  public static FragmentIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component instead of the default. It is deprecated, so prefer the overloads
   * without it.
   */
  @Deprecated
  @NonNull
  public static FragmentIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIdPhotoSaveBinding>inflateInternal(inflater, R.layout.fragment_id_photo_save, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the XML root are not resolved against one, and the
   * view is left unattached.
   */
  @NonNull
  public static FragmentIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIdPhotoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated hierarchy has no parent until the caller adds
    // it.
    return ViewDataBinding.<FragmentIdPhotoSaveBinding>inflateInternal(inflater, R.layout.fragment_id_photo_save, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static FragmentIdPhotoSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated for the same reason as the inflate overload that takes a component.
   */
  @Deprecated
  public static FragmentIdPhotoSaveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_id_photo_save hierarchy. A view from
    // another layout does not yield this binding type.
    return (FragmentIdPhotoSaveBinding)bind(component, view, R.layout.fragment_id_photo_save);
  }
}
