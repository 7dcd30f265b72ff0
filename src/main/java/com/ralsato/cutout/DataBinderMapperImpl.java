/*
 * Maps this module's data-bound layouts to their binding classes and back. getDataBinder takes an
 * R.layout id, turns it into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks that
 * the root view's tag is the exact expected string, and constructs the matching binding.
 * getLayoutId goes the other way, from that tag string to the R.layout id, through
 * InnerLayoutIdLookup. convertBrIdToString names binding variables by BR id through InnerBrLookup,
 * and collectDependencies returns the mappers of other modules. All tables are static and filled
 * once in static initializers, so the lookups hold no per-instance state and need no particular
 * call order.
 */
package com.ralsato.cutout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.databinding.ActivityBatchMattingBindingImpl;
import com.ralsato.cutout.databinding.ActivityContainerBindingImpl;
import com.ralsato.cutout.databinding.ActivityCutoutBindingImpl;
import com.ralsato.cutout.databinding.ActivityReportBindingImpl;
import com.ralsato.cutout.databinding.BubbleClipReminderBindingImpl;
import com.ralsato.cutout.databinding.BubbleResetReminderBindingImpl;
import com.ralsato.cutout.databinding.CtlBackgroundBindingImpl;
import com.ralsato.cutout.databinding.CtlCropBindingImpl;
import com.ralsato.cutout.databinding.CtlDenoisingBindingImpl;
import com.ralsato.cutout.databinding.CtlEmergenceBindingImpl;
import com.ralsato.cutout.databinding.CtlEraseBindingImpl;
import com.ralsato.cutout.databinding.CtlEraseRecoveryBatchBindingImpl;
import com.ralsato.cutout.databinding.CtlEraseRecoveryBindingImpl;
import com.ralsato.cutout.databinding.CtlHairOptimizationBindingImpl;
import com.ralsato.cutout.databinding.CtlHueEraseBindingImpl;
import com.ralsato.cutout.databinding.CtlIntelligentBindingImpl;
import com.ralsato.cutout.databinding.CtlLassoBindingImpl;
import com.ralsato.cutout.databinding.CtlManualCutoutBindingImpl;
import com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl;
import com.ralsato.cutout.databinding.CtlMoveScaleBindingImpl;
import com.ralsato.cutout.databinding.CtlOutlineBindingImpl;
import com.ralsato.cutout.databinding.CtlQuickSelectBindingImpl;
import com.ralsato.cutout.databinding.CtlRangEraseBindingImpl;
import com.ralsato.cutout.databinding.CtlRmWhiteEdgeBindingImpl;
import com.ralsato.cutout.databinding.CtlStampCutoutBindingImpl;
import com.ralsato.cutout.databinding.FragmentAiCutoutBindingImpl;
import com.ralsato.cutout.databinding.FragmentPhotoRestorationBindingImpl;
import com.ralsato.cutout.databinding.FragmentReplaceSkyBindingImpl;
import com.ralsato.cutout.databinding.FragmentShapeBindingImpl;
import com.ralsato.cutout.databinding.IncludeBottomTitleBatchBindingImpl;
import com.ralsato.cutout.databinding.IncludeBottomTitleBindingImpl;
import com.ralsato.cutout.databinding.IncludeVideoPortraitHeadBindingImpl;
import com.ralsato.cutout.databinding.ItemBatchCtlBindingImpl;
import com.ralsato.cutout.databinding.ItemBatchMattingBindingImpl;
import com.ralsato.cutout.databinding.ItemCropBindingImpl;
import com.ralsato.cutout.databinding.ItemCutoutCtlBindingImpl;
import com.ralsato.cutout.databinding.ItemSkyBindingImpl;
import com.ralsato.cutout.databinding.ItemVideoPortraitBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The constants, the three tables and the switch in getDataBinder must all list the same layouts.
 * A layout added to some of them but not the others yields 0 or null from whichever lookup misses
 * it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants run densely from 1 to 38 and none equals 0, because getDataBinder reads 0 from
   * INTERNAL_LAYOUT_ID_LOOKUP as "not one of ours". A new layout takes the next free number, 39.
   */
  public static final int LAYOUT_ACTIVITYBATCHMATTING = 1;

  public static final int LAYOUT_ACTIVITYCONTAINER = 2;

  public static final int LAYOUT_ACTIVITYCUTOUT = 3;

  public static final int LAYOUT_ACTIVITYREPORT = 4;

  public static final int LAYOUT_BUBBLECLIPREMINDER = 5;

  public static final int LAYOUT_BUBBLERESETREMINDER = 6;

  public static final int LAYOUT_CTLBACKGROUND = 7;

  public static final int LAYOUT_CTLCROP = 8;

  public static final int LAYOUT_CTLDENOISING = 9;

  public static final int LAYOUT_CTLEMERGENCE = 10;

  public static final int LAYOUT_CTLERASE = 11;

  public static final int LAYOUT_CTLERASERECOVERY = 12;

  public static final int LAYOUT_CTLERASERECOVERYBATCH = 13;

  public static final int LAYOUT_CTLHAIROPTIMIZATION = 14;

  public static final int LAYOUT_CTLHUEERASE = 15;

  public static final int LAYOUT_CTLINTELLIGENT = 16;

  public static final int LAYOUT_CTLLASSO = 17;

  public static final int LAYOUT_CTLMANUALCUTOUT = 18;

  public static final int LAYOUT_CTLMOVESCALE = 19;

  public static final int LAYOUT_CTLMOVESCALEBATCH = 20;

  public static final int LAYOUT_CTLOUTLINE = 21;

  public static final int LAYOUT_CTLQUICKSELECT = 22;

  public static final int LAYOUT_CTLRANGERASE = 23;

  public static final int LAYOUT_CTLRMWHITEEDGE = 24;

  public static final int LAYOUT_CTLSTAMPCUTOUT = 25;

  public static final int LAYOUT_FRAGMENTAICUTOUT = 26;

  public static final int LAYOUT_FRAGMENTPHOTORESTORATION = 27;

  public static final int LAYOUT_FRAGMENTREPLACESKY = 28;

  public static final int LAYOUT_FRAGMENTSHAPE = 29;

  public static final int LAYOUT_INCLUDEBOTTOMTITLE = 30;

  public static final int LAYOUT_INCLUDEBOTTOMTITLEBATCH = 31;

  public static final int LAYOUT_INCLUDEVIDEOPORTRAITHEAD = 32;

  public static final int LAYOUT_ITEMBATCHCTL = 33;

  public static final int LAYOUT_ITEMBATCHMATTING = 34;

  public static final int LAYOUT_ITEMCROP = 35;

  public static final int LAYOUT_ITEMCUTOUTCTL = 36;

  public static final int LAYOUT_ITEMSKY = 37;

  public static final int LAYOUT_ITEMVIDEOPORTRAIT = 38;

  /**
   * Keys are the app's R.layout resource ids and values are the local constants above.
   * SparseIntArray.get returns 0 for a missing key, which is why 0 cannot be used as a constant.
   * The initial capacity of 38 equals the number of entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Filled once when the class is loaded, before any getDataBinder call can read it. Every value
    // put here has its own case in the switch of getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_batch_matting, LAYOUT_ACTIVITYBATCHMATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_container, LAYOUT_ACTIVITYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cutout, LAYOUT_ACTIVITYCUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bubble_clip_reminder, LAYOUT_BUBBLECLIPREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bubble_reset_reminder, LAYOUT_BUBBLERESETREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_background, LAYOUT_CTLBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_crop, LAYOUT_CTLCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_denoising, LAYOUT_CTLDENOISING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_emergence, LAYOUT_CTLEMERGENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_erase, LAYOUT_CTLERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_erase_recovery, LAYOUT_CTLERASERECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_erase_recovery_batch, LAYOUT_CTLERASERECOVERYBATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_hair_optimization, LAYOUT_CTLHAIROPTIMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_hue_erase, LAYOUT_CTLHUEERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_intelligent, LAYOUT_CTLINTELLIGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_lasso, LAYOUT_CTLLASSO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_manual_cutout, LAYOUT_CTLMANUALCUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_move_scale, LAYOUT_CTLMOVESCALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_move_scale_batch, LAYOUT_CTLMOVESCALEBATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_outline, LAYOUT_CTLOUTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_quick_select, LAYOUT_CTLQUICKSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_rang_erase, LAYOUT_CTLRANGERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_rm_white_edge, LAYOUT_CTLRMWHITEEDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctl_stamp_cutout, LAYOUT_CTLSTAMPCUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_cutout, LAYOUT_FRAGMENTAICUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_restoration, LAYOUT_FRAGMENTPHOTORESTORATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_replace_sky, LAYOUT_FRAGMENTREPLACESKY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shape, LAYOUT_FRAGMENTSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_bottom_title, LAYOUT_INCLUDEBOTTOMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_bottom_title_batch, LAYOUT_INCLUDEBOTTOMTITLEBATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_video_portrait_head, LAYOUT_INCLUDEVIDEOPORTRAITHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_batch_ctl, LAYOUT_ITEMBATCHCTL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_batch_matting, LAYOUT_ITEMBATCHMATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_crop, LAYOUT_ITEMCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cutout_ctl, LAYOUT_ITEMCUTOUTCTL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sky, LAYOUT_ITEMSKY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_portrait, LAYOUT_ITEMVIDEOPORTRAIT);
  }

  @SuppressWarnings("deprecation")
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralbenex.newcrop.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.graft.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.ctl_crop maps to 8, LAYOUT_CTLCROP. An id from another module is not a
    // key, reads as 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so views from foreign layouts
      // never need to carry one. A missing tag here is treated as a hard error rather than as a
      // miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string: "layout/", then the layout name, then "_0". It
      // constructs that layout's binding from the given component and view. Example: local id 8
      // needs the tag "layout/ctl_crop_0" and yields a CtlCropBindingImpl; any other tag for that
      // id throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBATCHMATTING: {
          // Calling equals on the string literal keeps the test valid for a tag of any type. A
          // non-String tag simply fails the comparison and reaches the throw below instead of
          // causing a ClassCastException.
          if ("layout/activity_batch_matting_0".equals(tag)) {
            return new ActivityBatchMattingBindingImpl(component, view);
          }
          // The received tag goes into the message, so a view inflated from one layout but passed
          // with another layout's id shows what was actually found.
          throw new IllegalArgumentException("The tag for activity_batch_matting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTAINER: {
          if ("layout/activity_container_0".equals(tag)) {
            return new ActivityContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUTOUT: {
          if ("layout/activity_cutout_0".equals(tag)) {
            return new ActivityCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cutout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_BUBBLECLIPREMINDER: {
          if ("layout/bubble_clip_reminder_0".equals(tag)) {
            return new BubbleClipReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bubble_clip_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_BUBBLERESETREMINDER: {
          if ("layout/bubble_reset_reminder_0".equals(tag)) {
            return new BubbleResetReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bubble_reset_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLBACKGROUND: {
          if ("layout/ctl_background_0".equals(tag)) {
            return new CtlBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_background is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLCROP: {
          if ("layout/ctl_crop_0".equals(tag)) {
            return new CtlCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLDENOISING: {
          if ("layout/ctl_denoising_0".equals(tag)) {
            return new CtlDenoisingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_denoising is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLEMERGENCE: {
          if ("layout/ctl_emergence_0".equals(tag)) {
            return new CtlEmergenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_emergence is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLERASE: {
          if ("layout/ctl_erase_0".equals(tag)) {
            return new CtlEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_erase is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLERASERECOVERY: {
          if ("layout/ctl_erase_recovery_0".equals(tag)) {
            return new CtlEraseRecoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_erase_recovery is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLERASERECOVERYBATCH: {
          if ("layout/ctl_erase_recovery_batch_0".equals(tag)) {
            return new CtlEraseRecoveryBatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_erase_recovery_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLHAIROPTIMIZATION: {
          if ("layout/ctl_hair_optimization_0".equals(tag)) {
            return new CtlHairOptimizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_hair_optimization is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLHUEERASE: {
          if ("layout/ctl_hue_erase_0".equals(tag)) {
            return new CtlHueEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_hue_erase is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLINTELLIGENT: {
          if ("layout/ctl_intelligent_0".equals(tag)) {
            return new CtlIntelligentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_intelligent is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLLASSO: {
          if ("layout/ctl_lasso_0".equals(tag)) {
            return new CtlLassoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_lasso is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLMANUALCUTOUT: {
          if ("layout/ctl_manual_cutout_0".equals(tag)) {
            return new CtlManualCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_manual_cutout is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLMOVESCALE: {
          if ("layout/ctl_move_scale_0".equals(tag)) {
            return new CtlMoveScaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_move_scale is invalid. Received: " + tag);
        }
        // Matching is by whole-string equality, so "layout/ctl_move_scale_batch_0" never satisfies
        // the ctl_move_scale case above even though one name is a prefix of the other. The same
        // holds for the erase_recovery and bottom_title pairs.
        case  LAYOUT_CTLMOVESCALEBATCH: {
          if ("layout/ctl_move_scale_batch_0".equals(tag)) {
            return new CtlMoveScaleBatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_move_scale_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLOUTLINE: {
          if ("layout/ctl_outline_0".equals(tag)) {
            return new CtlOutlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_outline is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLQUICKSELECT: {
          if ("layout/ctl_quick_select_0".equals(tag)) {
            return new CtlQuickSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_quick_select is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLRANGERASE: {
          if ("layout/ctl_rang_erase_0".equals(tag)) {
            return new CtlRangEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_rang_erase is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLRMWHITEEDGE: {
          if ("layout/ctl_rm_white_edge_0".equals(tag)) {
            return new CtlRmWhiteEdgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_rm_white_edge is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLSTAMPCUTOUT: {
          if ("layout/ctl_stamp_cutout_0".equals(tag)) {
            return new CtlStampCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_stamp_cutout is invalid. Received: " + tag);
        }
        // Fragment, include and item layouts pass through the same tag check as the activity
        // layouts; the switch does not treat them differently by kind.
        case  LAYOUT_FRAGMENTAICUTOUT: {
          if ("layout/fragment_ai_cutout_0".equals(tag)) {
            return new FragmentAiCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_cutout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTORESTORATION: {
          if ("layout/fragment_photo_restoration_0".equals(tag)) {
            return new FragmentPhotoRestorationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_restoration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPLACESKY: {
          if ("layout/fragment_replace_sky_0".equals(tag)) {
            return new FragmentReplaceSkyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_replace_sky is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAPE: {
          if ("layout/fragment_shape_0".equals(tag)) {
            return new FragmentShapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shape is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBOTTOMTITLE: {
          if ("layout/include_bottom_title_0".equals(tag)) {
            return new IncludeBottomTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_bottom_title is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBOTTOMTITLEBATCH: {
          if ("layout/include_bottom_title_batch_0".equals(tag)) {
            return new IncludeBottomTitleBatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_bottom_title_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVIDEOPORTRAITHEAD: {
          if ("layout/include_video_portrait_head_0".equals(tag)) {
            return new IncludeVideoPortraitHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_video_portrait_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBATCHCTL: {
          if ("layout/item_batch_ctl_0".equals(tag)) {
            return new ItemBatchCtlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_batch_ctl is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBATCHMATTING: {
          if ("layout/item_batch_matting_0".equals(tag)) {
            return new ItemBatchMattingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_batch_matting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCROP: {
          if ("layout/item_crop_0".equals(tag)) {
            return new ItemCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUTOUTCTL: {
          if ("layout/item_cutout_ctl_0".equals(tag)) {
            return new ItemCutoutCtlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cutout_ctl is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKY: {
          if ("layout/item_sky_0".equals(tag)) {
            return new ItemSkyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sky is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOPORTRAIT: {
          if ("layout/item_video_portrait_0".equals(tag)) {
            return new ItemVideoPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_portrait is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every listed
    // constant has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed before returning, because the map holds Integer objects and
    // auto-unboxing a null would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Keys run densely from 0 to 38, with the names in sorted order. The initial capacity of 39
     * matches the entry count.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(39);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "bean");
      sKeys.put(3, "blendActivity");
      sKeys.put(4, "bottomCtl");
      sKeys.put(5, "btnCltBean");
      sKeys.put(6, "controller");
      sKeys.put(7, "cropCtl");
      sKeys.put(8, "ctl");
      sKeys.put(9, "ctlBean");
      sKeys.put(10, "ctl_1");
      sKeys.put(11, "deletage");
      sKeys.put(12, "dialog");
      sKeys.put(13, "eraseCtl");
      sKeys.put(14, "eraseStack");
      sKeys.put(15, "eventlistener");
      sKeys.put(16, "fragment");
      sKeys.put(17, "groupCtl");
      sKeys.put(18, "image");
      sKeys.put(19, "imageBean");
      sKeys.put(20, "imageTitle");
      sKeys.put(21, "layer");
      sKeys.put(22, "layerCtl");
      sKeys.put(23, "mosaicCtl");
      sKeys.put(24, "mosaicStack");
      sKeys.put(25, "saveCtl");
      sKeys.put(26, "stack");
      sKeys.put(27, "text3DController");
      sKeys.put(28, "textBgController");
      sKeys.put(29, "textController");
      sKeys.put(30, "textControllerWatermark");
      sKeys.put(31, "textDelegateObserver");
      sKeys.put(32, "textFormatController");
      sKeys.put(33, "textPathController");
      sKeys.put(34, "textShadowController");
      sKeys.put(35, "textStrokeController");
      sKeys.put(36, "titleCtl");
      sKeys.put(37, "viewCtl");
      sKeys.put(38, "viewHolder");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares, and values are the R.layout ids
     * that INTERNAL_LAYOUT_ID_LOOKUP is keyed by, so a tag found here leads back to a case in the
     * switch. A HashMap asked for 38 slots rounds its table up to 64 buckets with a resize
     * threshold of 48, so the 38 entries go in without a resize.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // A new layout needs its string here spelled exactly as in its getDataBinder case. A
      // one-character difference makes getLayoutId return 0 for that layout while getDataBinder
      // still accepts the correctly spelled tag.
      sKeys.put("layout/activity_batch_matting_0", R.layout.activity_batch_matting);
      sKeys.put("layout/activity_container_0", R.layout.activity_container);
      sKeys.put("layout/activity_cutout_0", R.layout.activity_cutout);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/bubble_clip_reminder_0", R.layout.bubble_clip_reminder);
      sKeys.put("layout/bubble_reset_reminder_0", R.layout.bubble_reset_reminder);
      sKeys.put("layout/ctl_background_0", R.layout.ctl_background);
      sKeys.put("layout/ctl_crop_0", R.layout.ctl_crop);
      sKeys.put("layout/ctl_denoising_0", R.layout.ctl_denoising);
      sKeys.put("layout/ctl_emergence_0", R.layout.ctl_emergence);
      sKeys.put("layout/ctl_erase_0", R.layout.ctl_erase);
      sKeys.put("layout/ctl_erase_recovery_0", R.layout.ctl_erase_recovery);
      sKeys.put("layout/ctl_erase_recovery_batch_0", R.layout.ctl_erase_recovery_batch);
      sKeys.put("layout/ctl_hair_optimization_0", R.layout.ctl_hair_optimization);
      sKeys.put("layout/ctl_hue_erase_0", R.layout.ctl_hue_erase);
      sKeys.put("layout/ctl_intelligent_0", R.layout.ctl_intelligent);
      sKeys.put("layout/ctl_lasso_0", R.layout.ctl_lasso);
      sKeys.put("layout/ctl_manual_cutout_0", R.layout.ctl_manual_cutout);
      sKeys.put("layout/ctl_move_scale_0", R.layout.ctl_move_scale);
      sKeys.put("layout/ctl_move_scale_batch_0", R.layout.ctl_move_scale_batch);
      sKeys.put("layout/ctl_outline_0", R.layout.ctl_outline);
      sKeys.put("layout/ctl_quick_select_0", R.layout.ctl_quick_select);
      sKeys.put("layout/ctl_rang_erase_0", R.layout.ctl_rang_erase);
      sKeys.put("layout/ctl_rm_white_edge_0", R.layout.ctl_rm_white_edge);
      sKeys.put("layout/ctl_stamp_cutout_0", R.layout.ctl_stamp_cutout);
      sKeys.put("layout/fragment_ai_cutout_0", R.layout.fragment_ai_cutout);
      sKeys.put("layout/fragment_photo_restoration_0", R.layout.fragment_photo_restoration);
      sKeys.put("layout/fragment_replace_sky_0", R.layout.fragment_replace_sky);
      sKeys.put("layout/fragment_shape_0", R.layout.fragment_shape);
      sKeys.put("layout/include_bottom_title_0", R.layout.include_bottom_title);
      sKeys.put("layout/include_bottom_title_batch_0", R.layout.include_bottom_title_batch);
      sKeys.put("layout/include_video_portrait_head_0", R.layout.include_video_portrait_head);
      sKeys.put("layout/item_batch_ctl_0", R.layout.item_batch_ctl);
      sKeys.put("layout/item_batch_matting_0", R.layout.item_batch_matting);
      sKeys.put("layout/item_crop_0", R.layout.item_crop);
      sKeys.put("layout/item_cutout_ctl_0", R.layout.item_cutout_ctl);
      sKeys.put("layout/item_sky_0", R.layout.item_sky);
      sKeys.put("layout/item_video_portrait_0", R.layout.item_video_portrait);
    }
  }
}
