/*
 * Maps layout resource ids and root-view tags to generated binding classes for the Android
 * data-binding library. getDataBinder turns a layout id into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag string, then builds the matching binding.
 * getLayoutId goes the other way, from tag to layout id, through InnerLayoutIdLookup.
 * convertBrIdToString reads InnerBrLookup, and collectDependencies returns the mappers of the
 * other modules. All tables are filled in static blocks at class load.
 */
package com.ralsato.renlelor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.renlelor.databinding.ActivityPriviZoBindingImpl;
import com.ralsato.renlelor.databinding.PageP2pResultBindingImpl;
import com.ralsato.renlelor.databinding.PagePictureToPictureBindingImpl;
import com.ralsato.renlelor.databinding.PageRenleLorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * has to mean "not one of these layouts".
   */
  public static final int LAYOUT_ACTIVITYAIDRAWING = 1;

  public static final int LAYOUT_PAGEP2PRESULT = 2;

  public static final int LAYOUT_PAGEPICTURETOPICTURE = 3;

  public static final int LAYOUT_PAGETEXTTOPICTURE = 4;

  /**
   * Holds one entry per LAYOUT_ code, keyed by R.layout id. Adding a layout needs a new code, an
   * entry here, a switch case and a tag in InnerLayoutIdLookup.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.renlelor.R.layout.activity_ai_drawing, LAYOUT_ACTIVITYAIDRAWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.renlelor.R.layout.page_p2p_result, LAYOUT_PAGEP2PRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.renlelor.R.layout.page_picture_to_picture, LAYOUT_PAGEPICTURETOPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralsato.renlelor.R.layout.page_text_to_picture, LAYOUT_PAGETEXTTOPICTURE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put here yields 0, skips the block and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string. For example, R.layout.page_p2p_result maps to
      // code 2, so the view must carry "layout/page_p2p_result_0"; any other tag throws
      // IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        // activity_ai_drawing builds ActivityPriviZoBindingImpl, and page_text_to_picture builds
        // PageRenleLorBindingImpl, so binding class names do not follow layout names here.
        case  LAYOUT_ACTIVITYAIDRAWING: {
          if ("layout/activity_ai_drawing_0".equals(tag)) {
            return new ActivityPriviZoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_drawing is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEP2PRESULT: {
          if ("layout/page_p2p_result_0".equals(tag)) {
            return new PageP2pResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_p2p_result is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEPICTURETOPICTURE: {
          if ("layout/page_picture_to_picture_0".equals(tag)) {
            return new PagePictureToPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_picture_to_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGETEXTTOPICTURE: {
          if ("layout/page_text_to_picture_0".equals(tag)) {
            return new PageRenleLorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_text_to_picture is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload returns null on every path that does not throw. For a known layout it only
    // requires views[0] to carry a tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Both a null tag and an unknown tag give 0. The null check on tmpVal also keeps a missing key
    // from being unboxed into a NullPointerException.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 10 are filled; any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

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
      sKeys.put(9, "p2p_result");
      sKeys.put(10, "saveCtl");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so the two tables must
     * stay in step.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_ai_drawing_0", com.ralsato.renlelor.R.layout.activity_ai_drawing);
      sKeys.put("layout/page_p2p_result_0", com.ralsato.renlelor.R.layout.page_p2p_result);
      sKeys.put("layout/page_picture_to_picture_0", com.ralsato.renlelor.R.layout.page_picture_to_picture);
      sKeys.put("layout/page_text_to_picture_0", com.ralsato.renlelor.R.layout.page_text_to_picture);
    }
  }
}
