/*
 * Turns Android layout resource ids and root-view tags into binding objects for this module's
 * layouts, following the AndroidX DataBinderMapper contract. getDataBinder translates a layout
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP into a dense internal number from 1 to 101. It
 * splits that number into blocks of fifty and hands it to one of three helper methods, and each
 * helper checks the root view's tag before building the matching binding class. getLayoutId runs
 * the reverse path, from a tag string back to a resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a numeric id into a name through InnerBrLookup. All three tables are
 * filled in static initializers, and the methods here only read them.
 */
package com.ralsato.graft;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.databinding.ActivityPhotoEditingBindingImpl;
import com.ralsato.graft.databinding.ActivityShapeBindingImpl;
import com.ralsato.graft.databinding.FragmentBatchWatermarkBindingImpl;
import com.ralsato.graft.databinding.GraftActivityBindingImpl;
import com.ralsato.graft.databinding.GraftActivitySeekbarBindingImpl;
import com.ralsato.graft.databinding.GraftCtlAlphaBindingImpl;
import com.ralsato.graft.databinding.GraftCtlBeautifyBindingImpl;
import com.ralsato.graft.databinding.GraftCtlChangImage1BindingImpl;
import com.ralsato.graft.databinding.GraftCtlChangImageBindingImpl;
import com.ralsato.graft.databinding.GraftCtlCloneBindingImpl;
import com.ralsato.graft.databinding.GraftCtlCombinationBindingImpl;
import com.ralsato.graft.databinding.GraftCtlCropBindingImpl;
import com.ralsato.graft.databinding.GraftCtlEdgeFeatheringBindingImpl;
import com.ralsato.graft.databinding.GraftCtlEffectsBindingImpl;
import com.ralsato.graft.databinding.GraftCtlEraseBindingImpl;
import com.ralsato.graft.databinding.GraftCtlFilterBindingImpl;
import com.ralsato.graft.databinding.GraftCtlFreeDeformationBindingImpl;
import com.ralsato.graft.databinding.GraftCtlFuseBindingImpl;
import com.ralsato.graft.databinding.GraftCtlGraffitiBindingImpl;
import com.ralsato.graft.databinding.GraftCtlLayerBindingImpl;
import com.ralsato.graft.databinding.GraftCtlMaskBindingImpl;
import com.ralsato.graft.databinding.GraftCtlMixBindingImpl;
import com.ralsato.graft.databinding.GraftCtlMoreBindingImpl;
import com.ralsato.graft.databinding.GraftCtlMosaicBindingImpl;
import com.ralsato.graft.databinding.GraftCtlMoveScaleRotateBindingImpl;
import com.ralsato.graft.databinding.GraftCtlOutlineBindingImpl;
import com.ralsato.graft.databinding.GraftCtlRoundCornerBindingImpl;
import com.ralsato.graft.databinding.GraftCtlSeekbarBindingImpl;
import com.ralsato.graft.databinding.GraftCtlShadowBindingImpl;
import com.ralsato.graft.databinding.GraftCtlShapeBindingImpl;
import com.ralsato.graft.databinding.GraftCtlStickerBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTemplateBindingImpl;
import com.ralsato.graft.databinding.GraftCtlText3dBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextBackgroundColorBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextColorEffectsBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextFormatBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextPathBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextShadowBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextStrokeBindingImpl;
import com.ralsato.graft.databinding.GraftCtlTextWatermarkBindingImpl;
import com.ralsato.graft.databinding.GraftCtlToningBindingImpl;
import com.ralsato.graft.databinding.GraftFragmentToneCurveBindingImpl;
import com.ralsato.graft.databinding.GraftInputFontBindingImpl;
import com.ralsato.graft.databinding.GraftInputNewFontBindingImpl;
import com.ralsato.graft.databinding.GraftInputNewFontItemBindingImpl;
import com.ralsato.graft.databinding.GraftInputStyleBindingImpl;
import com.ralsato.graft.databinding.GraftInputTemplateBindingImpl;
import com.ralsato.graft.databinding.GraftInputTextTemplateBindingImpl;
import com.ralsato.graft.databinding.GraftInputWatermarkTemplateBindingImpl;
import com.ralsato.graft.databinding.GraftItemChangeIamgeBindingImpl;
import com.ralsato.graft.databinding.GraftItemChangePickerColorBindingImpl;
import com.ralsato.graft.databinding.GraftItemCropBindingImpl;
import com.ralsato.graft.databinding.GraftItemEffectsBindingImpl;
import com.ralsato.graft.databinding.GraftItemFunctionShortcutBindingImpl;
import com.ralsato.graft.databinding.GraftItemGraftBottomCtlBindingImpl;
import com.ralsato.graft.databinding.GraftItemLayerBindingImpl;
import com.ralsato.graft.databinding.GraftItemMaskBindingImpl;
import com.ralsato.graft.databinding.GraftItemMixBindingImpl;
import com.ralsato.graft.databinding.GraftItemMosaicBindingImpl;
import com.ralsato.graft.databinding.GraftItemNewTextFontBindingImpl;
import com.ralsato.graft.databinding.GraftItemShadowBindingImpl;
import com.ralsato.graft.databinding.GraftItemShapeBindingImpl;
import com.ralsato.graft.databinding.GraftItemShortcutBindingImpl;
import com.ralsato.graft.databinding.GraftItemTextFontBindingImpl;
import com.ralsato.graft.databinding.GraftItemToningBindingImpl;
import com.ralsato.graft.databinding.GraftLayoutBottomTitleBindingImpl;
import com.ralsato.graft.databinding.GraftShortcutDialogBindingImpl;
import com.ralsato.graft.databinding.GraftToneHslBindingImpl;
import com.ralsato.graft.databinding.IncludeFilterSeekBarBindingImpl;
import com.ralsato.graft.databinding.IncludeFootMainControlBindingImpl;
import com.ralsato.graft.databinding.IncludeGraftControllerBindingImpl;
import com.ralsato.graft.databinding.IncludePhotoEditingController1BindingImpl;
import com.ralsato.graft.databinding.ItemInversionModeBindingImpl;
import com.ralsato.graft.databinding.ItemPathTextBindingImpl;
import com.ralsato.graft.databinding.ItemTextTemplateBindingImpl;
import com.ralsato.graft.databinding.ItemToolBindingImpl;
import com.ralsato.graft.databinding.ItemWatermarkBindingImpl;
import com.ralsato.graft.databinding.LayoutCloneBindingImpl;
import com.ralsato.graft.databinding.LayoutLiquifyBindingImpl;
import com.ralsato.graft.databinding.LayoutSearchResultBindingImpl;
import com.ralsato.graft.databinding.PhotoEditItemCropBindingImpl;
import com.ralsato.graft.databinding.ToolBottomControlBindingImpl;
import com.ralsato.graft.databinding.ToolCloneBindingImpl;
import com.ralsato.graft.databinding.ToolColorBindingImpl;
import com.ralsato.graft.databinding.ToolColorBrushBindingImpl;
import com.ralsato.graft.databinding.ToolEffectsBindingImpl;
import com.ralsato.graft.databinding.ToolFilterBindingImpl;
import com.ralsato.graft.databinding.ToolFocusBindingImpl;
import com.ralsato.graft.databinding.ToolGradientBindingImpl;
import com.ralsato.graft.databinding.ToolImageInversionBindingImpl;
import com.ralsato.graft.databinding.ToolListBindingImpl;
import com.ralsato.graft.databinding.ToolRotateBindingImpl;
import com.ralsato.graft.databinding.ToolStickersBindingImpl;
import com.ralsato.graft.databinding.ToolStickersNewBindingImpl;
import com.ralsato.graft.databinding.ToolTailoringBindingImpl;
import com.ralsato.graft.databinding.ToolTextBindingImpl;
import com.ralsato.graft.databinding.ToolToneBindingImpl;
import com.ralsato.graft.databinding.ToolToneCurveBindingImpl;
import com.ralsato.graft.databinding.ToolTrimBindingImpl;
import com.ralsato.graft.databinding.ToolWatermarkBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own: every method works only from the static tables and its
 * arguments, so any two instances give the same answers for the same inputs.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers start at 1 so that 0 stays free, because SparseIntArray.get returns 0 for an
   * absent key and getDataBinder treats any result not above 0 as a layout this class does not
   * handle. The numbers then run without gaps up to 101, in the order the layouts are listed, and
   * the block arithmetic in getDataBinder relies on each number being in its expected block.
   */
  public static final int LAYOUT_ACTIVITYPHOTOEDITING = 1;

  public static final int LAYOUT_ACTIVITYSHAPE = 2;

  public static final int LAYOUT_FRAGMENTBATCHWATERMARK = 3;

  /**
   * Number 4, for R.layout.graft_activity. It is a different resource from graft_activity_seekbar
   * (5), and each has its own tag literal and binding class.
   */
  public static final int LAYOUT_GRAFTACTIVITY = 4;

  public static final int LAYOUT_GRAFTACTIVITYSEEKBAR = 5;

  public static final int LAYOUT_GRAFTCTLALPHA = 6;

  public static final int LAYOUT_GRAFTCTLBEAUTIFY = 7;

  public static final int LAYOUT_GRAFTCTLCHANGIMAGE = 8;

  /**
   * Number 9, for the resource graft_ctl_chang_image1. Its tag literal differs from the one for
   * number 8 only by the 1 before the _0 suffix, so the two strings must stay distinct for the
   * cases to tell them apart.
   */
  public static final int LAYOUT_GRAFTCTLCHANGIMAGE1 = 9;

  public static final int LAYOUT_GRAFTCTLCLONE = 10;

  public static final int LAYOUT_GRAFTCTLCOMBINATION = 11;

  public static final int LAYOUT_GRAFTCTLCROP = 12;

  public static final int LAYOUT_GRAFTCTLEDGEFEATHERING = 13;

  public static final int LAYOUT_GRAFTCTLEFFECTS = 14;

  public static final int LAYOUT_GRAFTCTLERASE = 15;

  public static final int LAYOUT_GRAFTCTLFILTER = 16;

  public static final int LAYOUT_GRAFTCTLFREEDEFORMATION = 17;

  public static final int LAYOUT_GRAFTCTLFUSE = 18;

  public static final int LAYOUT_GRAFTCTLGRAFFITI = 19;

  public static final int LAYOUT_GRAFTCTLLAYER = 20;

  public static final int LAYOUT_GRAFTCTLMASK = 21;

  public static final int LAYOUT_GRAFTCTLMIX = 22;

  public static final int LAYOUT_GRAFTCTLMORE = 23;

  public static final int LAYOUT_GRAFTCTLMOSAIC = 24;

  public static final int LAYOUT_GRAFTCTLMOVESCALEROTATE = 25;

  public static final int LAYOUT_GRAFTCTLOUTLINE = 26;

  public static final int LAYOUT_GRAFTCTLROUNDCORNER = 27;

  /**
   * Number 28, for graft_ctl_seekbar. This is a separate resource from graft_activity_seekbar (5)
   * and include_filter_seek_bar (70), and each one is matched only by its own exact tag.
   */
  public static final int LAYOUT_GRAFTCTLSEEKBAR = 28;

  public static final int LAYOUT_GRAFTCTLSHADOW = 29;

  public static final int LAYOUT_GRAFTCTLSHAPE = 30;

  public static final int LAYOUT_GRAFTCTLSTICKER = 31;

  public static final int LAYOUT_GRAFTCTLTEMPLATE = 32;

  public static final int LAYOUT_GRAFTCTLTEXT = 33;

  public static final int LAYOUT_GRAFTCTLTEXT3D = 34;

  public static final int LAYOUT_GRAFTCTLTEXTBACKGROUNDCOLOR = 35;

  public static final int LAYOUT_GRAFTCTLTEXTCOLOREFFECTS = 36;

  public static final int LAYOUT_GRAFTCTLTEXTFORMAT = 37;

  public static final int LAYOUT_GRAFTCTLTEXTPATH = 38;

  public static final int LAYOUT_GRAFTCTLTEXTSHADOW = 39;

  public static final int LAYOUT_GRAFTCTLTEXTSTROKE = 40;

  public static final int LAYOUT_GRAFTCTLTEXTWATERMARK = 41;

  public static final int LAYOUT_GRAFTCTLTONING = 42;

  public static final int LAYOUT_GRAFTFRAGMENTTONECURVE = 43;

  public static final int LAYOUT_GRAFTINPUTFONT = 44;

  public static final int LAYOUT_GRAFTINPUTNEWFONT = 45;

  public static final int LAYOUT_GRAFTINPUTNEWFONTITEM = 46;

  public static final int LAYOUT_GRAFTINPUTSTYLE = 47;

  public static final int LAYOUT_GRAFTINPUTTEMPLATE = 48;

  public static final int LAYOUT_GRAFTINPUTTEXTTEMPLATE = 49;

  /**
   * Number 50 is the last one handled by internalGetViewDataBinding0, because (50 - 1) / 50 = 0
   * while (51 - 1) / 50 = 1. Inserting a new layout anywhere before this point shifts every later
   * number by one and can push a layout across a block boundary into another helper.
   */
  public static final int LAYOUT_GRAFTINPUTWATERMARKTEMPLATE = 50;

  /**
   * Number 51 is the first one routed to internalGetViewDataBinding1, since (51 - 1) / 50 = 1.
   */
  public static final int LAYOUT_GRAFTITEMCHANGEIAMGE = 51;

  public static final int LAYOUT_GRAFTITEMCHANGEPICKERCOLOR = 52;

  public static final int LAYOUT_GRAFTITEMCROP = 53;

  public static final int LAYOUT_GRAFTITEMEFFECTS = 54;

  public static final int LAYOUT_GRAFTITEMFUNCTIONSHORTCUT = 55;

  public static final int LAYOUT_GRAFTITEMGRAFTBOTTOMCTL = 56;

  public static final int LAYOUT_GRAFTITEMLAYER = 57;

  public static final int LAYOUT_GRAFTITEMMASK = 58;

  public static final int LAYOUT_GRAFTITEMMIX = 59;

  public static final int LAYOUT_GRAFTITEMMOSAIC = 60;

  public static final int LAYOUT_GRAFTITEMNEWTEXTFONT = 61;

  public static final int LAYOUT_GRAFTITEMSHADOW = 62;

  public static final int LAYOUT_GRAFTITEMSHAPE = 63;

  public static final int LAYOUT_GRAFTITEMSHORTCUT = 64;

  public static final int LAYOUT_GRAFTITEMTEXTFONT = 65;

  public static final int LAYOUT_GRAFTITEMTONING = 66;

  public static final int LAYOUT_GRAFTLAYOUTBOTTOMTITLE = 67;

  public static final int LAYOUT_GRAFTSHORTCUTDIALOG = 68;

  public static final int LAYOUT_GRAFTTONEHSL = 69;

  public static final int LAYOUT_INCLUDEFILTERSEEKBAR = 70;

  public static final int LAYOUT_INCLUDEFOOTMAINCONTROL = 71;

  public static final int LAYOUT_INCLUDEGRAFTCONTROLLER = 72;

  public static final int LAYOUT_INCLUDEPHOTOEDITINGCONTROLLER1 = 73;

  public static final int LAYOUT_ITEMINVERSIONMODE = 74;

  public static final int LAYOUT_ITEMPATHTEXT = 75;

  public static final int LAYOUT_ITEMTEXTTEMPLATE = 76;

  public static final int LAYOUT_ITEMTOOL = 77;

  public static final int LAYOUT_ITEMWATERMARK = 78;

  public static final int LAYOUT_LAYOUTCLONE = 79;

  public static final int LAYOUT_LAYOUTLIQUIFY = 80;

  public static final int LAYOUT_LAYOUTSEARCHRESULT = 81;

  public static final int LAYOUT_PHOTOEDITITEMCROP = 82;

  public static final int LAYOUT_TOOLBOTTOMCONTROL = 83;

  public static final int LAYOUT_TOOLCLONE = 84;

  public static final int LAYOUT_TOOLCOLOR = 85;

  public static final int LAYOUT_TOOLCOLORBRUSH = 86;

  public static final int LAYOUT_TOOLEFFECTS = 87;

  public static final int LAYOUT_TOOLFILTER = 88;

  public static final int LAYOUT_TOOLFOCUS = 89;

  public static final int LAYOUT_TOOLGRADIENT = 90;

  public static final int LAYOUT_TOOLIMAGEINVERSION = 91;

  public static final int LAYOUT_TOOLLIST = 92;

  public static final int LAYOUT_TOOLROTATE = 93;

  public static final int LAYOUT_TOOLSTICKERS = 94;

  public static final int LAYOUT_TOOLSTICKERSNEW = 95;

  public static final int LAYOUT_TOOLTAILORING = 96;

  public static final int LAYOUT_TOOLTEXT = 97;

  public static final int LAYOUT_TOOLTONE = 98;

  public static final int LAYOUT_TOOLTONECURVE = 99;

  /**
   * Number 100 is the last one in block 1, since (100 - 1) / 50 = 1. One more layout added before
   * it would move it to 101 and into block 2.
   */
  public static final int LAYOUT_TOOLTRIM = 100;

  /**
   * Number 101 is the only one in block 2, since (101 - 1) / 50 = 2. internalGetViewDataBinding2
   * compares against this constant alone rather than using a switch.
   */
  public static final int LAYOUT_TOOLWATERMARK = 101;

  /**
   * Maps each R.layout resource id to its internal number. A sparse int-to-int map suits keys that
   * are large, scattered resource ids and stores them without boxing. The capacity of 101 matches
   * the 101 put calls below, one per LAYOUT_ constant. Because the field is public, static and
   * final, the map reference cannot change, but its contents are not protected by that.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(101);

  static {
    // Runs once during class initialization, so the table is complete before any instance method
    // can read it. Each resource id must appear only once, since a second put with the same key
    // would overwrite the first internal number and make the earlier case unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_editing, LAYOUT_ACTIVITYPHOTOEDITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shape, LAYOUT_ACTIVITYSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_batch_watermark, LAYOUT_FRAGMENTBATCHWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_activity, LAYOUT_GRAFTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_activity_seekbar, LAYOUT_GRAFTACTIVITYSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_alpha, LAYOUT_GRAFTCTLALPHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_beautify, LAYOUT_GRAFTCTLBEAUTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_chang_image, LAYOUT_GRAFTCTLCHANGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_chang_image1, LAYOUT_GRAFTCTLCHANGIMAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_clone, LAYOUT_GRAFTCTLCLONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_combination, LAYOUT_GRAFTCTLCOMBINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_crop, LAYOUT_GRAFTCTLCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_edge_feathering, LAYOUT_GRAFTCTLEDGEFEATHERING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_effects, LAYOUT_GRAFTCTLEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_erase, LAYOUT_GRAFTCTLERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_filter, LAYOUT_GRAFTCTLFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_free_deformation, LAYOUT_GRAFTCTLFREEDEFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_fuse, LAYOUT_GRAFTCTLFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_graffiti, LAYOUT_GRAFTCTLGRAFFITI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_layer, LAYOUT_GRAFTCTLLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_mask, LAYOUT_GRAFTCTLMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_mix, LAYOUT_GRAFTCTLMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_more, LAYOUT_GRAFTCTLMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_mosaic, LAYOUT_GRAFTCTLMOSAIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_move_scale_rotate, LAYOUT_GRAFTCTLMOVESCALEROTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_outline, LAYOUT_GRAFTCTLOUTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_round_corner, LAYOUT_GRAFTCTLROUNDCORNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_seekbar, LAYOUT_GRAFTCTLSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_shadow, LAYOUT_GRAFTCTLSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_shape, LAYOUT_GRAFTCTLSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_sticker, LAYOUT_GRAFTCTLSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_template, LAYOUT_GRAFTCTLTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text, LAYOUT_GRAFTCTLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_3d, LAYOUT_GRAFTCTLTEXT3D);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_background_color, LAYOUT_GRAFTCTLTEXTBACKGROUNDCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_color_effects, LAYOUT_GRAFTCTLTEXTCOLOREFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_format, LAYOUT_GRAFTCTLTEXTFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_path, LAYOUT_GRAFTCTLTEXTPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_shadow, LAYOUT_GRAFTCTLTEXTSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_stroke, LAYOUT_GRAFTCTLTEXTSTROKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_text_watermark, LAYOUT_GRAFTCTLTEXTWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_ctl_toning, LAYOUT_GRAFTCTLTONING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_fragment_tone_curve, LAYOUT_GRAFTFRAGMENTTONECURVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_input_font, LAYOUT_GRAFTINPUTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_input_new_font, LAYOUT_GRAFTINPUTNEWFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_input_new_font_item, LAYOUT_GRAFTINPUTNEWFONTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_input_style, LAYOUT_GRAFTINPUTSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_input_template, LAYOUT_GRAFTINPUTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_input_text_template, LAYOUT_GRAFTINPUTTEXTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_input_watermark_template, LAYOUT_GRAFTINPUTWATERMARKTEMPLATE);
    // Maps the resource graft_item_change_iamge to 51, the first number in block 1. The name is
    // used in the key, the tag literal and the binding class exactly as written.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_change_iamge, LAYOUT_GRAFTITEMCHANGEIAMGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_change_picker_color, LAYOUT_GRAFTITEMCHANGEPICKERCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_crop, LAYOUT_GRAFTITEMCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_effects, LAYOUT_GRAFTITEMEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_function_shortcut, LAYOUT_GRAFTITEMFUNCTIONSHORTCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_graft_bottom_ctl, LAYOUT_GRAFTITEMGRAFTBOTTOMCTL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_layer, LAYOUT_GRAFTITEMLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_mask, LAYOUT_GRAFTITEMMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_mix, LAYOUT_GRAFTITEMMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_mosaic, LAYOUT_GRAFTITEMMOSAIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_new_text_font, LAYOUT_GRAFTITEMNEWTEXTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_shadow, LAYOUT_GRAFTITEMSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_shape, LAYOUT_GRAFTITEMSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_shortcut, LAYOUT_GRAFTITEMSHORTCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_text_font, LAYOUT_GRAFTITEMTEXTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_item_toning, LAYOUT_GRAFTITEMTONING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_layout_bottom_title, LAYOUT_GRAFTLAYOUTBOTTOMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_shortcut_dialog, LAYOUT_GRAFTSHORTCUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graft_tone_hsl, LAYOUT_GRAFTTONEHSL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_filter_seek_bar, LAYOUT_INCLUDEFILTERSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_foot_main_control, LAYOUT_INCLUDEFOOTMAINCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_graft_controller, LAYOUT_INCLUDEGRAFTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_photo_editing_controller1, LAYOUT_INCLUDEPHOTOEDITINGCONTROLLER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inversion_mode, LAYOUT_ITEMINVERSIONMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_path_text, LAYOUT_ITEMPATHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_template, LAYOUT_ITEMTEXTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tool, LAYOUT_ITEMTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_watermark, LAYOUT_ITEMWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_clone, LAYOUT_LAYOUTCLONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_liquify, LAYOUT_LAYOUTLIQUIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_result, LAYOUT_LAYOUTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_edit_item_crop, LAYOUT_PHOTOEDITITEMCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_bottom_control, LAYOUT_TOOLBOTTOMCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_clone, LAYOUT_TOOLCLONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_color, LAYOUT_TOOLCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_color_brush, LAYOUT_TOOLCOLORBRUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_effects, LAYOUT_TOOLEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_filter, LAYOUT_TOOLFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_focus, LAYOUT_TOOLFOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_gradient, LAYOUT_TOOLGRADIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_image_inversion, LAYOUT_TOOLIMAGEINVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_list, LAYOUT_TOOLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_rotate, LAYOUT_TOOLROTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_stickers, LAYOUT_TOOLSTICKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_stickers_new, LAYOUT_TOOLSTICKERSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_tailoring, LAYOUT_TOOLTAILORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_text, LAYOUT_TOOLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_tone, LAYOUT_TOOLTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_tone_curve, LAYOUT_TOOLTONECURVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_trim, LAYOUT_TOOLTRIM);
    // The final entry maps to 101, the only number handled by internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_watermark, LAYOUT_TOOLWATERMARK);
  }

  /**
   * Returns the binding for one inflated root view, or null when layoutId does not belong to this
   * class. For a known layout it requires a non-null tag, then picks a helper from the internal
   * number, and the helper checks the tag text. For example, R.layout.tool_watermark maps to 101,
   * which gives block (101 - 1) / 50 = 2, so internalGetViewDataBinding2 handles it.
   * R.layout.graft_ctl_fuse maps to 18, which gives block 0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 from SparseIntArray.get. That fails the test on the next line
    // and goes straight to the null return, without the view's tag ever being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed to the helper, so that each case compares the same
      // value against its expected layout string.
      final Object tag = view.getTag();
      // For a layout this class does handle, an absent tag fails hard rather than returning null.
      // A caller that passes the wrong view therefore sees an exception instead of a silent miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are dispatched in blocks of 50 per helper method.
      int block = (localizedLayoutId - 1) / 50;
      // Internal numbers 1 to 50 give block 0.
      if (block == 0) {
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // Internal numbers 51 to 100 give block 1.
      if (block == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
      // Number 101 is the only one in block 2. Numbers 102 to 150 would also land here and get
      // null from the helper, while 151 and above match none of these tests and reach the null
      // return below.
      if (block == 2) {
        return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for layouts not in INTERNAL_LAYOUT_ID_LOOKUP and for any block number that has no
    // test above.
    return null;
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Every case follows the same rule: the tag
   * must equal the exact string layout/<resource name>_0, or IllegalArgumentException is thrown
   * naming the layout and the received tag. The comparison is called on the string literal, so a
   * tag of any other type simply fails to match and also throws. A number with no case here falls
   * to the final null return.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
      switch(internalId) {
        case  LAYOUT_ACTIVITYPHOTOEDITING: {
          // The tag only confirms the choice already made from layoutId and never selects a
          // different binding. A view tagged for another known layout therefore throws here
          // instead of being bound as that layout.
          if ("layout/activity_photo_editing_0".equals(tag)) {
            // The binding receives the same component and root view that getDataBinder was given,
            // and a new instance is created on every successful call.
            return new ActivityPhotoEditingBindingImpl(component, view);
          }
          // The message joins the layout name with the received tag through string concatenation,
          // so the actual value appears in the exception, printed through its toString.
          throw new IllegalArgumentException("The tag for activity_photo_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAPE: {
          if ("layout/activity_shape_0".equals(tag)) {
            return new ActivityShapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shape is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBATCHWATERMARK: {
          if ("layout/fragment_batch_watermark_0".equals(tag)) {
            return new FragmentBatchWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_batch_watermark is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTACTIVITY: {
          if ("layout/graft_activity_0".equals(tag)) {
            return new GraftActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTACTIVITYSEEKBAR: {
          if ("layout/graft_activity_seekbar_0".equals(tag)) {
            return new GraftActivitySeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_activity_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLALPHA: {
          if ("layout/graft_ctl_alpha_0".equals(tag)) {
            return new GraftCtlAlphaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_alpha is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLBEAUTIFY: {
          if ("layout/graft_ctl_beautify_0".equals(tag)) {
            return new GraftCtlBeautifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_beautify is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLCHANGIMAGE: {
          if ("layout/graft_ctl_chang_image_0".equals(tag)) {
            return new GraftCtlChangImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_chang_image is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLCHANGIMAGE1: {
          if ("layout/graft_ctl_chang_image1_0".equals(tag)) {
            // The tag for number 9 must end in image1_0. A view tagged
            // layout/graft_ctl_chang_image_0 passed with this layout id throws, even though that
            // tag is valid for number 8.
            return new GraftCtlChangImage1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_chang_image1 is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLCLONE: {
          if ("layout/graft_ctl_clone_0".equals(tag)) {
            return new GraftCtlCloneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_clone is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLCOMBINATION: {
          if ("layout/graft_ctl_combination_0".equals(tag)) {
            return new GraftCtlCombinationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_combination is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLCROP: {
          if ("layout/graft_ctl_crop_0".equals(tag)) {
            return new GraftCtlCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLEDGEFEATHERING: {
          if ("layout/graft_ctl_edge_feathering_0".equals(tag)) {
            return new GraftCtlEdgeFeatheringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_edge_feathering is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLEFFECTS: {
          if ("layout/graft_ctl_effects_0".equals(tag)) {
            return new GraftCtlEffectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_effects is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLERASE: {
          if ("layout/graft_ctl_erase_0".equals(tag)) {
            return new GraftCtlEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_erase is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLFILTER: {
          if ("layout/graft_ctl_filter_0".equals(tag)) {
            return new GraftCtlFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLFREEDEFORMATION: {
          if ("layout/graft_ctl_free_deformation_0".equals(tag)) {
            return new GraftCtlFreeDeformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_free_deformation is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLFUSE: {
          // Traced example: R.layout.graft_ctl_fuse gives 18, and (18 - 1) / 50 = 0 routes it to
          // this helper. The tag layout/graft_ctl_fuse_0 then produces GraftCtlFuseBindingImpl.
          if ("layout/graft_ctl_fuse_0".equals(tag)) {
            return new GraftCtlFuseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_fuse is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLGRAFFITI: {
          if ("layout/graft_ctl_graffiti_0".equals(tag)) {
            return new GraftCtlGraffitiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_graffiti is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLLAYER: {
          if ("layout/graft_ctl_layer_0".equals(tag)) {
            return new GraftCtlLayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLMASK: {
          if ("layout/graft_ctl_mask_0".equals(tag)) {
            return new GraftCtlMaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_mask is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLMIX: {
          if ("layout/graft_ctl_mix_0".equals(tag)) {
            return new GraftCtlMixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_mix is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLMORE: {
          if ("layout/graft_ctl_more_0".equals(tag)) {
            return new GraftCtlMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_more is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLMOSAIC: {
          if ("layout/graft_ctl_mosaic_0".equals(tag)) {
            return new GraftCtlMosaicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_mosaic is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLMOVESCALEROTATE: {
          if ("layout/graft_ctl_move_scale_rotate_0".equals(tag)) {
            return new GraftCtlMoveScaleRotateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_move_scale_rotate is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLOUTLINE: {
          if ("layout/graft_ctl_outline_0".equals(tag)) {
            return new GraftCtlOutlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_outline is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLROUNDCORNER: {
          if ("layout/graft_ctl_round_corner_0".equals(tag)) {
            return new GraftCtlRoundCornerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_round_corner is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLSEEKBAR: {
          if ("layout/graft_ctl_seekbar_0".equals(tag)) {
            return new GraftCtlSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLSHADOW: {
          if ("layout/graft_ctl_shadow_0".equals(tag)) {
            return new GraftCtlShadowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_shadow is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLSHAPE: {
          if ("layout/graft_ctl_shape_0".equals(tag)) {
            return new GraftCtlShapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_shape is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLSTICKER: {
          if ("layout/graft_ctl_sticker_0".equals(tag)) {
            return new GraftCtlStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEMPLATE: {
          if ("layout/graft_ctl_template_0".equals(tag)) {
            return new GraftCtlTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_template is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEXT: {
          if ("layout/graft_ctl_text_0".equals(tag)) {
            return new GraftCtlTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_text is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEXT3D: {
          // The tag literal keeps the underscore before 3d, although the constant and the binding
          // class drop it, so only layout/graft_ctl_text_3d_0 matches.
          if ("layout/graft_ctl_text_3d_0".equals(tag)) {
            return new GraftCtlText3dBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_text_3d is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEXTBACKGROUNDCOLOR: {
          if ("layout/graft_ctl_text_background_color_0".equals(tag)) {
            return new GraftCtlTextBackgroundColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_text_background_color is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEXTCOLOREFFECTS: {
          if ("layout/graft_ctl_text_color_effects_0".equals(tag)) {
            return new GraftCtlTextColorEffectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_text_color_effects is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEXTFORMAT: {
          if ("layout/graft_ctl_text_format_0".equals(tag)) {
            return new GraftCtlTextFormatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_text_format is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEXTPATH: {
          if ("layout/graft_ctl_text_path_0".equals(tag)) {
            return new GraftCtlTextPathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_text_path is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEXTSHADOW: {
          if ("layout/graft_ctl_text_shadow_0".equals(tag)) {
            return new GraftCtlTextShadowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_text_shadow is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEXTSTROKE: {
          if ("layout/graft_ctl_text_stroke_0".equals(tag)) {
            return new GraftCtlTextStrokeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_text_stroke is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTEXTWATERMARK: {
          if ("layout/graft_ctl_text_watermark_0".equals(tag)) {
            return new GraftCtlTextWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_text_watermark is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTCTLTONING: {
          if ("layout/graft_ctl_toning_0".equals(tag)) {
            return new GraftCtlToningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_ctl_toning is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTFRAGMENTTONECURVE: {
          if ("layout/graft_fragment_tone_curve_0".equals(tag)) {
            return new GraftFragmentToneCurveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_fragment_tone_curve is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTINPUTFONT: {
          if ("layout/graft_input_font_0".equals(tag)) {
            return new GraftInputFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_input_font is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTINPUTNEWFONT: {
          if ("layout/graft_input_new_font_0".equals(tag)) {
            return new GraftInputNewFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_input_new_font is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTINPUTNEWFONTITEM: {
          if ("layout/graft_input_new_font_item_0".equals(tag)) {
            return new GraftInputNewFontItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_input_new_font_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTINPUTSTYLE: {
          if ("layout/graft_input_style_0".equals(tag)) {
            return new GraftInputStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_input_style is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTINPUTTEMPLATE: {
          if ("layout/graft_input_template_0".equals(tag)) {
            return new GraftInputTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_input_template is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTINPUTTEXTTEMPLATE: {
          if ("layout/graft_input_text_template_0".equals(tag)) {
            return new GraftInputTextTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_input_text_template is invalid. Received: " + tag);
        }
        // Number 50 is the last case in this helper. Any layout numbered 51 or higher is routed to
        // internalGetViewDataBinding1 by getDataBinder and never reaches this switch.
        case  LAYOUT_GRAFTINPUTWATERMARKTEMPLATE: {
          if ("layout/graft_input_watermark_template_0".equals(tag)) {
            return new GraftInputWatermarkTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_input_watermark_template is invalid. Received: " + tag);
        }
      }
    // Reached only when internalId has no case above. A number from 1 to 50 with a matching table
    // entry either returns a binding or throws before this line.
    return null;
  }

  /**
   * Applies the same exact-match tag rule as internalGetViewDataBinding0, for internal numbers 51
   * to 100. Number 101 has no case here, so calling this helper directly with it returns null and
   * does not inspect the tag.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
      switch(internalId) {
        case  LAYOUT_GRAFTITEMCHANGEIAMGE: {
          // Number 51. The tag literal uses the resource name graft_item_change_iamge exactly, so
          // a tag spelled any other way throws.
          if ("layout/graft_item_change_iamge_0".equals(tag)) {
            return new GraftItemChangeIamgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_change_iamge is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMCHANGEPICKERCOLOR: {
          if ("layout/graft_item_change_picker_color_0".equals(tag)) {
            return new GraftItemChangePickerColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_change_picker_color is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMCROP: {
          if ("layout/graft_item_crop_0".equals(tag)) {
            return new GraftItemCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMEFFECTS: {
          if ("layout/graft_item_effects_0".equals(tag)) {
            return new GraftItemEffectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_effects is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMFUNCTIONSHORTCUT: {
          if ("layout/graft_item_function_shortcut_0".equals(tag)) {
            return new GraftItemFunctionShortcutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_function_shortcut is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMGRAFTBOTTOMCTL: {
          if ("layout/graft_item_graft_bottom_ctl_0".equals(tag)) {
            return new GraftItemGraftBottomCtlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_graft_bottom_ctl is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMLAYER: {
          if ("layout/graft_item_layer_0".equals(tag)) {
            return new GraftItemLayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMMASK: {
          if ("layout/graft_item_mask_0".equals(tag)) {
            return new GraftItemMaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_mask is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMMIX: {
          if ("layout/graft_item_mix_0".equals(tag)) {
            return new GraftItemMixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_mix is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMMOSAIC: {
          if ("layout/graft_item_mosaic_0".equals(tag)) {
            return new GraftItemMosaicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_mosaic is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMNEWTEXTFONT: {
          if ("layout/graft_item_new_text_font_0".equals(tag)) {
            return new GraftItemNewTextFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_new_text_font is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMSHADOW: {
          if ("layout/graft_item_shadow_0".equals(tag)) {
            return new GraftItemShadowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_shadow is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMSHAPE: {
          if ("layout/graft_item_shape_0".equals(tag)) {
            return new GraftItemShapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_shape is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMSHORTCUT: {
          if ("layout/graft_item_shortcut_0".equals(tag)) {
            return new GraftItemShortcutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_shortcut is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMTEXTFONT: {
          if ("layout/graft_item_text_font_0".equals(tag)) {
            return new GraftItemTextFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_text_font is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTITEMTONING: {
          if ("layout/graft_item_toning_0".equals(tag)) {
            return new GraftItemToningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_item_toning is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTLAYOUTBOTTOMTITLE: {
          if ("layout/graft_layout_bottom_title_0".equals(tag)) {
            return new GraftLayoutBottomTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_layout_bottom_title is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTSHORTCUTDIALOG: {
          if ("layout/graft_shortcut_dialog_0".equals(tag)) {
            return new GraftShortcutDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_shortcut_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAFTTONEHSL: {
          if ("layout/graft_tone_hsl_0".equals(tag)) {
            return new GraftToneHslBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graft_tone_hsl is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFILTERSEEKBAR: {
          if ("layout/include_filter_seek_bar_0".equals(tag)) {
            return new IncludeFilterSeekBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_filter_seek_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFOOTMAINCONTROL: {
          if ("layout/include_foot_main_control_0".equals(tag)) {
            return new IncludeFootMainControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_foot_main_control is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEGRAFTCONTROLLER: {
          if ("layout/include_graft_controller_0".equals(tag)) {
            return new IncludeGraftControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_graft_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPHOTOEDITINGCONTROLLER1: {
          if ("layout/include_photo_editing_controller1_0".equals(tag)) {
            return new IncludePhotoEditingController1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_photo_editing_controller1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVERSIONMODE: {
          // Traced example: R.layout.item_inversion_mode gives 74, and (74 - 1) / 50 = 1 routes it
          // here. The tag layout/item_inversion_mode_0 then yields ItemInversionModeBindingImpl.
          if ("layout/item_inversion_mode_0".equals(tag)) {
            return new ItemInversionModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inversion_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPATHTEXT: {
          if ("layout/item_path_text_0".equals(tag)) {
            return new ItemPathTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_path_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTTEMPLATE: {
          if ("layout/item_text_template_0".equals(tag)) {
            return new ItemTextTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOL: {
          if ("layout/item_tool_0".equals(tag)) {
            return new ItemToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWATERMARK: {
          if ("layout/item_watermark_0".equals(tag)) {
            return new ItemWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_watermark is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLONE: {
          if ("layout/layout_clone_0".equals(tag)) {
            return new LayoutCloneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_clone is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIQUIFY: {
          if ("layout/layout_liquify_0".equals(tag)) {
            return new LayoutLiquifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_liquify is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHRESULT: {
          if ("layout/layout_search_result_0".equals(tag)) {
            return new LayoutSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOEDITITEMCROP: {
          if ("layout/photo_edit_item_crop_0".equals(tag)) {
            return new PhotoEditItemCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_edit_item_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOTTOMCONTROL: {
          if ("layout/tool_bottom_control_0".equals(tag)) {
            return new ToolBottomControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_bottom_control is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLCLONE: {
          if ("layout/tool_clone_0".equals(tag)) {
            return new ToolCloneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_clone is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLCOLOR: {
          if ("layout/tool_color_0".equals(tag)) {
            return new ToolColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_color is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLCOLORBRUSH: {
          if ("layout/tool_color_brush_0".equals(tag)) {
            return new ToolColorBrushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_color_brush is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLEFFECTS: {
          if ("layout/tool_effects_0".equals(tag)) {
            return new ToolEffectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_effects is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLFILTER: {
          // The tool_filter case is separate from graft_ctl_filter (16) in block 0. Each accepts
          // only its own tag, so the two layouts cannot be swapped by tag alone.
          if ("layout/tool_filter_0".equals(tag)) {
            return new ToolFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLFOCUS: {
          if ("layout/tool_focus_0".equals(tag)) {
            return new ToolFocusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_focus is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLGRADIENT: {
          if ("layout/tool_gradient_0".equals(tag)) {
            return new ToolGradientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_gradient is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLIMAGEINVERSION: {
          if ("layout/tool_image_inversion_0".equals(tag)) {
            return new ToolImageInversionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_image_inversion is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLLIST: {
          if ("layout/tool_list_0".equals(tag)) {
            return new ToolListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLROTATE: {
          if ("layout/tool_rotate_0".equals(tag)) {
            return new ToolRotateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_rotate is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLSTICKERS: {
          if ("layout/tool_stickers_0".equals(tag)) {
            return new ToolStickersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_stickers is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLSTICKERSNEW: {
          // The tool_stickers_new tag must include the _new part. layout/tool_stickers_0 passed
          // with this layout id throws, although it is valid for number 94.
          if ("layout/tool_stickers_new_0".equals(tag)) {
            return new ToolStickersNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_stickers_new is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLTAILORING: {
          if ("layout/tool_tailoring_0".equals(tag)) {
            return new ToolTailoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_tailoring is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLTEXT: {
          if ("layout/tool_text_0".equals(tag)) {
            return new ToolTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_text is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLTONE: {
          if ("layout/tool_tone_0".equals(tag)) {
            return new ToolToneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_tone is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLTONECURVE: {
          if ("layout/tool_tone_curve_0".equals(tag)) {
            return new ToolToneCurveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_tone_curve is invalid. Received: " + tag);
        }
        // Number 100 is the last case in block 1.
        case  LAYOUT_TOOLTRIM: {
          if ("layout/tool_trim_0".equals(tag)) {
            return new ToolTrimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_trim is invalid. Received: " + tag);
        }
      }
    // Returned for any number without a case, including numbers outside 51 to 100 if they are
    // passed to this public helper directly.
    return null;
  }

  /**
   * Handles block 2, which holds only LAYOUT_TOOLWATERMARK, so a single comparison with an early
   * return takes the place of a switch.
   */
  public final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId, Object tag) {
    // Any other number, such as 102, returns null here without inspecting the tag.
    if (internalId != LAYOUT_TOOLWATERMARK) {
      return null;
    }
    // Applies the same exact-match rule on the tag as the other helpers, so only
    // layout/tool_watermark_0 produces the watermark binding.
    if ("layout/tool_watermark_0".equals(tag)) {
      return new ToolWatermarkBindingImpl(component, view);
    }
    // A non-null tag that differs throws here rather than leading to another binding. For example,
    // layout/tool_trim_0 passed with the watermark layout id does not fall back to the tool_trim
    // binding.
    throw new IllegalArgumentException("The tag for tool_watermark is invalid. Received: " + tag);
  }

    /**
     * Multi-root variant of getDataBinder. It translates layoutId the same way, returns null for a
     * null or empty views array, and requires the first view to carry a tag, throwing if it does
     * not.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An unknown layoutId gives 0, which skips every check in the block below.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The null test comes first, so views.length is never read on a null array.
            if(views == null || views.length == 0) {
                return null;
            }
            // Only views[0] is read. The other entries in the array are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

  /**
   * Reverse lookup from a root view tag to its R.layout id. A null tag and any string not in the
   * table both give 0, so 0 means the tag names no layout listed here. For example,
   * layout/tool_trim_0 returns R.layout.tool_trim, while layout/tool_trim without the suffix
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static initializer, so the map is
    // filled before this get runs. Keys are compared with String.equals, which makes the match
    // case-sensitive and exact.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test avoids the NullPointerException that unboxing an absent entry would
    // throw. A found Integer is unboxed to its int value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric id to its name through InnerBrLookup. An id not in the table, such as 36 or any
   * negative value, yields null because SparseArray.get returns null for absent keys, and no
   * default name is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The key is a primitive int, so no null check is needed before the lookup, and the result may
    // be passed back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding eight mapper instances: the library's base-adapter
   * mapper and seven mappers from other modules. The initial capacity of 8 matches that count, so
   * the list does not grow while it is filled. The order of the add calls is the order of the
   * returned list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The data binding library's own base-adapter mapper is the first entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralbenex.newcrop.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    // Every entry is constructed fresh on each call, so two calls return lists with distinct
    // mapper instances.
    result.add(new com.ralsato.photoerase.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from numeric ids to names used by convertBrIdToString. As a static nested
   * class it is initialized separately from the outer class, on first use, so the table is built
   * only when a name is first requested.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 36 covers keys 0 to 35, and every one of them is filled below without gaps.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(36);

    static {
      // Id 0 maps to _all, and the other names follow in alphabetical order from 1 to 35, with
      // each key used once.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "bean");
      sKeys.put(3, "blendActivity");
      sKeys.put(4, "bottomCtl");
      sKeys.put(5, "btnCltBean");
      sKeys.put(6, "controller");
      sKeys.put(7, "cropCtl");
      sKeys.put(8, "ctl");
      // The name deletage is stored exactly as written, and convertBrIdToString returns it
      // unchanged for id 9.
      sKeys.put(9, "deletage");
      sKeys.put(10, "dialog");
      sKeys.put(11, "eraseCtl");
      sKeys.put(12, "eraseStack");
      sKeys.put(13, "fragment");
      sKeys.put(14, "groupCtl");
      sKeys.put(15, "image");
      sKeys.put(16, "imageBean");
      sKeys.put(17, "imageTitle");
      sKeys.put(18, "layer");
      sKeys.put(19, "layerCtl");
      sKeys.put(20, "mosaicCtl");
      sKeys.put(21, "mosaicStack");
      sKeys.put(22, "saveCtl");
      sKeys.put(23, "stack");
      sKeys.put(24, "text3DController");
      sKeys.put(25, "textBgController");
      sKeys.put(26, "textController");
      sKeys.put(27, "textControllerWatermark");
      sKeys.put(28, "textDelegateObserver");
      sKeys.put(29, "textFormatController");
      sKeys.put(30, "textPathController");
      sKeys.put(31, "textShadowController");
      sKeys.put(32, "textStrokeController");
      sKeys.put(33, "titleCtl");
      sKeys.put(34, "viewCtl");
      // Key 35 is the highest in the table, so any larger id has no entry and yields null.
      sKeys.put(35, "viewHolder");
    }
  }

  /**
   * Holds the table from tag strings to resource ids used by getLayoutId. Each key is the tag
   * literal that a helper method accepts, paired with the resource id that
   * INTERNAL_LAYOUT_ID_LOOKUP maps to that helper's internal number, so the two tables describe
   * the same 101 layouts from opposite directions.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The 101 passed here is only an initial capacity hint for the 101 entries below, and the
     * HashMap may still resize while they are added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(101);

    static {
      // Filled once, on first use of this nested class. Keys are exact tag strings, so a lookup
      // needs the full layout/ prefix and the _0 suffix.
      sKeys.put("layout/activity_photo_editing_0", R.layout.activity_photo_editing);
      sKeys.put("layout/activity_shape_0", R.layout.activity_shape);
      sKeys.put("layout/fragment_batch_watermark_0", R.layout.fragment_batch_watermark);
      sKeys.put("layout/graft_activity_0", R.layout.graft_activity);
      sKeys.put("layout/graft_activity_seekbar_0", R.layout.graft_activity_seekbar);
      sKeys.put("layout/graft_ctl_alpha_0", R.layout.graft_ctl_alpha);
      sKeys.put("layout/graft_ctl_beautify_0", R.layout.graft_ctl_beautify);
      sKeys.put("layout/graft_ctl_chang_image_0", R.layout.graft_ctl_chang_image);
      sKeys.put("layout/graft_ctl_chang_image1_0", R.layout.graft_ctl_chang_image1);
      sKeys.put("layout/graft_ctl_clone_0", R.layout.graft_ctl_clone);
      sKeys.put("layout/graft_ctl_combination_0", R.layout.graft_ctl_combination);
      sKeys.put("layout/graft_ctl_crop_0", R.layout.graft_ctl_crop);
      sKeys.put("layout/graft_ctl_edge_feathering_0", R.layout.graft_ctl_edge_feathering);
      sKeys.put("layout/graft_ctl_effects_0", R.layout.graft_ctl_effects);
      sKeys.put("layout/graft_ctl_erase_0", R.layout.graft_ctl_erase);
      sKeys.put("layout/graft_ctl_filter_0", R.layout.graft_ctl_filter);
      sKeys.put("layout/graft_ctl_free_deformation_0", R.layout.graft_ctl_free_deformation);
      sKeys.put("layout/graft_ctl_fuse_0", R.layout.graft_ctl_fuse);
      sKeys.put("layout/graft_ctl_graffiti_0", R.layout.graft_ctl_graffiti);
      sKeys.put("layout/graft_ctl_layer_0", R.layout.graft_ctl_layer);
      sKeys.put("layout/graft_ctl_mask_0", R.layout.graft_ctl_mask);
      sKeys.put("layout/graft_ctl_mix_0", R.layout.graft_ctl_mix);
      sKeys.put("layout/graft_ctl_more_0", R.layout.graft_ctl_more);
      sKeys.put("layout/graft_ctl_mosaic_0", R.layout.graft_ctl_mosaic);
      sKeys.put("layout/graft_ctl_move_scale_rotate_0", R.layout.graft_ctl_move_scale_rotate);
      sKeys.put("layout/graft_ctl_outline_0", R.layout.graft_ctl_outline);
      sKeys.put("layout/graft_ctl_round_corner_0", R.layout.graft_ctl_round_corner);
      sKeys.put("layout/graft_ctl_seekbar_0", R.layout.graft_ctl_seekbar);
      sKeys.put("layout/graft_ctl_shadow_0", R.layout.graft_ctl_shadow);
      sKeys.put("layout/graft_ctl_shape_0", R.layout.graft_ctl_shape);
      sKeys.put("layout/graft_ctl_sticker_0", R.layout.graft_ctl_sticker);
      sKeys.put("layout/graft_ctl_template_0", R.layout.graft_ctl_template);
      sKeys.put("layout/graft_ctl_text_0", R.layout.graft_ctl_text);
      sKeys.put("layout/graft_ctl_text_3d_0", R.layout.graft_ctl_text_3d);
      sKeys.put("layout/graft_ctl_text_background_color_0", R.layout.graft_ctl_text_background_color);
      sKeys.put("layout/graft_ctl_text_color_effects_0", R.layout.graft_ctl_text_color_effects);
      sKeys.put("layout/graft_ctl_text_format_0", R.layout.graft_ctl_text_format);
      sKeys.put("layout/graft_ctl_text_path_0", R.layout.graft_ctl_text_path);
      sKeys.put("layout/graft_ctl_text_shadow_0", R.layout.graft_ctl_text_shadow);
      sKeys.put("layout/graft_ctl_text_stroke_0", R.layout.graft_ctl_text_stroke);
      sKeys.put("layout/graft_ctl_text_watermark_0", R.layout.graft_ctl_text_watermark);
      sKeys.put("layout/graft_ctl_toning_0", R.layout.graft_ctl_toning);
      sKeys.put("layout/graft_fragment_tone_curve_0", R.layout.graft_fragment_tone_curve);
      sKeys.put("layout/graft_input_font_0", R.layout.graft_input_font);
      sKeys.put("layout/graft_input_new_font_0", R.layout.graft_input_new_font);
      sKeys.put("layout/graft_input_new_font_item_0", R.layout.graft_input_new_font_item);
      sKeys.put("layout/graft_input_style_0", R.layout.graft_input_style);
      sKeys.put("layout/graft_input_template_0", R.layout.graft_input_template);
      sKeys.put("layout/graft_input_text_template_0", R.layout.graft_input_text_template);
      sKeys.put("layout/graft_input_watermark_template_0", R.layout.graft_input_watermark_template);
      // The key uses graft_item_change_iamge exactly as the helper's tag literal does, so
      // getLayoutId and internalGetViewDataBinding1 agree on this layout.
      sKeys.put("layout/graft_item_change_iamge_0", R.layout.graft_item_change_iamge);
      sKeys.put("layout/graft_item_change_picker_color_0", R.layout.graft_item_change_picker_color);
      sKeys.put("layout/graft_item_crop_0", R.layout.graft_item_crop);
      sKeys.put("layout/graft_item_effects_0", R.layout.graft_item_effects);
      sKeys.put("layout/graft_item_function_shortcut_0", R.layout.graft_item_function_shortcut);
      sKeys.put("layout/graft_item_graft_bottom_ctl_0", R.layout.graft_item_graft_bottom_ctl);
      sKeys.put("layout/graft_item_layer_0", R.layout.graft_item_layer);
      sKeys.put("layout/graft_item_mask_0", R.layout.graft_item_mask);
      sKeys.put("layout/graft_item_mix_0", R.layout.graft_item_mix);
      sKeys.put("layout/graft_item_mosaic_0", R.layout.graft_item_mosaic);
      sKeys.put("layout/graft_item_new_text_font_0", R.layout.graft_item_new_text_font);
      sKeys.put("layout/graft_item_shadow_0", R.layout.graft_item_shadow);
      sKeys.put("layout/graft_item_shape_0", R.layout.graft_item_shape);
      sKeys.put("layout/graft_item_shortcut_0", R.layout.graft_item_shortcut);
      sKeys.put("layout/graft_item_text_font_0", R.layout.graft_item_text_font);
      sKeys.put("layout/graft_item_toning_0", R.layout.graft_item_toning);
      sKeys.put("layout/graft_layout_bottom_title_0", R.layout.graft_layout_bottom_title);
      sKeys.put("layout/graft_shortcut_dialog_0", R.layout.graft_shortcut_dialog);
      sKeys.put("layout/graft_tone_hsl_0", R.layout.graft_tone_hsl);
      sKeys.put("layout/include_filter_seek_bar_0", R.layout.include_filter_seek_bar);
      sKeys.put("layout/include_foot_main_control_0", R.layout.include_foot_main_control);
      sKeys.put("layout/include_graft_controller_0", R.layout.include_graft_controller);
      sKeys.put("layout/include_photo_editing_controller1_0", R.layout.include_photo_editing_controller1);
      sKeys.put("layout/item_inversion_mode_0", R.layout.item_inversion_mode);
      sKeys.put("layout/item_path_text_0", R.layout.item_path_text);
      sKeys.put("layout/item_text_template_0", R.layout.item_text_template);
      sKeys.put("layout/item_tool_0", R.layout.item_tool);
      sKeys.put("layout/item_watermark_0", R.layout.item_watermark);
      sKeys.put("layout/layout_clone_0", R.layout.layout_clone);
      sKeys.put("layout/layout_liquify_0", R.layout.layout_liquify);
      sKeys.put("layout/layout_search_result_0", R.layout.layout_search_result);
      sKeys.put("layout/photo_edit_item_crop_0", R.layout.photo_edit_item_crop);
      sKeys.put("layout/tool_bottom_control_0", R.layout.tool_bottom_control);
      sKeys.put("layout/tool_clone_0", R.layout.tool_clone);
      sKeys.put("layout/tool_color_0", R.layout.tool_color);
      sKeys.put("layout/tool_color_brush_0", R.layout.tool_color_brush);
      sKeys.put("layout/tool_effects_0", R.layout.tool_effects);
      sKeys.put("layout/tool_filter_0", R.layout.tool_filter);
      sKeys.put("layout/tool_focus_0", R.layout.tool_focus);
      sKeys.put("layout/tool_gradient_0", R.layout.tool_gradient);
      sKeys.put("layout/tool_image_inversion_0", R.layout.tool_image_inversion);
      sKeys.put("layout/tool_list_0", R.layout.tool_list);
      sKeys.put("layout/tool_rotate_0", R.layout.tool_rotate);
      sKeys.put("layout/tool_stickers_0", R.layout.tool_stickers);
      sKeys.put("layout/tool_stickers_new_0", R.layout.tool_stickers_new);
      sKeys.put("layout/tool_tailoring_0", R.layout.tool_tailoring);
      sKeys.put("layout/tool_text_0", R.layout.tool_text);
      sKeys.put("layout/tool_tone_0", R.layout.tool_tone);
      sKeys.put("layout/tool_tone_curve_0", R.layout.tool_tone_curve);
      sKeys.put("layout/tool_trim_0", R.layout.tool_trim);
      // This is the last entry, and together with the put calls above it gives 101 keys, matching
      // the 101 internal numbers. A layout added to INTERNAL_LAYOUT_ID_LOOKUP and the helpers also
      // needs a line here, or getLayoutId returns 0 for its tag.
      sKeys.put("layout/tool_watermark_0", R.layout.tool_watermark);
    }
  }
}
