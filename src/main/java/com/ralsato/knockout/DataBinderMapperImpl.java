/*
 * Resolves this package's layout resources to their binding classes and back again. A static
 * SparseIntArray maps each R.layout id to a dense code from 1 to 21. getDataBinder looks up that
 * code, checks that the root view's tag equals the expected "layout/<name>_0" string and builds
 * the matching binding, throwing if the tag is missing or different. Two nested tables translate
 * the other way: tag strings to layout ids, and integer ids to variable names. collectDependencies
 * returns mappers from other packages for lookups that this class does not answer.
 */
package com.ralsato.knockout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.databinding.ActivityMainBindingImpl;
import com.ralsato.knockout.databinding.ActivityVideoTutorialBindingImpl;
import com.ralsato.knockout.databinding.ActivityWelcomeBindingImpl;
import com.ralsato.knockout.databinding.DialogAllFunctionBindingImpl;
import com.ralsato.knockout.databinding.FragmentCustomizeFunBtnBindingImpl;
import com.ralsato.knockout.databinding.FragmentPagerMaterialBindingImpl;
import com.ralsato.knockout.databinding.HomeDraftBindingImpl;
import com.ralsato.knockout.databinding.IncludeLoginBindingImpl;
import com.ralsato.knockout.databinding.IncludePrivacyPolicyBindingImpl;
import com.ralsato.knockout.databinding.ItemFunctionBindingImpl;
import com.ralsato.knockout.databinding.ItemHomeFunCtlBigBindingImpl;
import com.ralsato.knockout.databinding.ItemHomeFunCtlTopBindingImpl;
import com.ralsato.knockout.databinding.ItemHomeVideoTutorialBindingImpl;
import com.ralsato.knockout.databinding.ItemSearchImgBindingImpl;
import com.ralsato.knockout.databinding.ItemTemplateCateBindingImpl;
import com.ralsato.knockout.databinding.ItemTutorialsBindingImpl;
import com.ralsato.knockout.databinding.LayoutGalleryHeaderBindingImpl;
import com.ralsato.knockout.databinding.PageSearchBindingImpl;
import com.ralsato.knockout.databinding.PagerMain1BindingImpl;
import com.ralsato.knockout.databinding.PagerTemplateBindingImpl;
import com.ralsato.knockout.databinding.TutorialsPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These are the codes that the switch in getDataBinder uses. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 can only mean that the layout id has no
   * entry here. Each code must stay unique, be registered in INTERNAL_LAYOUT_ID_LOOKUP, have a
   * case in the switch and be paired with a tag in InnerLayoutIdLookup. A code with no case makes
   * getDataBinder return null.
   */
  public static final int LAYOUT_ACTIVITYMAIN = 1;

  public static final int LAYOUT_ACTIVITYVIDEOTUTORIAL = 2;

  public static final int LAYOUT_ACTIVITYWELCOME = 3;

  public static final int LAYOUT_DIALOGALLFUNCTION = 4;

  public static final int LAYOUT_FRAGMENTCUSTOMIZEFUNBTN = 5;

  public static final int LAYOUT_FRAGMENTPAGERMATERIAL = 6;

  public static final int LAYOUT_HOMEDRAFT = 7;

  public static final int LAYOUT_INCLUDELOGIN = 8;

  public static final int LAYOUT_INCLUDEPRIVACYPOLICY = 9;

  public static final int LAYOUT_ITEMFUNCTION = 10;

  public static final int LAYOUT_ITEMHOMEFUNCTLBIG = 11;

  public static final int LAYOUT_ITEMHOMEFUNCTLTOP = 12;

  public static final int LAYOUT_ITEMHOMEVIDEOTUTORIAL = 13;

  public static final int LAYOUT_ITEMSEARCHIMG = 14;

  public static final int LAYOUT_ITEMTEMPLATECATE = 15;

  public static final int LAYOUT_ITEMTUTORIALS = 16;

  public static final int LAYOUT_LAYOUTGALLERYHEADER = 17;

  public static final int LAYOUT_PAGESEARCH = 18;

  public static final int LAYOUT_PAGERMAIN1 = 19;

  public static final int LAYOUT_PAGERTEMPLATE = 20;

  /**
   * This is the highest code: the codes run from 1 to 21 with no gaps, one for each layout
   * handled.
   */
  public static final int LAYOUT_TUTORIALSPAGE = 21;

  /**
   * Maps R.layout ids, which are large resource values, to the small codes above so that
   * getDataBinder can switch on them. The initial capacity of 21 matches the number of entries put
   * in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // The table is filled once, when the class is initialised; if a layout id were put twice, only
    // the later code would be kept.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_tutorial, LAYOUT_ACTIVITYVIDEOTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_all_function, LAYOUT_DIALOGALLFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customize_fun_btn, LAYOUT_FRAGMENTCUSTOMIZEFUNBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pager_material, LAYOUT_FRAGMENTPAGERMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_draft, LAYOUT_HOMEDRAFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_login, LAYOUT_INCLUDELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_privacy_policy, LAYOUT_INCLUDEPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function, LAYOUT_ITEMFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_fun_ctl_big, LAYOUT_ITEMHOMEFUNCTLBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_fun_ctl_top, LAYOUT_ITEMHOMEFUNCTLTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_video_tutorial, LAYOUT_ITEMHOMEVIDEOTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_img, LAYOUT_ITEMSEARCHIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_template_cate, LAYOUT_ITEMTEMPLATECATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tutorials, LAYOUT_ITEMTUTORIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_gallery_header, LAYOUT_LAYOUTGALLERYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_search, LAYOUT_PAGESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pager_main1, LAYOUT_PAGERMAIN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pager_template, LAYOUT_PAGERTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorials_page, LAYOUT_TUTORIALSPAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Yields 0 when layoutId is not a key, for example a layout that belongs to another package,
    // and 0 skips the whole block below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view passed with a foreign layout
      // id returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case calls equals on the string literal, so a tag that is not a String simply fails
      // the comparison and reaches the throw instead of raising ClassCastException.
      switch(localizedLayoutId) {
        // Each case block either returns or throws, so no case can fall through into the next one.
        case  LAYOUT_ACTIVITYMAIN: {
          // Example: R.layout.activity_main looks up to code 1, and only the exact tag
          // "layout/activity_main_0" builds ActivityMainBindingImpl. A tag such as
          // "layout/activity_main_1" ends in the exception below, whose message carries the
          // received tag.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOTUTORIAL: {
          if ("layout/activity_video_tutorial_0".equals(tag)) {
            return new ActivityVideoTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALLFUNCTION: {
          if ("layout/dialog_all_function_0".equals(tag)) {
            return new DialogAllFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_all_function is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMIZEFUNBTN: {
          if ("layout/fragment_customize_fun_btn_0".equals(tag)) {
            return new FragmentCustomizeFunBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customize_fun_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGERMATERIAL: {
          if ("layout/fragment_pager_material_0".equals(tag)) {
            return new FragmentPagerMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pager_material is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEDRAFT: {
          if ("layout/home_draft_0".equals(tag)) {
            return new HomeDraftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_draft is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELOGIN: {
          if ("layout/include_login_0".equals(tag)) {
            return new IncludeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_login is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPRIVACYPOLICY: {
          if ("layout/include_privacy_policy_0".equals(tag)) {
            return new IncludePrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTION: {
          if ("layout/item_function_0".equals(tag)) {
            return new ItemFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEFUNCTLBIG: {
          if ("layout/item_home_fun_ctl_big_0".equals(tag)) {
            return new ItemHomeFunCtlBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_fun_ctl_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEFUNCTLTOP: {
          if ("layout/item_home_fun_ctl_top_0".equals(tag)) {
            return new ItemHomeFunCtlTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_fun_ctl_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEVIDEOTUTORIAL: {
          if ("layout/item_home_video_tutorial_0".equals(tag)) {
            return new ItemHomeVideoTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_video_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHIMG: {
          if ("layout/item_search_img_0".equals(tag)) {
            return new ItemSearchImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEMPLATECATE: {
          if ("layout/item_template_cate_0".equals(tag)) {
            return new ItemTemplateCateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_template_cate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUTORIALS: {
          if ("layout/item_tutorials_0".equals(tag)) {
            return new ItemTutorialsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tutorials is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGALLERYHEADER: {
          if ("layout/layout_gallery_header_0".equals(tag)) {
            return new LayoutGalleryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gallery_header is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGESEARCH: {
          if ("layout/page_search_0".equals(tag)) {
            return new PageSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_search is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGERMAIN1: {
          if ("layout/pager_main1_0".equals(tag)) {
            return new PagerMain1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_main1 is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGERTEMPLATE: {
          if ("layout/pager_template_0".equals(tag)) {
            return new PagerTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_template is invalid. Received: " + tag);
        }
        // This is the last case; a code that is in the lookup but has no case would leave the
        // switch and return null.
        case  LAYOUT_TUTORIALSPAGE: {
          if ("layout/tutorials_page_0".equals(tag)) {
            return new TutorialsPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tutorials_page is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0 or the code matched no case; null signals that this
    // mapper has no binding for the id.
    return null;
  }

  /**
   * Multi-root variant. For a layout of this package it only checks that the first view carries a
   * tag, and throws if it does not. It builds no binding, so every path that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so neither an index error nor a null
    // dereference can happen here.
    if(views == null || views.length == 0) {
        return null;
    }
    // Same lookup as in the single-view method; a result of 0 skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root-view tag back into its R.layout id, the inverse of the tag check in
   * getDataBinder. For example, "layout/home_draft_0" gives R.layout.home_draft.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0 without a map lookup; unknown tags also give 0 below, so 0 means that
    // no layout of this package matches.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only after the null test, because unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the variable name for a binding id. Ids outside 0 to 55 return null because
   * SparseArray.get yields null for an absent key; for example, 10 gives "clickListener".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call, holding one new mapper instance from each of 20 other
   * packages in the order they are added. The initial capacity of 20 equals the number of adds
   * below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(20);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralbenex.design.DataBinderMapperImpl());
    result.add(new com.ralbenex.editvideo.DataBinderMapperImpl());
    result.add(new com.ralsato.account.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.beautify.DataBinderMapperImpl());
    result.add(new com.ralsato.collage.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.cutout.DataBinderMapperImpl());
    result.add(new com.ralsato.funindividuation.DataBinderMapperImpl());
    result.add(new com.ralsato.graft.DataBinderMapperImpl());
    result.add(new com.ralsato.longpictures.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    result.add(new com.ralsato.selnozo.DataBinderMapperImpl());
    result.add(new com.ralsato.photoerase.DataBinderMapperImpl());
    result.add(new com.ralsato.public_component.DataBinderMapperImpl());
    result.add(new com.ralsato.renlelor.DataBinderMapperImpl());
    result.add(new com.huawei.hms.videoeditorkit.sdkdemo.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of variable names indexed by binding id. Its keys run from 0 to 55 without gaps, 56
   * entries in all, which matches the capacity passed to the SparseArray.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(56);

    static {
      // Id 0 is "_all". The remaining names follow sorted by character code, with uppercase before
      // lowercase, so each name's id is its position in that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "adVisibility");
      sKeys.put(3, "addClarityPrice");
      sKeys.put(4, "bean");
      sKeys.put(5, "bgColorPrice");
      sKeys.put(6, "bgGradientColorPrice");
      sKeys.put(7, "blendActivity");
      sKeys.put(8, "bottomCtl");
      sKeys.put(9, "btnCltBean");
      sKeys.put(10, "clickListener");
      sKeys.put(11, "clothingPrice");
      sKeys.put(12, "controller");
      sKeys.put(13, "cropCtl");
      sKeys.put(14, "ctl");
      sKeys.put(15, "ctlBean");
      sKeys.put(16, "ctl_1");
      sKeys.put(17, "deletage");
      sKeys.put(18, "dialog");
      sKeys.put(19, "eraseCtl");
      sKeys.put(20, "eraseStack");
      sKeys.put(21, "eventlistener");
      sKeys.put(22, "fragment");
      sKeys.put(23, "groupCtl");
      sKeys.put(24, "hdPrice");
      sKeys.put(25, "idType");
      sKeys.put(26, "idtype");
      sKeys.put(27, "image");
      sKeys.put(28, "imageBean");
      sKeys.put(29, "imageTitle");
      sKeys.put(30, "layer");
      sKeys.put(31, "layerCtl");
      sKeys.put(32, "longClickedUtils");
      sKeys.put(33, "mosaicCtl");
      sKeys.put(34, "mosaicStack");
      sKeys.put(35, "p2p_result");
      sKeys.put(36, "priceHint");
      sKeys.put(37, "priceManaget");
      sKeys.put(38, "saveBtnString");
      sKeys.put(39, "saveCtl");
      sKeys.put(40, "self");
      sKeys.put(41, "shirtHandler");
      sKeys.put(42, "stack");
      sKeys.put(43, "text3DController");
      sKeys.put(44, "textBgController");
      sKeys.put(45, "textController");
      sKeys.put(46, "textControllerWatermark");
      sKeys.put(47, "textDelegateObserver");
      sKeys.put(48, "textFormatController");
      sKeys.put(49, "textPathController");
      sKeys.put(50, "textShadowController");
      sKeys.put(51, "textStrokeController");
      sKeys.put(52, "titleCtl");
      sKeys.put(53, "totalPrice");
      sKeys.put(54, "viewCtl");
      sKeys.put(55, "viewHolder");
    }
  }

  /**
   * Maps tag strings to layout ids for getLayoutId. Its 21 keys are the same literals that
   * getDataBinder compares against, so a tag changed in one place must be changed in the other or
   * the two directions disagree.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each key has the form "layout/" + layout name + "_0", and its value is the same R.layout
      // id that INTERNAL_LAYOUT_ID_LOOKUP maps to a code.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_video_tutorial_0", R.layout.activity_video_tutorial);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/dialog_all_function_0", R.layout.dialog_all_function);
      sKeys.put("layout/fragment_customize_fun_btn_0", R.layout.fragment_customize_fun_btn);
      sKeys.put("layout/fragment_pager_material_0", R.layout.fragment_pager_material);
      sKeys.put("layout/home_draft_0", R.layout.home_draft);
      sKeys.put("layout/include_login_0", R.layout.include_login);
      sKeys.put("layout/include_privacy_policy_0", R.layout.include_privacy_policy);
      sKeys.put("layout/item_function_0", R.layout.item_function);
      sKeys.put("layout/item_home_fun_ctl_big_0", R.layout.item_home_fun_ctl_big);
      sKeys.put("layout/item_home_fun_ctl_top_0", R.layout.item_home_fun_ctl_top);
      sKeys.put("layout/item_home_video_tutorial_0", R.layout.item_home_video_tutorial);
      sKeys.put("layout/item_search_img_0", R.layout.item_search_img);
      sKeys.put("layout/item_template_cate_0", R.layout.item_template_cate);
      sKeys.put("layout/item_tutorials_0", R.layout.item_tutorials);
      sKeys.put("layout/layout_gallery_header_0", R.layout.layout_gallery_header);
      sKeys.put("layout/page_search_0", R.layout.page_search);
      sKeys.put("layout/pager_main1_0", R.layout.pager_main1);
      sKeys.put("layout/pager_template_0", R.layout.pager_template);
      sKeys.put("layout/tutorials_page_0", R.layout.tutorials_page);
    }
  }
}
