/*
 * Resolves data-binding classes for this module's ten layouts. A layout resource id is first
 * mapped to a small internal index through INTERNAL_LAYOUT_ID_LOOKUP. The inflated root view's tag
 * must then equal the expected layout tag before the matching binding is built. Two nested tables
 * convert tags back to layout ids and binding-variable ids to names. collectDependencies hands the
 * framework the mappers of other modules for layouts this one does not handle.
 */
package com.ralsato.longpictures;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.databinding.ActivityLordeVoStitchingBindingImpl;
import com.ralsato.longpictures.databinding.DialogMaximumPixelSelectBindingImpl;
import com.ralsato.longpictures.databinding.DialogSaveProgressBindingImpl;
import com.ralsato.longpictures.databinding.FragmentAddImageBindingImpl;
import com.ralsato.longpictures.databinding.FragmentLordeVoStitchingBindingImpl;
import com.ralsato.longpictures.databinding.FragmentLongPicturesSaveBindingImpl;
import com.ralsato.longpictures.databinding.IncludeAlbumBottomBindingImpl;
import com.ralsato.longpictures.databinding.ItemLordeVoAddImageBindingImpl;
import com.ralsato.longpictures.databinding.ItemLordeVoAddImageFooterBindingImpl;
import com.ralsato.longpictures.databinding.ItemMaximumPixelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indices start at 1 because SparseIntArray.get returns 0 for an absent key, which
   * getDataBinder treats as a layout this mapper does not own.
   */
  public static final int LAYOUT_ACTIVITYLONGPICTURESTITCHING = 1;

  public static final int LAYOUT_DIALOGMAXIMUMPIXELSELECT = 2;

  public static final int LAYOUT_DIALOGSAVEPROGRESS = 3;

  public static final int LAYOUT_FRAGMENTADDIMAGE = 4;

  public static final int LAYOUT_FRAGMENTLONGPICTURESTITCHING = 5;

  public static final int LAYOUT_FRAGMENTLONGPICTURESSAVE = 6;

  public static final int LAYOUT_INCLUDEALBUMBOTTOM = 7;

  public static final int LAYOUT_ITEMLONGPICTUREADDIMAGE = 8;

  public static final int LAYOUT_ITEMLONGPICTUREADDIMAGEFOOTER = 9;

  public static final int LAYOUT_ITEMMAXIMUMPIXEL = 10;

  /**
   * Filled once in the static block below, with R.layout ids as keys and the LAYOUT_ constants as
   * values, sized for exactly ten entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_long_picture_stitching, LAYOUT_ACTIVITYLONGPICTURESTITCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_maximum_pixel_select, LAYOUT_DIALOGMAXIMUMPIXELSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_progress, LAYOUT_DIALOGSAVEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_image, LAYOUT_FRAGMENTADDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_long_picture_stitching, LAYOUT_FRAGMENTLONGPICTURESTITCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_long_pictures_save, LAYOUT_FRAGMENTLONGPICTURESSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_album_bottom, LAYOUT_INCLUDEALBUMBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_long_picture_add_image, LAYOUT_ITEMLONGPICTUREADDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_long_picture_add_image_footer, LAYOUT_ITEMLONGPICTUREADDIMAGEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maximum_pixel, LAYOUT_ITEMMAXIMUMPIXEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_save_progress maps to 3, so a view tagged
    // layout/dialog_save_progress_0 yields a DialogSaveProgressBindingImpl. An unknown id maps to
    // 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag identifies which layout variant was inflated. Once the layout id shows this
      // mapper owns the view, a missing tag is a hard error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single tag ending in _0. Any other tag for a known layout
      // raises IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLONGPICTURESTITCHING: {
          if("layout/activity_long_picture_stitching_0".equals(tag)) {
            return new ActivityLordeVoStitchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_long_picture_stitching is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMAXIMUMPIXELSELECT: {
          if("layout/dialog_maximum_pixel_select_0".equals(tag)) {
            return new DialogMaximumPixelSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_maximum_pixel_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEPROGRESS: {
          if("layout/dialog_save_progress_0".equals(tag)) {
            return new DialogSaveProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDIMAGE: {
          if("layout/fragment_add_image_0".equals(tag)) {
            return new FragmentAddImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLONGPICTURESTITCHING: {
          if("layout/fragment_long_picture_stitching_0".equals(tag)) {
            return new FragmentLordeVoStitchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_long_picture_stitching is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLONGPICTURESSAVE: {
          if("layout/fragment_long_pictures_save_0".equals(tag)) {
            return new FragmentLongPicturesSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_long_pictures_save is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEALBUMBOTTOM: {
          if("layout/include_album_bottom_0".equals(tag)) {
            return new IncludeAlbumBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_album_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLONGPICTUREADDIMAGE: {
          if("layout/item_long_picture_add_image_0".equals(tag)) {
            return new ItemLordeVoAddImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_long_picture_add_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLONGPICTUREADDIMAGEFOOTER: {
          if("layout/item_long_picture_add_image_footer_0".equals(tag)) {
            return new ItemLordeVoAddImageFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_long_picture_add_image_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAXIMUMPIXEL: {
          if("layout/item_maximum_pixel_0".equals(tag)) {
            return new ItemMaximumPixelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maximum_pixel is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table, since every index 1 to 10 has a
    // case that returns or throws.
    return null;
  }

  /**
   * Multi-root variant that returns null for a null or empty array. For a known layout it checks
   * that the first view has a tag and throws if not, but it returns null on every path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. It returns 0 for a null tag or one not
   * listed in InnerLayoutIdLookup, so layout/item_maximum_pixel_1 gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name for an id from InnerBrLookup, or null when the id has no
   * entry, since SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A fresh list of new mapper instances is built on each call, and the capacity of 6 matches the
   * six dependencies added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable ids 0 to 9 and their names, with id 0 mapped to _all.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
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
   * Tags as written on inflated root views, mapped to R.layout ids. The keys are the same strings
   * getDataBinder compares against, so both tables and INTERNAL_LAYOUT_ID_LOOKUP must change
   * together when a layout is added.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_long_picture_stitching_0", R.layout.activity_long_picture_stitching);
      sKeys.put("layout/dialog_maximum_pixel_select_0", R.layout.dialog_maximum_pixel_select);
      sKeys.put("layout/dialog_save_progress_0", R.layout.dialog_save_progress);
      sKeys.put("layout/fragment_add_image_0", R.layout.fragment_add_image);
      sKeys.put("layout/fragment_long_picture_stitching_0", R.layout.fragment_long_picture_stitching);
      sKeys.put("layout/fragment_long_pictures_save_0", R.layout.fragment_long_pictures_save);
      sKeys.put("layout/include_album_bottom_0", R.layout.include_album_bottom);
      sKeys.put("layout/item_long_picture_add_image_0", R.layout.item_long_picture_add_image);
      sKeys.put("layout/item_long_picture_add_image_footer_0", R.layout.item_long_picture_add_image_footer);
      sKeys.put("layout/item_maximum_pixel_0", R.layout.item_maximum_pixel);
    }
  }
}
