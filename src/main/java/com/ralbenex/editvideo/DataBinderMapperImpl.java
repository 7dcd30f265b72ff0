/*
 * Maps this module's three data-binding layouts to their binding classes, and lists the dependency
 * mappers that handle every other layout. getDataBinder turns an app-wide layout resource id into
 * a small local id through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag and
 * builds the matching binding. getLayoutId runs the other way, from a tag string to a resource id.
 * convertBrIdToString resolves local variable ids to their names.
 */
package com.ralbenex.editvideo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.editvideo.databinding.ActivityEditVideoBaseBindingImpl;
import com.ralbenex.editvideo.databinding.ActivityEditVideoGreenBindingImpl;
import com.ralbenex.editvideo.databinding.FragmentVideoCutShapeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYEDITVIDEOBASE = 1;

  private static final int LAYOUT_ACTIVITYEDITVIDEOGREEN = 2;

  private static final int LAYOUT_FRAGMENTVIDEOCUTSHAPE = 3;

  /**
   * Holds resource layout id → local id. Local ids start at 1, so the default 0 that
   * SparseIntArray returns on a miss means "not one of this module's layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_video_base, LAYOUT_ACTIVITYEDITVIDEOBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_video_green, LAYOUT_ACTIVITYEDITVIDEOGREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_cut_shape, LAYOUT_FRAGMENTVIDEOCUTSHAPE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each entry is a mapper for another module or library. Together with this one they cover
    // every layout that can be bound in the app.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_video_cut_shape maps to 3. Any layout id that is not in the table
    // maps to 0, which skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error, not as a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITVIDEOBASE: {
          // The tag has to match this exact string. A known layout whose tag has any other value
          // throws IllegalArgumentException instead of returning null.
          if ("layout/activity_edit_video_base_0".equals(tag)) {
            return new ActivityEditVideoBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_video_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITVIDEOGREEN: {
          if ("layout/activity_edit_video_green_0".equals(tag)) {
            return new ActivityEditVideoGreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_video_green is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOCUTSHAPE: {
          if ("layout/fragment_video_cut_shape_0".equals(tag)) {
            return new FragmentVideoCutShapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_cut_shape is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which means "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // With a null or empty array there is no view to read a tag from, so the method returns null
    // before any lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first view has a tag. No binding is built on
    // this path, so the method returns null unless that check throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray returns null for any id outside 0 to 9.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    /**
     * These ids form a separate table from BR's fields. A given name can have a different number
     * here than it has in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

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

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Holds tag → resource layout id. It is the reverse of the tag checks in getDataBinder, for
     * example "layout/activity_edit_video_base_0" → R.layout.activity_edit_video_base.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_edit_video_base_0", com.ralbenex.editvideo.R.layout.activity_edit_video_base);
      sKeys.put("layout/activity_edit_video_green_0", com.ralbenex.editvideo.R.layout.activity_edit_video_green);
      sKeys.put("layout/fragment_video_cut_shape_0", com.ralbenex.editvideo.R.layout.fragment_video_cut_shape);
    }

    private InnerLayoutIdLookup() {}
  }
}
