/*
 * Maps each beautify layout's root tag to its layout id and builds that layout's binding class
 * from it. getDataBinder checks a view's tag against the id it is asked for, getLayoutId turns a
 * tag back into an id, and collectDependencies names three further mappers for layouts outside
 * this module. LAYOUTS is filled once in the static block and only read afterwards.
 */
package com.ralsato.beautify;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.databinding.ActivityBeautifyBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyEliminateAcneBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFaceBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFilterBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyOneKeyBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifySkinBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyThinBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWhitenBindingImpl;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWrinkleKillerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The beautify module's data-binding mapper (the data-binding compiler writes it; it was not in the
 * sources): each layout's binding, found by the root's "layout/<name>_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are the root tags, values the layout ids, so containsValue tells whether a layout id
   * belongs to this module.
   */
  private static final HashMap<String, Integer> LAYOUTS = new HashMap<>();

  static {
    // Ten entries, one per binding class built below; a tag has to match its key exactly,
    // including the "_0" suffix.
    LAYOUTS.put("layout/activity_beautify_0", R.layout.activity_beautify);
    LAYOUTS.put("layout/layout_ctl_beautify_common_bottom_0", R.layout.layout_ctl_beautify_common_bottom);
    LAYOUTS.put("layout/layout_ctl_beautify_eliminate_acne_0", R.layout.layout_ctl_beautify_eliminate_acne);
    LAYOUTS.put("layout/layout_ctl_beautify_face_0", R.layout.layout_ctl_beautify_face);
    LAYOUTS.put("layout/layout_ctl_beautify_filter_0", R.layout.layout_ctl_beautify_filter);
    LAYOUTS.put("layout/layout_ctl_beautify_one_key_0", R.layout.layout_ctl_beautify_one_key);
    LAYOUTS.put("layout/layout_ctl_beautify_skin_0", R.layout.layout_ctl_beautify_skin);
    LAYOUTS.put("layout/layout_ctl_beautify_thin_0", R.layout.layout_ctl_beautify_thin);
    LAYOUTS.put("layout/layout_ctl_beautify_whiten_0", R.layout.layout_ctl_beautify_whiten);
    LAYOUTS.put("layout/layout_ctl_beautify_wrinkle_killer_0", R.layout.layout_ctl_beautify_wrinkle_killer);
  }

  /**
   * Example: a view tagged "layout/layout_ctl_beautify_skin_0" and asked for
   * R.layout.layout_ctl_beautify_skin yields LayoutCtlBeautifySkinBindingImpl; asked for
   * R.layout.layout_ctl_beautify_face instead, it throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // A null tag or a tag not in the map gives null here, which goes to the mismatch branch.
    Integer tagged = LAYOUTS.get(tag);
    // The Integer is unboxed for the comparison, and it is only reached when tagged is non-null.
    if (tagged == null || tagged != layoutId) {
      // A mismatch on a layout this module owns is an error; for any other layout id the method
      // just returns null.
      if (LAYOUTS.containsValue(layoutId)) {
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
      }
      return null;
    }
    if (layoutId == R.layout.activity_beautify) return new ActivityBeautifyBindingImpl(component, view);
    if (layoutId == R.layout.layout_ctl_beautify_common_bottom) return new LayoutCtlBeautifyCommonBottomBindingImpl(component, view);
    if (layoutId == R.layout.layout_ctl_beautify_eliminate_acne) return new LayoutCtlBeautifyEliminateAcneBindingImpl(component, view);
    if (layoutId == R.layout.layout_ctl_beautify_face) return new LayoutCtlBeautifyFaceBindingImpl(component, view);
    if (layoutId == R.layout.layout_ctl_beautify_filter) return new LayoutCtlBeautifyFilterBindingImpl(component, view);
    if (layoutId == R.layout.layout_ctl_beautify_one_key) return new LayoutCtlBeautifyOneKeyBindingImpl(component, view);
    if (layoutId == R.layout.layout_ctl_beautify_skin) return new LayoutCtlBeautifySkinBindingImpl(component, view);
    if (layoutId == R.layout.layout_ctl_beautify_thin) return new LayoutCtlBeautifyThinBindingImpl(component, view);
    if (layoutId == R.layout.layout_ctl_beautify_whiten) return new LayoutCtlBeautifyWhitenBindingImpl(component, view);
    // Once the tag check has passed, layoutId is one of the ten values, and the nine ids above are
    // ruled out, so only the wrinkle-killer layout can reach this line.
    return new LayoutCtlBeautifyWrinkleKillerBindingImpl(component, view);
  }

  /**
   * Every request with several root views gets null from this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Unknown and null tags both end up as 0.
    Integer id = tag == null ? null : LAYOUTS.get(tag);
    return id == null ? 0 : id;
  }

  /**
   * Only id 0 has a name, "_all"; any other id, incBottom (1) among them, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the three mappers added, in this fixed order.
    ArrayList<DataBinderMapper> result = new ArrayList<>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }
}
