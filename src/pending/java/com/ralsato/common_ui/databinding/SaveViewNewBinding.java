package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.MMKVCheckBox;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.SelectConstraintLayout;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.save.SaveImageView;
import com.ralsato.common_ui.save.SaveViewController;

/**
 * Binding for the save_view_new layout. Each final field holds one view from that layout and is
 * assigned once in the constructor. The concrete subclass supplies setViewController and the
 * expression updates.
 */
public abstract class SaveViewNewBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Each view field is marked non-null, so callers read it without a null check.
   */
  @NonNull
  public final android.widget.ImageView adBackground;

  @NonNull
  public final TextView adButton;

  @NonNull
  public final TextView adContent;

  @NonNull
  public final ConstraintLayout adLayout;

  @NonNull
  public final TextView adTitle;

  /**
   * The checkbox type is MMKVCheckBox rather than a plain CheckBox. Code that needs its own
   * members must keep this type.
   */
  @NonNull
  public final com.ralsato.common_ui.MMKVCheckBox clippingCheckBox;

  /**
   * The SelectConstraintLayout fields are grouped in pairs and triples by name, such as
   * cutNo/cutYes, draftNo/draftYes, nameNo/nameYes, jpg/png and customize 0 to 2. Code that
   * changes one of a group should check its siblings.
   */
  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout boothSymbolLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout customizeLayout0;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout customizeLayout1;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout customizeLayout2;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout cutNoLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout cutYesLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout draftNoLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout draftYesLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout hdLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout hd2Layout;

  @NonNull
  public final ConstraintLayout inputFileNameLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout jpgLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout nameNoLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout nameYesLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout ordinaryLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout originalLayout;

  @NonNull
  public final com.ralsato.common_ui.SelectConstraintLayout pngLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatEditText fileNameEditText;

  @NonNull
  public final android.widget.ImageView albumImage;

  @NonNull
  public final android.widget.ImageView backImage;

  @NonNull
  public final android.widget.ImageView customizeCrownImage0;

  @NonNull
  public final android.widget.ImageView customizeCrownImage1;

  @NonNull
  public final android.widget.ImageView customizeCrownImage2;

  @NonNull
  public final android.widget.ImageView hdCrownImage;

  @NonNull
  public final android.widget.ImageView hdCrownImage2;

  @NonNull
  public final android.widget.ImageView helpMeImage;

  @NonNull
  public final android.widget.ImageView originalCrownImage;

  @NonNull
  public final android.widget.ImageView shareImage;

  @NonNull
  public final android.widget.ImageView stickerImage;

  @NonNull
  public final IncludeShareUpgradeBinding shareUpgradeInclude;

  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView routingRecyclerView;

  /**
   * Typed as SaveImageView, not ImageView, so members of that class are reachable without a cast.
   */
  @NonNull
  public final SaveImageView saveImage;

  @NonNull
  public final android.widget.ScrollView scrollView;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final TextView albumText;

  @NonNull
  public final TextView boothSymbolText;

  /**
   * The AutoFitTextView fields differ in type from the plain TextView labels. Code that casts them
   * must keep the two kinds apart.
   */
  @NonNull
  public final AutoFitTextView clarityText;

  @NonNull
  public final AutoFitTextView clipText;

  @NonNull
  public final TextView continueEditingText;

  @NonNull
  public final AutoFitTextView customColorText;

  @NonNull
  public final TextView customizeText0;

  @NonNull
  public final TextView customizeText1;

  @NonNull
  public final TextView customizeText2;

  @NonNull
  public final TextView customizeSizeText0;

  @NonNull
  public final TextView customizeSizeText1;

  @NonNull
  public final TextView customizeSizeText2;

  @NonNull
  public final TextView cutNoText;

  @NonNull
  public final TextView cutYesText;

  @NonNull
  public final AutoFitTextView draftText;

  @NonNull
  public final TextView draftBoxPromptText;

  @NonNull
  public final TextView draftNoText;

  @NonNull
  public final TextView draftYesText;

  @NonNull
  public final AutoFitTextView fileNameText;

  @NonNull
  public final AutoFitTextView formatText;

  @NonNull
  public final TextView hdText;

  @NonNull
  public final TextView hd2Text;

  @NonNull
  public final TextView hdSizeText;

  @NonNull
  public final TextView hdSizeText2;

  @NonNull
  public final TextView jpgText;

  @NonNull
  public final TextView nameNoText;

  @NonNull
  public final TextView nameYesText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView ordinaryText;

  @NonNull
  public final TextView ordinarySizeText;

  @NonNull
  public final TextView originalText;

  @NonNull
  public final TextView originalSizeText;

  @NonNull
  public final TextView pngText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView stickerText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View clarityView;

  @NonNull
  public final View clipView;

  @NonNull
  public final View customizeView0;

  @NonNull
  public final View customizeView1;

  @NonNull
  public final View customizeView2;

  @NonNull
  public final View cutNoView;

  @NonNull
  public final View cutYesView;

  @NonNull
  public final View draftView;

  @NonNull
  public final View draftNoView;

  @NonNull
  public final View draftYesView;

  @NonNull
  public final View fileNameView;

  @NonNull
  public final View formatView;

  @NonNull
  public final View hdView;

  @NonNull
  public final View hd2View;

  @NonNull
  public final View hdCustomizeView;

  @NonNull
  public final View jpgView;

  @NonNull
  public final View nameNoView;

  @NonNull
  public final View nameYesView;

  @NonNull
  public final View ordinaryView;

  @NonNull
  public final View originalView;

  @NonNull
  public final View pngView;

  /**
   * The same views under the names of their layout ids (cl_jpg, tv_hd_size, ...), as the save
   * controller and the binding implementation read them.
   */
  @NonNull
  public final SelectConstraintLayout clCustomize0;

  @NonNull
  public final SelectConstraintLayout clCustomize1;

  @NonNull
  public final SelectConstraintLayout clCustomize2;

  @NonNull
  public final SelectConstraintLayout clCutNo;

  @NonNull
  public final SelectConstraintLayout clCutYes;

  @NonNull
  public final SelectConstraintLayout clDraftNo;

  @NonNull
  public final SelectConstraintLayout clDraftYes;

  @NonNull
  public final SelectConstraintLayout clHd;

  @NonNull
  public final SelectConstraintLayout clHd2;

  @NonNull
  public final ConstraintLayout clInputFileName;

  @NonNull
  public final SelectConstraintLayout clJpg;

  @NonNull
  public final SelectConstraintLayout clNameNo;

  @NonNull
  public final SelectConstraintLayout clNameYes;

  @NonNull
  public final SelectConstraintLayout clOrdinary;

  @NonNull
  public final SelectConstraintLayout clOriginal;

  @NonNull
  public final SelectConstraintLayout clPng;

  @NonNull
  public final MMKVCheckBox cbClipping;

  @NonNull
  public final AppCompatEditText edFileName;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivOriginalCrown;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final ImageView saveViewNewBackButton;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView rvRouting;

  @NonNull
  public final SaveImageView saveImg;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final AutoFitTextView tvClip;

  @NonNull
  public final TextView tvContinueEditing;

  @NonNull
  public final AutoFitTextView tvCustomColor;

  @NonNull
  public final TextView tvCustomizeSize0;

  @NonNull
  public final TextView tvCustomizeSize1;

  @NonNull
  public final TextView tvCustomizeSize2;

  @NonNull
  public final AutoFitTextView tvDraft;

  @NonNull
  public final TextView tvDraftBoxPrompt;

  @NonNull
  public final AutoFitTextView tvFileName;

  @NonNull
  public final TextView tvHdSize;

  @NonNull
  public final TextView tvHdSize2;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvOrdinarySize;

  @NonNull
  public final TextView tvOriginalSize;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSticker;

  @NonNull
  public final View viewClip;

  @NonNull
  public final View viewDraft;

  @NonNull
  public final View viewFileName;

  @NonNull
  public final View viewHdCustomize;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view10;

  @NonNull
  public final ScrollView watermarkStats;

  @Bindable
  public SaveViewController mViewController;

  /**
   * Views arrive as one long positional list, so a caller must pass them in this exact order.
   * Swapping two arguments of the same type, such as two TextViews, still compiles but wires the
   * wrong views.
   */
  public SaveViewNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adBackground, TextView adButton, TextView adContent, ConstraintLayout adLayout,
      TextView adTitle, MMKVCheckBox clippingCheckBox, SelectConstraintLayout boothSymbolLayout,
      SelectConstraintLayout customizeLayout0, SelectConstraintLayout customizeLayout1,
      SelectConstraintLayout customizeLayout2, SelectConstraintLayout cutNoLayout,
      SelectConstraintLayout cutYesLayout, SelectConstraintLayout draftNoLayout,
      SelectConstraintLayout draftYesLayout, SelectConstraintLayout hdLayout,
      SelectConstraintLayout hd2Layout, ConstraintLayout inputFileNameLayout,
      SelectConstraintLayout jpgLayout, SelectConstraintLayout nameNoLayout,
      SelectConstraintLayout nameYesLayout, SelectConstraintLayout ordinaryLayout,
      SelectConstraintLayout originalLayout, SelectConstraintLayout pngLayout,
      ConstraintLayout titleLayout, ConstraintLayout contentLayout,
      AppCompatEditText fileNameEditText, ImageView albumImage, ImageView backImage,
      ImageView customizeCrownImage0, ImageView customizeCrownImage1,
      ImageView customizeCrownImage2, ImageView hdCrownImage, ImageView hdCrownImage2,
      ImageView helpMeImage, ImageView originalCrownImage, ImageView shareImage,
      ImageView stickerImage, IncludeShareUpgradeBinding shareUpgradeInclude, View maskView,
      RecyclerView routingRecyclerView, SaveImageView saveImage, ScrollView scrollView,
      TextView mainTextView, TextView albumText, TextView boothSymbolText,
      AutoFitTextView clarityText, AutoFitTextView clipText, TextView continueEditingText,
      AutoFitTextView customColorText, TextView customizeText0, TextView customizeText1,
      TextView customizeText2, TextView customizeSizeText0, TextView customizeSizeText1,
      TextView customizeSizeText2, TextView cutNoText, TextView cutYesText, AutoFitTextView draftText,
      TextView draftBoxPromptText, TextView draftNoText, TextView draftYesText,
      AutoFitTextView fileNameText, AutoFitTextView formatText, TextView hdText, TextView hd2Text,
      TextView hdSizeText, TextView hdSizeText2, TextView jpgText, TextView nameNoText,
      TextView nameYesText, TextView nextText, TextView ordinaryText, TextView ordinarySizeText,
      TextView originalText, TextView originalSizeText, TextView pngText, TextView shareText,
      TextView stickerText, TextView titleText, View clarityView, View clipView,
      View customizeView0, View customizeView1, View customizeView2, View cutNoView,
      View cutYesView, View draftView, View draftNoView, View draftYesView, View fileNameView,
      View formatView, View hdView, View hd2View, View hdCustomizeView, View jpgView,
      View nameNoView, View nameYesView, View ordinaryView, View originalView, View pngView) {
    // The ViewDataBinding superclass must be set up first. _localFieldCount is how many observable
    // locals it tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.adBackground = adBackground;
    this.adButton = adButton;
    this.adContent = adContent;
    this.adLayout = adLayout;
    this.adTitle = adTitle;
    this.clippingCheckBox = clippingCheckBox;
    this.boothSymbolLayout = boothSymbolLayout;
    this.customizeLayout0 = customizeLayout0;
    this.customizeLayout1 = customizeLayout1;
    this.customizeLayout2 = customizeLayout2;
    this.cutNoLayout = cutNoLayout;
    this.cutYesLayout = cutYesLayout;
    this.draftNoLayout = draftNoLayout;
    this.draftYesLayout = draftYesLayout;
    this.hdLayout = hdLayout;
    this.hd2Layout = hd2Layout;
    this.inputFileNameLayout = inputFileNameLayout;
    this.jpgLayout = jpgLayout;
    this.nameNoLayout = nameNoLayout;
    this.nameYesLayout = nameYesLayout;
    this.ordinaryLayout = ordinaryLayout;
    this.originalLayout = originalLayout;
    this.pngLayout = pngLayout;
    this.titleLayout = titleLayout;
    this.contentLayout = contentLayout;
    this.fileNameEditText = fileNameEditText;
    this.albumImage = albumImage;
    this.backImage = backImage;
    this.customizeCrownImage0 = customizeCrownImage0;
    this.customizeCrownImage1 = customizeCrownImage1;
    this.customizeCrownImage2 = customizeCrownImage2;
    this.hdCrownImage = hdCrownImage;
    this.hdCrownImage2 = hdCrownImage2;
    this.helpMeImage = helpMeImage;
    this.originalCrownImage = originalCrownImage;
    this.shareImage = shareImage;
    this.stickerImage = stickerImage;
    // This is the binding of an included layout, not a View. Reach its views through its own
    // fields.
    this.shareUpgradeInclude = shareUpgradeInclude;
    this.maskView = maskView;
    this.routingRecyclerView = routingRecyclerView;
    this.saveImage = saveImage;
    this.scrollView = scrollView;
    this.mainTextView = mainTextView;
    this.albumText = albumText;
    this.boothSymbolText = boothSymbolText;
    this.clarityText = clarityText;
    this.clipText = clipText;
    this.continueEditingText = continueEditingText;
    this.customColorText = customColorText;
    this.customizeText0 = customizeText0;
    this.customizeText1 = customizeText1;
    this.customizeText2 = customizeText2;
    this.customizeSizeText0 = customizeSizeText0;
    this.customizeSizeText1 = customizeSizeText1;
    this.customizeSizeText2 = customizeSizeText2;
    this.cutNoText = cutNoText;
    this.cutYesText = cutYesText;
    this.draftText = draftText;
    this.draftBoxPromptText = draftBoxPromptText;
    this.draftNoText = draftNoText;
    this.draftYesText = draftYesText;
    this.fileNameText = fileNameText;
    this.formatText = formatText;
    this.hdText = hdText;
    this.hd2Text = hd2Text;
    this.hdSizeText = hdSizeText;
    this.hdSizeText2 = hdSizeText2;
    this.jpgText = jpgText;
    this.nameNoText = nameNoText;
    this.nameYesText = nameYesText;
    this.nextText = nextText;
    this.ordinaryText = ordinaryText;
    this.ordinarySizeText = ordinarySizeText;
    this.originalText = originalText;
    this.originalSizeText = originalSizeText;
    this.pngText = pngText;
    this.shareText = shareText;
    this.stickerText = stickerText;
    this.titleText = titleText;
    this.clarityView = clarityView;
    this.clipView = clipView;
    this.customizeView0 = customizeView0;
    this.customizeView1 = customizeView1;
    this.customizeView2 = customizeView2;
    this.cutNoView = cutNoView;
    this.cutYesView = cutYesView;
    this.draftView = draftView;
    this.draftNoView = draftNoView;
    this.draftYesView = draftYesView;
    this.fileNameView = fileNameView;
    this.formatView = formatView;
    this.hdView = hdView;
    this.hd2View = hd2View;
    this.hdCustomizeView = hdCustomizeView;
    this.jpgView = jpgView;
    this.nameNoView = nameNoView;
    this.nameYesView = nameYesView;
    this.ordinaryView = ordinaryView;
    this.originalView = originalView;
    this.pngView = pngView;
    this.clCustomize0 = customizeLayout0;
    this.clCustomize1 = customizeLayout1;
    this.clCustomize2 = customizeLayout2;
    this.clCutNo = cutNoLayout;
    this.clCutYes = cutYesLayout;
    this.clDraftNo = draftNoLayout;
    this.clDraftYes = draftYesLayout;
    this.clHd = hdLayout;
    this.clHd2 = hd2Layout;
    this.clInputFileName = inputFileNameLayout;
    this.clJpg = jpgLayout;
    this.clNameNo = nameNoLayout;
    this.clNameYes = nameYesLayout;
    this.clOrdinary = ordinaryLayout;
    this.clOriginal = originalLayout;
    this.clPng = pngLayout;
    this.cbClipping = clippingCheckBox;
    this.edFileName = fileNameEditText;
    this.ivAlbum = albumImage;
    this.ivOriginalCrown = originalCrownImage;
    this.ivShare = shareImage;
    this.ivSticker = stickerImage;
    this.saveViewNewBackButton = backImage;
    this.mask = maskView;
    this.rvRouting = routingRecyclerView;
    this.saveImg = saveImage;
    this.tvAlbum = albumText;
    this.tvClip = clipText;
    this.tvContinueEditing = continueEditingText;
    this.tvCustomColor = customColorText;
    this.tvCustomizeSize0 = customizeSizeText0;
    this.tvCustomizeSize1 = customizeSizeText1;
    this.tvCustomizeSize2 = customizeSizeText2;
    this.tvDraft = draftText;
    this.tvDraftBoxPrompt = draftBoxPromptText;
    this.tvFileName = fileNameText;
    this.tvHdSize = hdSizeText;
    this.tvHdSize2 = hdSizeText2;
    this.tvNext = nextText;
    this.tvOrdinarySize = ordinarySizeText;
    this.tvOriginalSize = originalSizeText;
    this.tvShare = shareText;
    this.tvSticker = stickerText;
    this.viewClip = clipView;
    this.viewDraft = draftView;
    this.viewFileName = fileNameView;
    this.viewHdCustomize = hdCustomizeView;
    this.view = formatView;
    this.view2 = clarityView;
    this.view4 = hdCustomizeView;
    this.view5 = clipView;
    this.view6 = draftView;
    this.view10 = fileNameView;
    this.watermarkStats = scrollView;
  }

  /**
   * Accepts null, which clears the controller the layout expressions read.
   */
  public abstract void setViewController(@Nullable SaveViewController viewController);

  @Nullable
  public SaveViewController getViewController() {
    // Returns null until a controller has been set, or after it is set to null.
    return mViewController;
  }

  @NonNull
  public static SaveViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // params and the views are not added to it. With true, they are added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SaveViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view's layout params from the XML are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaveViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Explicit component overload. The other inflate variants all funnel into the two deprecated
    // ones with R.layout.save_view_new.
    return ViewDataBinding.<SaveViewNewBinding>inflateInternal(inflater, R.layout.save_view_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SaveViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false, so the result stays detached until the caller adds it.
    return ViewDataBinding.<SaveViewNewBinding>inflateInternal(inflater, R.layout.save_view_new, null, false, component);
  }

  public static SaveViewNewBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, using the default component. No new views are
    // created, so the view must come from save_view_new.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaveViewNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view was inflated from. The cast holds
    // only when the view is the root of save_view_new.
    return (SaveViewNewBinding)bind(component, view, R.layout.save_view_new);
  }
}
