/*
 * Resolves this module's data-binding layouts into binding objects. getDataBinder turns an
 * R.layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's
 * tag against the expected "layout/<name>_0" string before building the matching binding class.
 * getLayoutId does the reverse, from tag to R.layout id, through InnerLayoutIdLookup.
 * convertBrIdToString names binding variable ids, and collectDependencies lists the mappers of the
 * other modules. Adding a layout means adding a constant, a lookup entry, a switch case and a tag
 * entry, all kept in step.
 */
package com.ralsato.public_component;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.public_component.databinding.ActivityGalleryBindingImpl;
import com.ralsato.public_component.databinding.FragmentGalleryBindingImpl;
import com.ralsato.public_component.databinding.FragmentGalleryCateBindingImpl;
import com.ralsato.public_component.databinding.FragmentTutorialGuideBindingImpl;
import com.ralsato.public_component.databinding.HelpMeLayoutBindingImpl;
import com.ralsato.public_component.databinding.HelpMeNextLayoutBindingImpl;
import com.ralsato.public_component.databinding.HomeActivityQueastionnaireBindingImpl;
import com.ralsato.public_component.databinding.ItemGalleryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout constants run from 1 to 8, so that 0, the value SparseIntArray.get returns for a
   * missing key, can mean "not a layout of this module".
   */
  public static final int LAYOUT_ACTIVITYGALLERY = 1;

  public static final int LAYOUT_FRAGMENTGALLERY = 2;

  public static final int LAYOUT_FRAGMENTGALLERYCATE = 3;

  public static final int LAYOUT_FRAGMENTTUTORIALGUIDE = 4;

  public static final int LAYOUT_HELPMELAYOUT = 5;

  public static final int LAYOUT_HELPMENEXTLAYOUT = 6;

  public static final int LAYOUT_HOMEACTIVITYQUEASTIONNAIRE = 7;

  public static final int LAYOUT_ITEMGALLERY = 8;

  /**
   * Maps each R.layout id to its local constant; the capacity of 8 matches the eight entries added
   * below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery_cate, LAYOUT_FRAGMENTGALLERYCATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial_guide, LAYOUT_FRAGMENTTUTORIALGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_me_layout, LAYOUT_HELPMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_me_next_layout, LAYOUT_HELPMENEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_queastionnaire, LAYOUT_HOMEACTIVITYQUEASTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery, LAYOUT_ITEMGALLERY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module is not found here and yields 0, so the method skips the switch
    // and returns null. For example, R.layout.fragment_gallery yields 2 and reaches the
    // LAYOUT_FRAGMENTGALLERY case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names which layout variant the view was inflated from; without it no binding class
      // can be chosen, so a null tag fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGALLERY: {
          // Calling equals on the literal also handles a tag that is not a String: the comparison
          // is false and the IllegalArgumentException reports the received tag.
          if ("layout/activity_gallery_0".equals(tag)) {
            return new ActivityGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERYCATE: {
          if ("layout/fragment_gallery_cate_0".equals(tag)) {
            return new FragmentGalleryCateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery_cate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALGUIDE: {
          if ("layout/fragment_tutorial_guide_0".equals(tag)) {
            return new FragmentTutorialGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPMELAYOUT: {
          if ("layout/help_me_layout_0".equals(tag)) {
            return new HelpMeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_me_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPMENEXTLAYOUT: {
          if ("layout/help_me_next_layout_0".equals(tag)) {
            return new HelpMeNextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_me_next_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYQUEASTIONNAIRE: {
          if ("layout/home_activity_queastionnaire_0".equals(tag)) {
            return new HomeActivityQueastionnaireBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_queastionnaire is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERY: {
          if ("layout/item_gallery_0".equals(tag)) {
            return new ItemGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not registered in this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No layout of this module is handled for a view
      // array, so after the check the method returns null for every layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored R.layout id, or gives 0 when the tag is not one of the eight keys.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside the keys 0 to 9.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below. The list is returned for the data
    // binding framework to consult alongside this mapper.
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
   * Maps binding variable ids 0 to 9 to their variable names; id 0 is "_all".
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
   * Its keys are the exact tag strings that getDataBinder compares against, so a tag changed here
   * must also be changed in the matching switch case.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_gallery_0", R.layout.activity_gallery);
      sKeys.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      sKeys.put("layout/fragment_gallery_cate_0", R.layout.fragment_gallery_cate);
      sKeys.put("layout/fragment_tutorial_guide_0", R.layout.fragment_tutorial_guide);
      sKeys.put("layout/help_me_layout_0", R.layout.help_me_layout);
      sKeys.put("layout/help_me_next_layout_0", R.layout.help_me_next_layout);
      sKeys.put("layout/home_activity_queastionnaire_0", R.layout.home_activity_queastionnaire);
      sKeys.put("layout/item_gallery_0", R.layout.item_gallery);
    }
  }
}
