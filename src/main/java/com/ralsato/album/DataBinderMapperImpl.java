/*
 * Connects this module's thirty layout resources to their binding classes, so a view inflated from
 * one of them gets the matching binding object. getDataBinder first turns a layout resource id
 * into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that number,
 * checks the root view's tag against the one tag string accepted for that layout, and builds the
 * binding. getLayoutId goes the other way, from a tag string to the resource id, through
 * InnerLayoutIdLookup, while convertBrIdToString turns a bindable-variable id into its name
 * through InnerBrLookup. All three tables are static, filled once in static initialisers and only
 * read afterwards; layouts this mapper does not know are left to the mappers listed by
 * collectDependencies.
 */
package com.ralsato.album;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.databinding.ActivityAlbumBindingImpl;
import com.ralsato.album.databinding.ActivityAlbumViewPagerBindingImpl;
import com.ralsato.album.databinding.ActivityMaterialBindingImpl;
import com.ralsato.album.databinding.ActivityStickerEditBindingImpl;
import com.ralsato.album.databinding.BubbleMultipleChoiceBindingImpl;
import com.ralsato.album.databinding.DialogAlbumSizeRatioBindingImpl;
import com.ralsato.album.databinding.FragmentAlbumBindingImpl;
import com.ralsato.album.databinding.FragmentColorBindingImpl;
import com.ralsato.album.databinding.FragmentPagingAlbumBindingImpl;
import com.ralsato.album.databinding.ItemAlbumClassificationBindingImpl;
import com.ralsato.album.databinding.ItemAlbumFolderBindingImpl;
import com.ralsato.album.databinding.ItemAlbumImgBindingImpl;
import com.ralsato.album.databinding.ItemAlbumImgTestBindingImpl;
import com.ralsato.album.databinding.ItemCameraBindingImpl;
import com.ralsato.album.databinding.ItemIWantMoreBindingImpl;
import com.ralsato.album.databinding.ItemIWantMoreHightEqualratioBindingImpl;
import com.ralsato.album.databinding.ItemImageListBindingImpl;
import com.ralsato.album.databinding.ItemImageTitleBindingImpl;
import com.ralsato.album.databinding.ItemPagingAlbumBindingImpl;
import com.ralsato.album.databinding.ItemPagingCameraBindingImpl;
import com.ralsato.album.databinding.ItemPagingImageTitleBindingImpl;
import com.ralsato.album.databinding.ItemSizeRatioBindingImpl;
import com.ralsato.album.databinding.ItemSquareImageviewBindingImpl;
import com.ralsato.album.databinding.ItemStickerBindingImpl;
import com.ralsato.album.databinding.LayerMaterialBindingImpl;
import com.ralsato.album.databinding.LayerMaterialItemsBindingImpl;
import com.ralsato.album.databinding.LayoutEmptyDataBindingImpl;
import com.ralsato.album.databinding.LayoutErrorClickRetryBindingImpl;
import com.ralsato.album.databinding.LayoutImageListItemHeadBindingImpl;
import com.ralsato.album.databinding.LayoutStickerSearchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers one lookup for the data binding runtime, and a result of null or 0 means
 * this mapper does not recognise the layout, tag or id it was given.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the layouts, used only as switch labels and as values in
   * INTERNAL_LAYOUT_ID_LOOKUP. They run from 1 to 30 with no repeats and none is 0, because 0 is
   * what the lookup returns for a layout id it lacks. Adding a layout takes a fresh positive
   * number here, a put in the static block and a case in getDataBinder.
   */
  public static final int LAYOUT_ACTIVITYALBUM = 1;

  public static final int LAYOUT_ACTIVITYALBUMVIEWPAGER = 2;

  public static final int LAYOUT_ACTIVITYMATERIAL = 3;

  public static final int LAYOUT_ACTIVITYSTICKEREDIT = 4;

  public static final int LAYOUT_BUBBLEMULTIPLECHOICE = 5;

  public static final int LAYOUT_DIALOGALBUMSIZERATIO = 6;

  public static final int LAYOUT_FRAGMENTALBUM = 7;

  public static final int LAYOUT_FRAGMENTCOLOR = 8;

  public static final int LAYOUT_FRAGMENTPAGINGALBUM = 9;

  public static final int LAYOUT_ITEMALBUMCLASSIFICATION = 10;

  public static final int LAYOUT_ITEMALBUMFOLDER = 11;

  public static final int LAYOUT_ITEMALBUMIMG = 12;

  public static final int LAYOUT_ITEMALBUMIMGTEST = 13;

  public static final int LAYOUT_ITEMCAMERA = 14;

  public static final int LAYOUT_ITEMIWANTMORE = 15;

  public static final int LAYOUT_ITEMIWANTMOREHIGHTEQUALRATIO = 16;

  public static final int LAYOUT_ITEMIMAGELIST = 17;

  /**
   * Declared among the item layouts but numbered 27; only the value matters, since the switch
   * matches on values and not on declaration order.
   */
  public static final int LAYOUT_LAYOUTEMPTYDATA = 27;

  public static final int LAYOUT_ITEMIMAGETITLE = 18;

  public static final int LAYOUT_LAYOUTERRORCLICKRETRY = 28;

  public static final int LAYOUT_ITEMPAGINGALBUM = 19;

  public static final int LAYOUT_ITEMPAGINGCAMERA = 20;

  public static final int LAYOUT_ITEMPAGINGIMAGETITLE = 21;

  public static final int LAYOUT_ITEMSIZERATIO = 22;

  public static final int LAYOUT_ITEMSQUAREIMAGEVIEW = 23;

  public static final int LAYOUT_ITEMSTICKER = 24;

  public static final int LAYOUT_LAYERMATERIAL = 25;

  public static final int LAYOUT_LAYERMATERIALITEMS = 26;

  public static final int LAYOUT_LAYOUTSTICKERSEARCH = 30;

  public static final int LAYOUT_LAYOUTIMAGELISTITEMHEAD = 29;

  /**
   * Maps R.layout resource ids to the local numbers above; the capacity of 30 equals the number of
   * puts in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Keys are R.layout ids, large and non-contiguous ints, and each put pairs one layout with the
    // constant of the matching name; a layout left out here is never reached by either
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album, LAYOUT_ACTIVITYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_view_pager, LAYOUT_ACTIVITYALBUMVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material, LAYOUT_ACTIVITYMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sticker_edit, LAYOUT_ACTIVITYSTICKEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bubble_multiple_choice, LAYOUT_BUBBLEMULTIPLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_album_size_ratio, LAYOUT_DIALOGALBUMSIZERATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album, LAYOUT_FRAGMENTALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color, LAYOUT_FRAGMENTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paging_album, LAYOUT_FRAGMENTPAGINGALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_classification, LAYOUT_ITEMALBUMCLASSIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_folder, LAYOUT_ITEMALBUMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_img, LAYOUT_ITEMALBUMIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_img_test, LAYOUT_ITEMALBUMIMGTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera, LAYOUT_ITEMCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_i_want_more, LAYOUT_ITEMIWANTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_i_want_more_hight_equalratio, LAYOUT_ITEMIWANTMOREHIGHTEQUALRATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_list, LAYOUT_ITEMIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_title, LAYOUT_ITEMIMAGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paging_album, LAYOUT_ITEMPAGINGALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paging_camera, LAYOUT_ITEMPAGINGCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paging_image_title, LAYOUT_ITEMPAGINGIMAGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_size_ratio, LAYOUT_ITEMSIZERATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_imageview, LAYOUT_ITEMSQUAREIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker, LAYOUT_ITEMSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_material, LAYOUT_LAYERMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_material_items, LAYOUT_LAYERMATERIALITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_data, LAYOUT_LAYOUTEMPTYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error_click_retry, LAYOUT_LAYOUTERRORCLICKRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_list_item_head, LAYOUT_LAYOUTIMAGELISTITEMHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sticker_search, LAYOUT_LAYOUTSTICKERSEARCH);
  }

  /**
   * Builds the binding for a layout with a single root view: the resource id picks a case, and the
   * view's tag must be the exact tag that case expects.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layoutId from another module yields 0
    // and the method falls through to return null. Example: R.layout.item_sticker gives 24 and
    // reaches the LAYOUT_ITEMSTICKER case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is what ties the inflated view to its layout, so for a known
      // layout a view with no tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, compared with equals on the string literal, so a tag
      // that is not a String never matches. A match builds the binding for the given component and
      // view; any other tag throws IllegalArgumentException naming the layout and the tag
      // received.
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.activity_album maps to 1; a tag of "layout/activity_album_0"
        // returns a new ActivityAlbumBindingImpl, while "layout/fragment_album_0" throws here even
        // though that tag is accepted for layout 7.
        case  LAYOUT_ACTIVITYALBUM: {
          if("layout/activity_album_0".equals(tag)) {
            return new ActivityAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMVIEWPAGER: {
          if("layout/activity_album_view_pager_0".equals(tag)) {
            return new ActivityAlbumViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATERIAL: {
          if("layout/activity_material_0".equals(tag)) {
            return new ActivityMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_material is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTICKEREDIT: {
          if("layout/activity_sticker_edit_0".equals(tag)) {
            return new ActivityStickerEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sticker_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_BUBBLEMULTIPLECHOICE: {
          if("layout/bubble_multiple_choice_0".equals(tag)) {
            return new BubbleMultipleChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bubble_multiple_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALBUMSIZERATIO: {
          if("layout/dialog_album_size_ratio_0".equals(tag)) {
            return new DialogAlbumSizeRatioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_album_size_ratio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALBUM: {
          if("layout/fragment_album_0".equals(tag)) {
            return new FragmentAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLOR: {
          if("layout/fragment_color_0".equals(tag)) {
            return new FragmentColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_color is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGINGALBUM: {
          if("layout/fragment_paging_album_0".equals(tag)) {
            return new FragmentPagingAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paging_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMCLASSIFICATION: {
          if("layout/item_album_classification_0".equals(tag)) {
            return new ItemAlbumClassificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_classification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMFOLDER: {
          if("layout/item_album_folder_0".equals(tag)) {
            return new ItemAlbumFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMIMG: {
          if("layout/item_album_img_0".equals(tag)) {
            return new ItemAlbumImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMIMGTEST: {
          if("layout/item_album_img_test_0".equals(tag)) {
            return new ItemAlbumImgTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_img_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERA: {
          if("layout/item_camera_0".equals(tag)) {
            return new ItemCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIWANTMORE: {
          if("layout/item_i_want_more_0".equals(tag)) {
            return new ItemIWantMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_i_want_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIWANTMOREHIGHTEQUALRATIO: {
          if("layout/item_i_want_more_hight_equalratio_0".equals(tag)) {
            return new ItemIWantMoreHightEqualratioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_i_want_more_hight_equalratio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGELIST: {
          if("layout/item_image_list_0".equals(tag)) {
            return new ItemImageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGETITLE: {
          if("layout/item_image_title_0".equals(tag)) {
            return new ItemImageTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGINGALBUM: {
          if("layout/item_paging_album_0".equals(tag)) {
            return new ItemPagingAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paging_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGINGCAMERA: {
          if("layout/item_paging_camera_0".equals(tag)) {
            return new ItemPagingCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paging_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGINGIMAGETITLE: {
          if("layout/item_paging_image_title_0".equals(tag)) {
            return new ItemPagingImageTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paging_image_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIZERATIO: {
          if("layout/item_size_ratio_0".equals(tag)) {
            return new ItemSizeRatioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_size_ratio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSQUAREIMAGEVIEW: {
          if("layout/item_square_imageview_0".equals(tag)) {
            return new ItemSquareImageviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_imageview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKER: {
          if("layout/item_sticker_0".equals(tag)) {
            return new ItemStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYERMATERIAL: {
          if("layout/layer_material_0".equals(tag)) {
            return new LayerMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layer_material is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYERMATERIALITEMS: {
          if("layout/layer_material_items_0".equals(tag)) {
            return new LayerMaterialItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layer_material_items is invalid. Received: " + tag);
        }
        // Cases need not follow numeric order; this one handles 27 and comes after the case for
        // 26.
        case  LAYOUT_LAYOUTEMPTYDATA: {
          if("layout/layout_empty_data_0".equals(tag)) {
            return new LayoutEmptyDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_data is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTERRORCLICKRETRY: {
          if("layout/layout_error_click_retry_0".equals(tag)) {
            return new LayoutErrorClickRetryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error_click_retry is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGELISTITEMHEAD: {
          if("layout/layout_image_list_item_head_0".equals(tag)) {
            return new LayoutImageListItemHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_list_item_head is invalid. Received: " + tag);
        }
        // Every local number from 1 to 30 has a case and there is no default, so a number put in
        // the lookup without a matching case would fall out of the switch to the final return
        // null.
        case  LAYOUT_LAYOUTSTICKERSEARCH: {
          if("layout/layout_sticker_search_0".equals(tag)) {
            return new LayoutStickerSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sticker_search is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, which leaves the layout
    // to another mapper.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views, given as an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null: a known layout with a tagged first view
    // and an unknown layout give the same result, and only an untagged first view for a known
    // layout differs, by throwing.
    return null;
  }

  /**
   * Reverse of the tag check: from a tag string such as "layout/item_camera_0" to its R.layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 straight away, the same value a tag missing from the table gives.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_color_0" yields R.layout.fragment_color, while
    // "layout/fragment_color_1", or any string not put in InnerLayoutIdLookup, yields null and so
    // 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed Integer is unboxed only after the null check, since unboxing null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable-variable id back into its name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so ids outside 0 to 9 give null. Example: 3
    // gives "ctl".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of other modules, so that layouts and ids they own can be resolved through
   * them rather than here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 fits the five mappers added below; each call builds a new list with new
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry comes from the androidx data binding library's base adapters; the other four
    // are the mappers of sibling modules of this app, each with its own tables for its own
    // layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  /**
   * Bindable-variable names keyed by their int ids, read only by convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * A SparseArray is used because the keys are small ints; a capacity of 10 fits ids 0 to 9.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is "_all"; ids 1 to 9 list the remaining names in alphabetical order, so "bean" is 1
      // and "saveCtl" is 9.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "controller");
      sKeys.put(3, "ctl");
      sKeys.put(4, "dialog");
      sKeys.put(5, "fragment");
      sKeys.put(6, "image");
      sKeys.put(7, "imageBean");
      sKeys.put(8, "imageTitle");
      sKeys.put(9, "saveCtl");
    }
  }

  /**
   * Tag strings mapped to R.layout ids, read only by getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Thirty entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. Each key must equal, character
     * for character, the tag string getDataBinder tests for the same layout, so that the tag-to-id
     * and id-to-binding directions agree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Example: the tag "layout/item_camera_0" maps to R.layout.item_camera, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into 14 and getDataBinder into an ItemCameraBindingImpl.
      sKeys.put("layout/activity_album_0", com.ralsato.album.R.layout.activity_album);
      sKeys.put("layout/activity_album_view_pager_0", com.ralsato.album.R.layout.activity_album_view_pager);
      sKeys.put("layout/activity_material_0", com.ralsato.album.R.layout.activity_material);
      sKeys.put("layout/activity_sticker_edit_0", com.ralsato.album.R.layout.activity_sticker_edit);
      sKeys.put("layout/bubble_multiple_choice_0", com.ralsato.album.R.layout.bubble_multiple_choice);
      sKeys.put("layout/dialog_album_size_ratio_0", com.ralsato.album.R.layout.dialog_album_size_ratio);
      sKeys.put("layout/fragment_album_0", com.ralsato.album.R.layout.fragment_album);
      sKeys.put("layout/fragment_color_0", com.ralsato.album.R.layout.fragment_color);
      sKeys.put("layout/fragment_paging_album_0", com.ralsato.album.R.layout.fragment_paging_album);
      sKeys.put("layout/item_album_classification_0", com.ralsato.album.R.layout.item_album_classification);
      sKeys.put("layout/item_album_folder_0", com.ralsato.album.R.layout.item_album_folder);
      sKeys.put("layout/item_album_img_0", com.ralsato.album.R.layout.item_album_img);
      sKeys.put("layout/item_album_img_test_0", com.ralsato.album.R.layout.item_album_img_test);
      sKeys.put("layout/item_camera_0", com.ralsato.album.R.layout.item_camera);
      sKeys.put("layout/item_i_want_more_0", com.ralsato.album.R.layout.item_i_want_more);
      sKeys.put("layout/item_i_want_more_hight_equalratio_0", com.ralsato.album.R.layout.item_i_want_more_hight_equalratio);
      sKeys.put("layout/item_image_list_0", com.ralsato.album.R.layout.item_image_list);
      sKeys.put("layout/item_image_title_0", com.ralsato.album.R.layout.item_image_title);
      sKeys.put("layout/item_paging_album_0", com.ralsato.album.R.layout.item_paging_album);
      sKeys.put("layout/item_paging_camera_0", com.ralsato.album.R.layout.item_paging_camera);
      sKeys.put("layout/item_paging_image_title_0", com.ralsato.album.R.layout.item_paging_image_title);
      sKeys.put("layout/item_size_ratio_0", com.ralsato.album.R.layout.item_size_ratio);
      sKeys.put("layout/item_square_imageview_0", com.ralsato.album.R.layout.item_square_imageview);
      sKeys.put("layout/item_sticker_0", com.ralsato.album.R.layout.item_sticker);
      sKeys.put("layout/layer_material_0", com.ralsato.album.R.layout.layer_material);
      sKeys.put("layout/layer_material_items_0", com.ralsato.album.R.layout.layer_material_items);
      sKeys.put("layout/layout_empty_data_0", com.ralsato.album.R.layout.layout_empty_data);
      sKeys.put("layout/layout_error_click_retry_0", com.ralsato.album.R.layout.layout_error_click_retry);
      sKeys.put("layout/layout_image_list_item_head_0", com.ralsato.album.R.layout.layout_image_list_item_head);
      sKeys.put("layout/layout_sticker_search_0", com.ralsato.album.R.layout.layout_sticker_search);
    }
  }
}
