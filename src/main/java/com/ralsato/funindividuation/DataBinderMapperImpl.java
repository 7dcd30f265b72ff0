/*
 * Maps this module's data-binding layouts to their generated binding classes. A layout resource id
 * is first turned into a local index from 1 to 14 through INTERNAL_LAYOUT_ID_LOOKUP. The root
 * view's tag is then checked against the expected "layout/<name>_0" string before the matching
 * BindingImpl is built. getLayoutId runs the other way, from that tag string back to the resource
 * id, and convertBrIdToString turns binding variable ids into names. collectDependencies lists the
 * mappers of other modules, and ids unknown here give null or 0.
 */
package com.ralsato.funindividuation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.funindividuation.databinding.ActivityAibgPresetBindingImpl;
import com.ralsato.funindividuation.databinding.ActivityFunindividuationBindingImpl;
import com.ralsato.funindividuation.databinding.ItemAiAdapterBigBindingImpl;
import com.ralsato.funindividuation.databinding.ItemAiAdapterBindingImpl;
import com.ralsato.funindividuation.databinding.ItemAiAdapterSmallBindingImpl;
import com.ralsato.funindividuation.databinding.ItemAiResultBindingImpl;
import com.ralsato.funindividuation.databinding.ItemFunSizeBindingImpl;
import com.ralsato.funindividuation.databinding.PageEraseBindingImpl;
import com.ralsato.funindividuation.databinding.PageGuide1BindingImpl;
import com.ralsato.funindividuation.databinding.PageGuide2BindingImpl;
import com.ralsato.funindividuation.databinding.PageMakingBindingImpl;
import com.ralsato.funindividuation.databinding.PageMoretEmplateBindingImpl;
import com.ralsato.funindividuation.databinding.PageResultBindingImpl;
import com.ralsato.funindividuation.databinding.PageTypeSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables are static and filled once at class initialisation, so instances carry no
 * state of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as not handled here; each index must stay distinct and keep its own
   * case below.
   */
  public static final int LAYOUT_ACTIVITYAIBGPRESET = 1;

  public static final int LAYOUT_ACTIVITYFUNINDIVIDUATION = 2;

  public static final int LAYOUT_ITEMAIADAPTER = 3;

  public static final int LAYOUT_ITEMAIADAPTERBIG = 4;

  public static final int LAYOUT_ITEMAIADAPTERSMALL = 5;

  public static final int LAYOUT_ITEMAIRESULT = 6;

  public static final int LAYOUT_ITEMFUNSIZE = 7;

  public static final int LAYOUT_PAGEERASE = 8;

  public static final int LAYOUT_PAGEGUIDE1 = 9;

  public static final int LAYOUT_PAGEGUIDE2 = 10;

  public static final int LAYOUT_PAGEMAKING = 11;

  public static final int LAYOUT_PAGEMORETEMPLATE = 12;

  public static final int LAYOUT_PAGERESULT = 13;

  public static final int LAYOUT_PAGETYPESETTING = 14;

  /**
   * Capacity 14 matches the fourteen layouts put into it in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each R.layout id gets its own local index; if two layouts shared one, that case would accept
    // only one of their tags and throw for the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aibg_preset, LAYOUT_ACTIVITYAIBGPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_funindividuation, LAYOUT_ACTIVITYFUNINDIVIDUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ai_adapter, LAYOUT_ITEMAIADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ai_adapter_big, LAYOUT_ITEMAIADAPTERBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ai_adapter_small, LAYOUT_ITEMAIADAPTERSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ai_result, LAYOUT_ITEMAIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fun_size, LAYOUT_ITEMFUNSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_erase, LAYOUT_PAGEERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_guide1, LAYOUT_PAGEGUIDE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_guide2, LAYOUT_PAGEGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_making, LAYOUT_PAGEMAKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_moret_emplate, LAYOUT_PAGEMORETEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_result, LAYOUT_PAGERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_type_setting, LAYOUT_PAGETYPESETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id not put above, such as a layout from another module, yields 0 here. For example,
    // R.layout.page_erase yields 8.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag cannot be checked, so it fails with a
      // RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts just one tag, the layout name with the suffix _0; any other tag throws
      // IllegalArgumentException naming the layout and the tag received. Trace: index 8 with tag
      // "layout/page_erase_0" returns a new PageEraseBindingImpl, while the same index with
      // "layout/page_result_0" throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAIBGPRESET: {
          if ("layout/activity_aibg_preset_0".equals(tag)) {
            return new ActivityAibgPresetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aibg_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNINDIVIDUATION: {
          if ("layout/activity_funindividuation_0".equals(tag)) {
            return new ActivityFunindividuationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_funindividuation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIADAPTER: {
          if ("layout/item_ai_adapter_0".equals(tag)) {
            return new ItemAiAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIADAPTERBIG: {
          if ("layout/item_ai_adapter_big_0".equals(tag)) {
            return new ItemAiAdapterBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_adapter_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIADAPTERSMALL: {
          if ("layout/item_ai_adapter_small_0".equals(tag)) {
            return new ItemAiAdapterSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_adapter_small is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIRESULT: {
          if ("layout/item_ai_result_0".equals(tag)) {
            return new ItemAiResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNSIZE: {
          if ("layout/item_fun_size_0".equals(tag)) {
            return new ItemFunSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fun_size is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEERASE: {
          if ("layout/page_erase_0".equals(tag)) {
            return new PageEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_erase is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEGUIDE1: {
          if ("layout/page_guide1_0".equals(tag)) {
            return new PageGuide1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_guide1 is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEGUIDE2: {
          if ("layout/page_guide2_0".equals(tag)) {
            return new PageGuide2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_guide2 is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEMAKING: {
          if ("layout/page_making_0".equals(tag)) {
            return new PageMakingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_making is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEMORETEMPLATE: {
          if ("layout/page_moret_emplate_0".equals(tag)) {
            return new PageMoretEmplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_moret_emplate is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGERESULT: {
          if ("layout/page_result_0".equals(tag)) {
            return new PageResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_result is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGETYPESETTING: {
          if ("layout/page_type_setting_0".equals(tag)) {
            return new PageTypeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_type_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since each of the fourteen positive indices above has a
    // case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout, only the first view's tag is checked, and a missing tag throws just as
    // in the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Once the tag check passes, every layout id, known or not, ends here with null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 rather than reaching the map.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag check in getDataBinder: "layout/page_erase_0" gives
    // R.layout.page_erase. An unknown tag gives a null Integer, which is mapped to 0 so that null
    // is never unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 35 give names, so 11 gives "eraseCtl"; any other id gives null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 equals the seven mappers added, and each call builds fresh mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.graft.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable ids 0 to 35 and their names; the 36 entries match the capacity given.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(36);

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
      sKeys.put(35, "viewHolder");
    }
  }

  /**
   * Maps tag strings to layout resource ids, the inverse of the tags compared in getDataBinder.
   * When adding a layout, keep this map, the lookup above and the switch in step, using the same
   * name with the layout/ prefix and the _0 suffix.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_aibg_preset_0", R.layout.activity_aibg_preset);
      sKeys.put("layout/activity_funindividuation_0", R.layout.activity_funindividuation);
      sKeys.put("layout/item_ai_adapter_0", R.layout.item_ai_adapter);
      sKeys.put("layout/item_ai_adapter_big_0", R.layout.item_ai_adapter_big);
      sKeys.put("layout/item_ai_adapter_small_0", R.layout.item_ai_adapter_small);
      sKeys.put("layout/item_ai_result_0", R.layout.item_ai_result);
      sKeys.put("layout/item_fun_size_0", R.layout.item_fun_size);
      sKeys.put("layout/page_erase_0", R.layout.page_erase);
      sKeys.put("layout/page_guide1_0", R.layout.page_guide1);
      sKeys.put("layout/page_guide2_0", R.layout.page_guide2);
      sKeys.put("layout/page_making_0", R.layout.page_making);
      sKeys.put("layout/page_moret_emplate_0", R.layout.page_moret_emplate);
      sKeys.put("layout/page_result_0", R.layout.page_result);
      sKeys.put("layout/page_type_setting_0", R.layout.page_type_setting);
    }
  }
}
