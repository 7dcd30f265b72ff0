/*
 * Maps layouts to data binding classes for a module that declares no binding layouts. Both lookup
 * tables are empty, so getDataBinder always returns null after its tag check and getLayoutId
 * returns 0. collectDependencies supplies two further mappers, for the base adapters library and
 * the common utilities module.
 */
package com.ralsato.material;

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
  public static final SparseIntArray LAYOUT_VIEW_COUNTS = new SparseIntArray(0);
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so with the empty table this check never
    // passes.
    if (LAYOUT_VIEW_COUNTS.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields no binding instead of an index error on views[0].
    if (views == null || views.length == 0) {
      return null;
    }
    if (LAYOUT_VIEW_COUNTS.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout for the tag; a null tag returns before the map lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.LAYOUT_IDS_BY_TAG.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIds.BR_ID_NAMES.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(2);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    return dependencies;
  }

  public static class BrIds {
    public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all", the only entry; SparseArray.get gives null for any other id.
      BR_ID_NAMES.put(0, "_all");
    }
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(0);
  }
}
