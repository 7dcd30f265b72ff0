/*
 * Maps this module's layout resources and their root-view tags to binding classes, and maps
 * binding-variable ids to names. A layout id is first turned into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, and then the root view's tag picks the concrete binding. getLayoutId
 * runs the reverse path, from tag to layout id, through InnerLayoutIdLookup. collectDependencies
 * hands back the seven mappers of the libraries this module builds on.
 */
package com.ralsato.photoerase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.photoerase.databinding.ActivityEraseBindingImpl;
import com.ralsato.photoerase.databinding.ItemImgTextBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYERASE = 1;

  public static final int LAYOUT_ITEMIMGTEXTBAR = 2;

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means "not
   * one of this module's layouts".
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_erase, LAYOUT_ACTIVITYERASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_img_text_bar, LAYOUT_ITEMIMGTEXTBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: layoutId R.layout.item_img_text_bar gives 2, so only a root tagged
    // "layout/item_img_text_bar_0" yields an ItemImgTextBarBindingImpl. Any other non-null tag
    // throws, and a layout id from elsewhere falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYERASE: {
          if ("layout/activity_erase_0".equals(tag)) {
            return new ActivityEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_erase is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMGTEXTBAR: {
          if ("layout/item_img_text_bar_0".equals(tag)) {
            return new ItemImgTextBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_img_text_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload never builds a binding: after the null-or-empty check and the tag check on
    // views[0], every path returns null.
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
    if (tag == null) {
      return 0;
    }
    // A HashMap miss gives null, which is turned into 0, the same "unknown" value used for layout
    // ids.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 10 give a variable name, and any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralbenex.newcrop.DataBinderMapperImpl());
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
      sKeys.put(1, "activity");
      sKeys.put(2, "bean");
      sKeys.put(3, "controller");
      sKeys.put(4, "ctl");
      sKeys.put(5, "dialog");
      sKeys.put(6, "fragment");
      sKeys.put(7, "image");
      sKeys.put(8, "imageBean");
      sKeys.put(9, "imageTitle");
      sKeys.put(10, "saveCtl");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_erase_0", com.ralsato.photoerase.R.layout.activity_erase);
      sKeys.put("layout/item_img_text_bar_0", com.ralsato.photoerase.R.layout.item_img_text_bar);
    }
  }
}
