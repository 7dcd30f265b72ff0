/*
 * Data-binding mapper for a module whose tables are empty. tagRequiredIds and LayoutIds have no
 * entries, so getLayoutId returns 0 for every tag and both getDataBinder overloads return null.
 * The tag check can throw only when a layout ID has a positive entry in tagRequiredIds.
 * collectDependencies adds the base-adapters mapper as this mapper's single dependency.
 */
package com.ralsato.common_utils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with an empty table this check never
    // throws.
    int tagRequiredId = tagRequiredIds.get(layoutId);
    if(tagRequiredId > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns early before views[0] is read, so a null or empty array cannot cause an index error.
    if(views == null || views.length == 0) {
        return null;
    }
    int tagRequiredId = tagRequiredIds.get(layoutId);
    if(tagRequiredId > 0) {
        if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // A tag that isn't in the map gives null, which is turned into 0 just as a null tag is.
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 has a name. Any other id returns null.
    return BrIdNames.brIdNames.get(id);
  }

  public static class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
