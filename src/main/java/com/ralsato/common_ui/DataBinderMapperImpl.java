/*
 * Maps the layout resources of this module to the binding classes that wrap their inflated views,
 * so the data binding library can build the right binding for 36 layouts. A resource id first goes
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 36. The switch in getDataBinder
 * then checks the root view's tag string and constructs the matching binding class. getLayoutId
 * runs the other way, from tag string to resource id, and convertBrIdToString turns binding
 * variable ids into names. All lookup tables are static, filled once when the class loads, and
 * only read afterwards by this code.
 */
package com.ralsato.common_ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.databinding.ActivityCameraCommonBindingImpl;
import com.ralsato.common_ui.databinding.BannerAdVipPlaceholderBindingImpl;
import com.ralsato.common_ui.databinding.CtlAiCutout1BindingImpl;
import com.ralsato.common_ui.databinding.CtlAiCutoutBindingImpl;
import com.ralsato.common_ui.databinding.DialogAutooperationBindingImpl;
import com.ralsato.common_ui.databinding.DialogColorPickerBindingImpl;
import com.ralsato.common_ui.databinding.DialogItemBindingImpl;
import com.ralsato.common_ui.databinding.DialogLoadBindingImpl;
import com.ralsato.common_ui.databinding.DialogShareAppBindingImpl;
import com.ralsato.common_ui.databinding.DialogShareOrVipBindingImpl;
import com.ralsato.common_ui.databinding.DialogSizeRatioBindingImpl;
import com.ralsato.common_ui.databinding.DialogSuperBindingImpl;
import com.ralsato.common_ui.databinding.DialogVipBindingImpl;
import com.ralsato.common_ui.databinding.DialogVipItemBindingImpl;
import com.ralsato.common_ui.databinding.EraseEffectViewBindingImpl;
import com.ralsato.common_ui.databinding.IncludeBannerVipBindingImpl;
import com.ralsato.common_ui.databinding.IncludeShareUpgradeBindingImpl;
import com.ralsato.common_ui.databinding.ItemCollageCropUiBindingImpl;
import com.ralsato.common_ui.databinding.ItemCropUiBindingImpl;
import com.ralsato.common_ui.databinding.ItemCutoffBindingImpl;
import com.ralsato.common_ui.databinding.ItemPickerColorBindingImpl;
import com.ralsato.common_ui.databinding.ItemRoutingBindingImpl;
import com.ralsato.common_ui.databinding.ItemSplitType1BindingImpl;
import com.ralsato.common_ui.databinding.ItemSplitTypeBindingImpl;
import com.ralsato.common_ui.databinding.ItemSplitTypeNewBindingImpl;
import com.ralsato.account.databinding.ItemVipDiscountBindingImpl;
import com.ralsato.common_ui.databinding.LayoutCutOff1BindingImpl;
import com.ralsato.common_ui.databinding.LayoutLoadingBindingImpl;
import com.ralsato.common_ui.databinding.PageFunBindingImpl;
import com.ralsato.common_ui.databinding.PaletteViewBindingImpl;
import com.ralsato.common_ui.databinding.PhotographHeadViewBindingImpl;
import com.ralsato.common_ui.databinding.PhotographPictureViewBindingImpl;
import com.ralsato.common_ui.databinding.PhotographVideoViewBindingImpl;
import com.ralsato.common_ui.databinding.SaveViewBindingImpl;
import com.ralsato.common_ui.databinding.SaveViewNewBindingImpl;
import com.ralsato.common_ui.databinding.ViewLayoutTextSeekbar2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance holds no state of its own; every method reads the shared static tables, so any
 * number of instances answer identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run from 1 to 36 with no gaps and no duplicates. Zero is never used,
   * because SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as "not one
   * of this module's layouts".
   */
  public static final int LAYOUT_ACTIVITYCAMERACOMMON = 1;

  /**
   * Adding a layout means a new constant here, a put into INTERNAL_LAYOUT_ID_LOOKUP, a put into
   * InnerLayoutIdLookup.sKeys and a switch case; leaving one out makes that layout fall back to
   * null or 0.
   */
  public static final int LAYOUT_BANNERADVIPPLACEHOLDER = 2;

  public static final int LAYOUT_CTLAICUTOUT = 3;

  public static final int LAYOUT_CTLAICUTOUT1 = 4;

  public static final int LAYOUT_DIALOGAUTOOPERATION = 5;

  public static final int LAYOUT_DIALOGCOLORPICKER = 6;

  public static final int LAYOUT_DIALOGITEM = 7;

  public static final int LAYOUT_DIALOGLOAD = 8;

  public static final int LAYOUT_DIALOGSHAREAPP = 9;

  public static final int LAYOUT_DIALOGSHAREORVIP = 10;

  public static final int LAYOUT_DIALOGSIZERATIO = 11;

  public static final int LAYOUT_DIALOGSUPER = 12;

  public static final int LAYOUT_DIALOGVIP = 13;

  public static final int LAYOUT_DIALOGVIPITEM = 14;

  public static final int LAYOUT_ERASEEFFECTVIEW = 15;

  public static final int LAYOUT_INCLUDEBANNERVIP = 16;

  public static final int LAYOUT_INCLUDESHAREUPGRADE = 17;

  public static final int LAYOUT_ITEMCOLLAGECROPUI = 18;

  public static final int LAYOUT_ITEMCROPUI = 19;

  public static final int LAYOUT_ITEMCUTOFF = 20;

  public static final int LAYOUT_ITEMPICKERCOLOR = 21;

  public static final int LAYOUT_ITEMROUTING = 22;

  public static final int LAYOUT_ITEMSPLITTYPE = 23;

  public static final int LAYOUT_ITEMSPLITTYPE1 = 24;

  public static final int LAYOUT_ITEMSPLITTYPENEW = 25;

  /**
   * This layout resource lives in this module's R class, but its binding class is imported from
   * the com.ralsato.account.databinding package, unlike the other 35.
   */
  public static final int LAYOUT_ITEMVIPDISCOUNT = 26;

  public static final int LAYOUT_LAYOUTCUTOFF1 = 27;

  public static final int LAYOUT_LAYOUTLOADING = 28;

  public static final int LAYOUT_PAGEFUN = 29;

  public static final int LAYOUT_PALETTEVIEW = 30;

  public static final int LAYOUT_PHOTOGRAPHHEADVIEW = 31;

  public static final int LAYOUT_PHOTOGRAPHPICTUREVIEW = 32;

  public static final int LAYOUT_PHOTOGRAPHVIDEOVIEW = 33;

  public static final int LAYOUT_SAVEVIEW = 34;

  public static final int LAYOUT_SAVEVIEWNEW = 35;

  /**
   * The highest local number; it equals the count of layouts, and both the lookup capacity and the
   * number of switch cases agree with it.
   */
  public static final int LAYOUT_VIEWLAYOUTTEXTSEEKBAR2 = 36;

  /**
   * Keys are resource ids from R.layout, values are the local numbers above; the capacity of 36
   * matches the number of puts so no growth is needed while filling.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Each put pairs one R.layout id with its constant; if two R ids were the same the later put
    // would overwrite the earlier, but resource ids are distinct per layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.activity_camera_common, LAYOUT_ACTIVITYCAMERACOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.banner_ad_vip_placeholder, LAYOUT_BANNERADVIPPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.ctl_ai_cutout, LAYOUT_CTLAICUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.ctl_ai_cutout1, LAYOUT_CTLAICUTOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_autooperation, LAYOUT_DIALOGAUTOOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_color_picker, LAYOUT_DIALOGCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_item, LAYOUT_DIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_load, LAYOUT_DIALOGLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_share_app, LAYOUT_DIALOGSHAREAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_share_or_vip, LAYOUT_DIALOGSHAREORVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_size_ratio, LAYOUT_DIALOGSIZERATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_super, LAYOUT_DIALOGSUPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_vip, LAYOUT_DIALOGVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.dialog_vip_item, LAYOUT_DIALOGVIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.erase_effect_view, LAYOUT_ERASEEFFECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.include_banner_vip, LAYOUT_INCLUDEBANNERVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.include_share_upgrade, LAYOUT_INCLUDESHAREUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.item_collage_crop_ui, LAYOUT_ITEMCOLLAGECROPUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.item_crop_ui, LAYOUT_ITEMCROPUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.item_cutoff, LAYOUT_ITEMCUTOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.item_picker_color, LAYOUT_ITEMPICKERCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.item_routing, LAYOUT_ITEMROUTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.item_split_type, LAYOUT_ITEMSPLITTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.item_split_type1, LAYOUT_ITEMSPLITTYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.item_split_type_new, LAYOUT_ITEMSPLITTYPENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.item_vip_discount, LAYOUT_ITEMVIPDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.layout_cut_off1, LAYOUT_LAYOUTCUTOFF1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.layout_loading, LAYOUT_LAYOUTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.page_fun, LAYOUT_PAGEFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.palette_view, LAYOUT_PALETTEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.photograph_head_view, LAYOUT_PHOTOGRAPHHEADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.photograph_picture_view, LAYOUT_PHOTOGRAPHPICTUREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.photograph_video_view, LAYOUT_PHOTOGRAPHVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.save_view, LAYOUT_SAVEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.save_view_new, LAYOUT_SAVEVIEWNEW);
    // After this block every one of the 36 local numbers is reachable from exactly one resource
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.common_ui.R.layout.view_layout_text_seekbar2, LAYOUT_VIEWLAYOUTTEXTSEEKBAR2);
  }

  /**
   * Returns a fresh list of mappers from the base adapters library and from the common_utils and
   * material modules, so bindings and variable names defined there can be resolved alongside this
   * module's. New instances are built on every call; the list holds no reference to this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding variable id into its name using InnerBrLookup. For example, 3 gives "dialog"
   * and 0 gives "_all"; any id outside 0 to 4 gives null, since SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for one inflated root view. The layout id is mapped to a local number; if
   * it is unknown here, the method returns null so another mapper can try. For a known layout the
   * view must carry a tag, and that tag must equal the expected string exactly, or an exception is
   * thrown. Example: R.layout.dialog_vip maps to 13, the case then requires the tag
   * "layout/dialog_vip_0" and returns a new DialogVipBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 from SparseIntArray.get, which the next test treats as "not ours".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts of this module reach the tag checks; all others skip straight to the null
    // return.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch so the null check below applies to every case in one
      // place.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding class, so it
      // fails with a RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case for each of the 36 local numbers and no default, so every value that
      // passes the test above ends in either a return or a throw inside the switch.
      switch(localizedLayoutId) {
        // Each case follows the same shape: compare the tag with one exact string, construct the
        // binding with the given component and view on a match, otherwise throw naming the layout
        // and the tag that was received.
        case  LAYOUT_ACTIVITYCAMERACOMMON: {
          // The comparison calls equals on the string literal, so a tag of any non-String type
          // simply fails the match and leads to the throw.
          if ("layout/activity_camera_common_0".equals(tag)) {
            return new ActivityCameraCommonBindingImpl(component, view);
          }
          // A tag that is present but different, such as one with another suffix, is rejected here
          // instead of being bound to the wrong class.
          throw new IllegalArgumentException("The tag for activity_camera_common is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERADVIPPLACEHOLDER: {
          if ("layout/banner_ad_vip_placeholder_0".equals(tag)) {
            return new BannerAdVipPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_ad_vip_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLAICUTOUT: {
          if ("layout/ctl_ai_cutout_0".equals(tag)) {
            return new CtlAiCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_ai_cutout is invalid. Received: " + tag);
        }
        case  LAYOUT_CTLAICUTOUT1: {
          if ("layout/ctl_ai_cutout1_0".equals(tag)) {
            return new CtlAiCutout1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ctl_ai_cutout1 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTOOPERATION: {
          if ("layout/dialog_autooperation_0".equals(tag)) {
            return new DialogAutooperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_autooperation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOLORPICKER: {
          if ("layout/dialog_color_picker_0".equals(tag)) {
            return new DialogColorPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGITEM: {
          if ("layout/dialog_item_0".equals(tag)) {
            return new DialogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOAD: {
          if ("layout/dialog_load_0".equals(tag)) {
            return new DialogLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_load is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREAPP: {
          if ("layout/dialog_share_app_0".equals(tag)) {
            return new DialogShareAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREORVIP: {
          if ("layout/dialog_share_or_vip_0".equals(tag)) {
            return new DialogShareOrVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_or_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIZERATIO: {
          if ("layout/dialog_size_ratio_0".equals(tag)) {
            return new DialogSizeRatioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_size_ratio is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUPER: {
          if ("layout/dialog_super_0".equals(tag)) {
            return new DialogSuperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_super is invalid. Received: " + tag);
        }
        // Matches the worked example: local number 13 only accepts the tag "layout/dialog_vip_0".
        case  LAYOUT_DIALOGVIP: {
          if ("layout/dialog_vip_0".equals(tag)) {
            return new DialogVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPITEM: {
          if ("layout/dialog_vip_item_0".equals(tag)) {
            return new DialogVipItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ERASEEFFECTVIEW: {
          if ("layout/erase_effect_view_0".equals(tag)) {
            return new EraseEffectViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for erase_effect_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBANNERVIP: {
          if ("layout/include_banner_vip_0".equals(tag)) {
            return new IncludeBannerVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_banner_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESHAREUPGRADE: {
          if ("layout/include_share_upgrade_0".equals(tag)) {
            return new IncludeShareUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_share_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLLAGECROPUI: {
          if ("layout/item_collage_crop_ui_0".equals(tag)) {
            return new ItemCollageCropUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collage_crop_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCROPUI: {
          if ("layout/item_crop_ui_0".equals(tag)) {
            return new ItemCropUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_crop_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUTOFF: {
          if ("layout/item_cutoff_0".equals(tag)) {
            return new ItemCutoffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cutoff is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKERCOLOR: {
          if ("layout/item_picker_color_0".equals(tag)) {
            return new ItemPickerColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_picker_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROUTING: {
          if ("layout/item_routing_0".equals(tag)) {
            return new ItemRoutingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_routing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLITTYPE: {
          if ("layout/item_split_type_0".equals(tag)) {
            return new ItemSplitTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_split_type is invalid. Received: " + tag);
        }
        // ITEMSPLITTYPE1 and ITEMSPLITTYPE are distinct numbers (24 and 23), and their tags differ
        // only by the "1", so the exact equals keeps them apart.
        case  LAYOUT_ITEMSPLITTYPE1: {
          if ("layout/item_split_type1_0".equals(tag)) {
            return new ItemSplitType1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_split_type1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLITTYPENEW: {
          if ("layout/item_split_type_new_0".equals(tag)) {
            return new ItemSplitTypeNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_split_type_new is invalid. Received: " + tag);
        }
        // The binding constructed here is the one imported from the account package, while the tag
        // and layout name follow the same pattern as the others.
        case  LAYOUT_ITEMVIPDISCOUNT: {
          if ("layout/item_vip_discount_0".equals(tag)) {
            return new ItemVipDiscountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUTOFF1: {
          if ("layout/layout_cut_off1_0".equals(tag)) {
            return new LayoutCutOff1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cut_off1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADING: {
          if ("layout/layout_loading_0".equals(tag)) {
            return new LayoutLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEFUN: {
          if ("layout/page_fun_0".equals(tag)) {
            return new PageFunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_PALETTEVIEW: {
          if ("layout/palette_view_0".equals(tag)) {
            return new PaletteViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for palette_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOGRAPHHEADVIEW: {
          if ("layout/photograph_head_view_0".equals(tag)) {
            return new PhotographHeadViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photograph_head_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOGRAPHPICTUREVIEW: {
          if ("layout/photograph_picture_view_0".equals(tag)) {
            return new PhotographPictureViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photograph_picture_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOGRAPHVIDEOVIEW: {
          if ("layout/photograph_video_view_0".equals(tag)) {
            return new PhotographVideoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photograph_video_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVEVIEW: {
          if ("layout/save_view_0".equals(tag)) {
            return new SaveViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for save_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVEVIEWNEW: {
          if ("layout/save_view_new_0".equals(tag)) {
            return new SaveViewNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for save_view_new is invalid. Received: " + tag);
        }
        // Last case, number 36; together with the first case it closes the range 1 to 36 covered
        // by the lookup.
        case  LAYOUT_VIEWLAYOUTTEXTSEEKBAR2: {
          if ("layout/view_layout_text_seekbar2_0".equals(tag)) {
            return new ViewLayoutTextSeekbar2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_layout_text_seekbar2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, since every known
    // id returns or throws inside the switch.
    return null;
  }

  /**
   * Turns a tag string back into its R.layout id through InnerLayoutIdLookup. Example:
   * "layout/page_fun_0" gives R.layout.page_fun. A null or unknown tag gives 0, the same "not
   * found" value SparseIntArray uses above.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null guard is explicit so the result for null is 0 regardless of how the map treats a
    // null key.
    if (tag == null) {
      return 0;
    }
    // The boxed Integer stays nullable here so a missing key can be told apart before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null would throw a NullPointerException, so the missing case is mapped to 0
    // first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles a layout whose binding spans several root views. A null or empty array returns null at
   * once. For a layout of this module, the first view must carry a tag or a RuntimeException is
   * thrown; after that check, and for any other layout, the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the length first keeps views[0] below from being read on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id to local-number table as the single-view method, with 0 meaning
    // the layout is not from this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the remaining views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path past the guards ends here, as no case constructs a binding from several views.
    return null;
  }

  /**
   * Holds the reverse table used by getLayoutId, from tag string to R.layout id. It has one entry
   * for each of the 36 layouts, and its keys are exactly the tag strings compared in
   * getDataBinder, so a tag accepted there also resolves here.
   */
  public static class InnerLayoutIdLookup {
    /**
     * HashMap from tag string to boxed resource id; the constructor argument is only an initial
     * sizing hint, and the map grows if needed.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Keys follow the form "layout/" plus the layout name plus "_0", matching the literal
      // checked in the switch case for the same layout.
      sKeys.put("layout/activity_camera_common_0", com.ralsato.common_ui.R.layout.activity_camera_common);
      sKeys.put("layout/banner_ad_vip_placeholder_0", com.ralsato.common_ui.R.layout.banner_ad_vip_placeholder);
      sKeys.put("layout/ctl_ai_cutout_0", com.ralsato.common_ui.R.layout.ctl_ai_cutout);
      sKeys.put("layout/ctl_ai_cutout1_0", com.ralsato.common_ui.R.layout.ctl_ai_cutout1);
      sKeys.put("layout/dialog_autooperation_0", com.ralsato.common_ui.R.layout.dialog_autooperation);
      sKeys.put("layout/dialog_color_picker_0", com.ralsato.common_ui.R.layout.dialog_color_picker);
      sKeys.put("layout/dialog_item_0", com.ralsato.common_ui.R.layout.dialog_item);
      sKeys.put("layout/dialog_load_0", com.ralsato.common_ui.R.layout.dialog_load);
      sKeys.put("layout/dialog_share_app_0", com.ralsato.common_ui.R.layout.dialog_share_app);
      sKeys.put("layout/dialog_share_or_vip_0", com.ralsato.common_ui.R.layout.dialog_share_or_vip);
      sKeys.put("layout/dialog_size_ratio_0", com.ralsato.common_ui.R.layout.dialog_size_ratio);
      sKeys.put("layout/dialog_super_0", com.ralsato.common_ui.R.layout.dialog_super);
      sKeys.put("layout/dialog_vip_0", com.ralsato.common_ui.R.layout.dialog_vip);
      sKeys.put("layout/dialog_vip_item_0", com.ralsato.common_ui.R.layout.dialog_vip_item);
      sKeys.put("layout/erase_effect_view_0", com.ralsato.common_ui.R.layout.erase_effect_view);
      sKeys.put("layout/include_banner_vip_0", com.ralsato.common_ui.R.layout.include_banner_vip);
      sKeys.put("layout/include_share_upgrade_0", com.ralsato.common_ui.R.layout.include_share_upgrade);
      sKeys.put("layout/item_collage_crop_ui_0", com.ralsato.common_ui.R.layout.item_collage_crop_ui);
      sKeys.put("layout/item_crop_ui_0", com.ralsato.common_ui.R.layout.item_crop_ui);
      sKeys.put("layout/item_cutoff_0", com.ralsato.common_ui.R.layout.item_cutoff);
      sKeys.put("layout/item_picker_color_0", com.ralsato.common_ui.R.layout.item_picker_color);
      sKeys.put("layout/item_routing_0", com.ralsato.common_ui.R.layout.item_routing);
      sKeys.put("layout/item_split_type_0", com.ralsato.common_ui.R.layout.item_split_type);
      sKeys.put("layout/item_split_type1_0", com.ralsato.common_ui.R.layout.item_split_type1);
      sKeys.put("layout/item_split_type_new_0", com.ralsato.common_ui.R.layout.item_split_type_new);
      sKeys.put("layout/item_vip_discount_0", com.ralsato.common_ui.R.layout.item_vip_discount);
      sKeys.put("layout/layout_cut_off1_0", com.ralsato.common_ui.R.layout.layout_cut_off1);
      sKeys.put("layout/layout_loading_0", com.ralsato.common_ui.R.layout.layout_loading);
      sKeys.put("layout/page_fun_0", com.ralsato.common_ui.R.layout.page_fun);
      sKeys.put("layout/palette_view_0", com.ralsato.common_ui.R.layout.palette_view);
      sKeys.put("layout/photograph_head_view_0", com.ralsato.common_ui.R.layout.photograph_head_view);
      sKeys.put("layout/photograph_picture_view_0", com.ralsato.common_ui.R.layout.photograph_picture_view);
      sKeys.put("layout/photograph_video_view_0", com.ralsato.common_ui.R.layout.photograph_video_view);
      sKeys.put("layout/save_view_0", com.ralsato.common_ui.R.layout.save_view);
      sKeys.put("layout/save_view_new_0", com.ralsato.common_ui.R.layout.save_view_new);
      // A layout added to INTERNAL_LAYOUT_ID_LOOKUP but not here would still bind by resource id,
      // yet getLayoutId would return 0 for its tag.
      sKeys.put("layout/view_layout_text_seekbar2_0", com.ralsato.common_ui.R.layout.view_layout_text_seekbar2);
    }
  }

  /**
   * Holds the table behind convertBrIdToString, from binding variable id to variable name. The ids
   * run from 0 to 4 with no gaps.
   */
  public static class InnerBrLookup {
    /**
     * SparseArray keyed by int avoids boxing the ids; its capacity of 5 matches the five entries
     * put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is mapped to "_all"; the other four ids name the variables "controller", "ctl",
      // "dialog" and "saveCtl".
      sKeys.put(0, "_all");
      sKeys.put(1, "controller");
      sKeys.put(2, "ctl");
      sKeys.put(3, "dialog");
      // The highest id is 4; convertBrIdToString returns null for 5 and above and for any negative
      // id.
      sKeys.put(4, "saveCtl");
    }
  }
}
