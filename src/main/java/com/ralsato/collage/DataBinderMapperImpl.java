/*
 * Maps the collage module's data binding layouts to their generated binding classes. A layout
 * resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 9.
 * The root view's tag must then match that layout's expected tag string before the binding is
 * built. getLayoutId runs the reverse path, from tag string to resource id, and
 * convertBrIdToString names binding variable ids. collectDependencies lists other modules' mappers
 * for the framework to consult as well.
 */
package com.ralsato.collage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.collage.databinding.CollageEnterBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionBorderBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionBottomBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionEditBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionRecyclerBindingImpl;
import com.ralsato.collage.databinding.CollageFunctionStubsBindingImpl;
import com.ralsato.collage.databinding.CollageHeaderBindingImpl;
import com.ralsato.collage.databinding.CollageImageSelectorBindingImpl;
import com.ralsato.collage.databinding.CollageMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_COLLAGEENTER = 1;

  public static final int LAYOUT_COLLAGEFUNCTIONBORDER = 2;

  public static final int LAYOUT_COLLAGEFUNCTIONBOTTOM = 3;

  public static final int LAYOUT_COLLAGEFUNCTIONEDIT = 4;

  public static final int LAYOUT_COLLAGEFUNCTIONRECYCLER = 5;

  public static final int LAYOUT_COLLAGEFUNCTIONSTUBS = 6;

  public static final int LAYOUT_COLLAGEHEADER = 7;

  public static final int LAYOUT_COLLAGEIMAGESELECTOR = 8;

  public static final int LAYOUT_COLLAGEMAIN = 9;

  /**
   * Keys are layout resource ids and values are the LAYOUT_ constants above. SparseIntArray.get
   * returns 0 for a missing key, which is why the constants start at 1 and callers test for values
   * above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_enter, LAYOUT_COLLAGEENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_function_border, LAYOUT_COLLAGEFUNCTIONBORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_function_bottom, LAYOUT_COLLAGEFUNCTIONBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_function_edit, LAYOUT_COLLAGEFUNCTIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_function_recycler, LAYOUT_COLLAGEFUNCTIONRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_function_stubs, LAYOUT_COLLAGEFUNCTIONSTUBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_header, LAYOUT_COLLAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_image_selector, LAYOUT_COLLAGEIMAGESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_main, LAYOUT_COLLAGEMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layouts not in the table map to 0 and skip to the final return null, so this mapper declines
    // layouts it does not own instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout this mapper owns must carry a tag; a null tag throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COLLAGEENTER: {
          // Example: a layout id of collage_enter gives local code 1. Only the tag
          // "layout/collage_enter_0" yields a CollageEnterBindingImpl, and any other tag throws
          // with the received value in the message.
          if ("layout/collage_enter_0".equals(tag)) {
            return new CollageEnterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONBORDER: {
          if ("layout/collage_function_border_0".equals(tag)) {
            return new CollageFunctionBorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_border is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONBOTTOM: {
          if ("layout/collage_function_bottom_0".equals(tag)) {
            return new CollageFunctionBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONEDIT: {
          if ("layout/collage_function_edit_0".equals(tag)) {
            return new CollageFunctionEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONRECYCLER: {
          if ("layout/collage_function_recycler_0".equals(tag)) {
            return new CollageFunctionRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEFUNCTIONSTUBS: {
          if ("layout/collage_function_stubs_0".equals(tag)) {
            return new CollageFunctionStubsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_function_stubs is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEHEADER: {
          if ("layout/collage_header_0".equals(tag)) {
            return new CollageHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_header is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEIMAGESELECTOR: {
          if ("layout/collage_image_selector_0".equals(tag)) {
            return new CollageImageSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_image_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEMAIN: {
          if ("layout/collage_main_0".equals(tag)) {
            return new CollageMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from the lookup, because every known code either returns or
    // throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input yields null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked. No binding is built from a view
    // array, so a present tag still ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gives, so 0 means the tag names no layout
    // known here.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.LAYOUT_IDS_BY_TAG.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unregistered id, so the caller gets null rather than a
    // name.
    String tmpVal = BrNames.BR_NAMES.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Six mappers are added, matching the initial capacity. Each one covers the bindings of the
    // package it is named after.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  public static class BrNames {
    /**
     * Id 0, "_all", is the id that marks every field as changed. Ids 1 to 9 name binding variables
     * in alphabetical order, so for example 9 converts to "saveCtl".
     */
    public static final SparseArray<String> BR_NAMES = new SparseArray<String>(10);

    static {
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "bean");
      BR_NAMES.put(2, "controller");
      BR_NAMES.put(3, "ctl");
      BR_NAMES.put(4, "dialog");
      BR_NAMES.put(5, "fragment");
      BR_NAMES.put(6, "image");
      BR_NAMES.put(7, "imageBean");
      BR_NAMES.put(8, "imageTitle");
      BR_NAMES.put(9, "saveCtl");
    }
  }

  public static class LayoutIds {
    /**
     * The inverse of the tag checks in getDataBinder: each tag string maps to its layout resource
     * id. This table and INTERNAL_LAYOUT_ID_LOOKUP must list the same nine layouts.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(9);

    static {
      LAYOUT_IDS_BY_TAG.put("layout/collage_enter_0", R.layout.collage_enter);
      LAYOUT_IDS_BY_TAG.put("layout/collage_function_border_0", R.layout.collage_function_border);
      LAYOUT_IDS_BY_TAG.put("layout/collage_function_bottom_0", R.layout.collage_function_bottom);
      LAYOUT_IDS_BY_TAG.put("layout/collage_function_edit_0", R.layout.collage_function_edit);
      LAYOUT_IDS_BY_TAG.put("layout/collage_function_recycler_0", R.layout.collage_function_recycler);
      LAYOUT_IDS_BY_TAG.put("layout/collage_function_stubs_0", R.layout.collage_function_stubs);
      LAYOUT_IDS_BY_TAG.put("layout/collage_header_0", R.layout.collage_header);
      LAYOUT_IDS_BY_TAG.put("layout/collage_image_selector_0", R.layout.collage_image_selector);
      LAYOUT_IDS_BY_TAG.put("layout/collage_main_0", R.layout.collage_main);
    }
  }
}
