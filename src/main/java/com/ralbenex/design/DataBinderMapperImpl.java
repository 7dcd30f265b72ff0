/*
 * Maps this module's layout resources to their data binding classes for the androidx data binding
 * runtime. A layout resource id is first turned into a dense local id from 1 to 21 through
 * INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder switches on that local id. It then checks that the
 * root view's tag equals the layout's expected string before it builds the matching binding.
 * getLayoutId goes the other way, from a tag string back to a resource id, through
 * InnerLayoutIdLookup. convertBrIdToString turns binding-variable ids into names through
 * InnerBrLookup, and collectDependencies supplies the mappers of other modules so their layouts
 * and variables resolve too.
 */
package com.ralbenex.design;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.databinding.ChooseProductActivityBindingImpl;
import com.ralbenex.design.databinding.CupDesignAdjustmentLayoutBindingImpl;
import com.ralbenex.design.databinding.CupDesignClippingLayoutBindingImpl;
import com.ralbenex.design.databinding.CupDesignFilterLayoutBindingImpl;
import com.ralbenex.design.databinding.CupDesignFragmentBindingImpl;
import com.ralbenex.design.databinding.CupDesignOptionsFragmentBindingImpl;
import com.ralbenex.design.databinding.CupDesignRotateLayoutBindingImpl;
import com.ralbenex.design.databinding.CupDesignShareFragmentBindingImpl;
import com.ralbenex.design.databinding.CupDesignToolbarFragmentBindingImpl;
import com.ralbenex.design.databinding.CupDesignTypeLayoutBindingImpl;
import com.ralbenex.design.databinding.ProductAddtextLayoutBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentChooseTShirtBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneAdjustmentBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneCropBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneFilterBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneRotateBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentPhoneCategoryBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentPhoneEditBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentPhoneShowBindingImpl;
import com.ralbenex.design.databinding.ProductFragmentShirtShowBindingImpl;
import com.ralbenex.design.databinding.ToolbarCupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own; every method reads the static tables, so any instance
 * gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids are dense and start at 1. The value 0 must stay unused, because the lookup yields 0
   * for an unknown layout and getDataBinder treats any value not above 0 as not belonging to this
   * mapper.
   */
  private static final int LAYOUT_CHOOSEPRODUCTACTIVITY = 1;

  private static final int LAYOUT_CUPDESIGNADJUSTMENTLAYOUT = 2;

  private static final int LAYOUT_CUPDESIGNCLIPPINGLAYOUT = 3;

  private static final int LAYOUT_CUPDESIGNFILTERLAYOUT = 4;

  private static final int LAYOUT_CUPDESIGNFRAGMENT = 5;

  private static final int LAYOUT_CUPDESIGNOPTIONSFRAGMENT = 6;

  private static final int LAYOUT_CUPDESIGNROTATELAYOUT = 7;

  private static final int LAYOUT_CUPDESIGNSHAREFRAGMENT = 8;

  private static final int LAYOUT_CUPDESIGNTOOLBARFRAGMENT = 9;

  private static final int LAYOUT_CUPDESIGNTYPELAYOUT = 10;

  private static final int LAYOUT_PRODUCTADDTEXTLAYOUT = 11;

  private static final int LAYOUT_PRODUCTFRAGMENTCHOOSETSHIRT = 12;

  private static final int LAYOUT_PRODUCTFRAGMENTEDITPHONEADJUSTMENT = 13;

  private static final int LAYOUT_PRODUCTFRAGMENTEDITPHONECROP = 14;

  private static final int LAYOUT_PRODUCTFRAGMENTEDITPHONEFILTER = 15;

  private static final int LAYOUT_PRODUCTFRAGMENTEDITPHONEROTATE = 16;

  private static final int LAYOUT_PRODUCTFRAGMENTPHONECATEGORY = 17;

  private static final int LAYOUT_PRODUCTFRAGMENTPHONEEDIT = 18;

  private static final int LAYOUT_PRODUCTFRAGMENTPHONESHOW = 19;

  private static final int LAYOUT_PRODUCTFRAGMENTSHIRTSHOW = 20;

  /**
   * The highest local id, 21, equals the number of layouts. A new layout needs its own constant,
   * an entry in the lookup below, a switch case and a tag entry in InnerLayoutIdLookup; without
   * them it resolves to null or to 0.
   */
  private static final int LAYOUT_TOOLBARCUP = 21;

  /**
   * Keyed by layout resource id and valued by local id. SparseIntArray.get returns 0 for a missing
   * key, and that is how unknown layouts are detected. The initial capacity of 21 matches the
   * entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.choose_product_activity, LAYOUT_CHOOSEPRODUCTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.cup_design_adjustment_layout, LAYOUT_CUPDESIGNADJUSTMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.cup_design_clipping_layout, LAYOUT_CUPDESIGNCLIPPINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.cup_design_filter_layout, LAYOUT_CUPDESIGNFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.cup_design_fragment, LAYOUT_CUPDESIGNFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.cup_design_options_fragment, LAYOUT_CUPDESIGNOPTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.cup_design_rotate_layout, LAYOUT_CUPDESIGNROTATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.cup_design_share_fragment, LAYOUT_CUPDESIGNSHAREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.cup_design_toolbar_fragment, LAYOUT_CUPDESIGNTOOLBARFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.cup_design_type_layout, LAYOUT_CUPDESIGNTYPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_addtext_layout, LAYOUT_PRODUCTADDTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_fragment_choose_t_shirt, LAYOUT_PRODUCTFRAGMENTCHOOSETSHIRT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_fragment_edit_phone_adjustment, LAYOUT_PRODUCTFRAGMENTEDITPHONEADJUSTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_fragment_edit_phone_crop, LAYOUT_PRODUCTFRAGMENTEDITPHONECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_fragment_edit_phone_filter, LAYOUT_PRODUCTFRAGMENTEDITPHONEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_fragment_edit_phone_rotate, LAYOUT_PRODUCTFRAGMENTEDITPHONEROTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_fragment_phone_category, LAYOUT_PRODUCTFRAGMENTPHONECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_fragment_phone_edit, LAYOUT_PRODUCTFRAGMENTPHONEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_fragment_phone_show, LAYOUT_PRODUCTFRAGMENTPHONESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.product_fragment_shirt_show, LAYOUT_PRODUCTFRAGMENTSHIRTSHOW);
    // Example: R.layout.toolbar_cup is stored with local id 21, so getDataBinder lands on the
    // LAYOUT_TOOLBARCUP case for that resource.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralbenex.design.R.layout.toolbar_cup, LAYOUT_TOOLBARCUP);
  }

  /**
   * Returns the mappers of the libraries and modules this one depends on, so the runtime can also
   * resolve their layouts and BR ids. Each call builds new mapper instances and a new list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 equals the six adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // Mapper of the androidx base adapters library; the other five entries are mappers from
    // packages outside this module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsato.album.DataBinderMapperImpl());
    result.add(new com.ralsato.common_base.DataBinderMapperImpl());
    result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
    result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
    result.add(new com.ralsato.material.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. The first call loads that
   * nested class, which fills its table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, such as 12 or -1, so callers get null
    // rather than an exception.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a layout with a single root view. The resource id is mapped to a local
   * id, the root view must carry a tag, and that tag must equal the layout's expected string; only
   * then is the binding class constructed from the component and the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // This is 0 when the layout is not one of the 21 handled by this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout from another module skips every check, including the tag check, and falls through
    // to return null.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read here; the binding constructor receives the view itself.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag is an error rather than a null result, so a caller
        // cannot mistake it for a layout from another module.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with String.equals, which is false for a tag that is not a
      // String, so a tag of any other type also throws.
      switch(localizedLayoutId) {
        case  LAYOUT_CHOOSEPRODUCTACTIVITY: {
          // Only the exact string layout/choose_product_activity_0 is accepted, and the matching
          // key in InnerLayoutIdLookup uses the same text.
          if ("layout/choose_product_activity_0".equals(tag)) {
            return new ChooseProductActivityBindingImpl(component, view);
          }
          // A wrong tag throws IllegalArgumentException with the received tag appended, so the
          // message shows what the view actually carried.
          throw new IllegalArgumentException("The tag for choose_product_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNADJUSTMENTLAYOUT: {
          if ("layout/cup_design_adjustment_layout_0".equals(tag)) {
            return new CupDesignAdjustmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_adjustment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNCLIPPINGLAYOUT: {
          if ("layout/cup_design_clipping_layout_0".equals(tag)) {
            return new CupDesignClippingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_clipping_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNFILTERLAYOUT: {
          if ("layout/cup_design_filter_layout_0".equals(tag)) {
            return new CupDesignFilterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNFRAGMENT: {
          if ("layout/cup_design_fragment_0".equals(tag)) {
            return new CupDesignFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNOPTIONSFRAGMENT: {
          if ("layout/cup_design_options_fragment_0".equals(tag)) {
            return new CupDesignOptionsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_options_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNROTATELAYOUT: {
          if ("layout/cup_design_rotate_layout_0".equals(tag)) {
            return new CupDesignRotateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_rotate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNSHAREFRAGMENT: {
          if ("layout/cup_design_share_fragment_0".equals(tag)) {
            return new CupDesignShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_share_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNTOOLBARFRAGMENT: {
          if ("layout/cup_design_toolbar_fragment_0".equals(tag)) {
            return new CupDesignToolbarFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_toolbar_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CUPDESIGNTYPELAYOUT: {
          if ("layout/cup_design_type_layout_0".equals(tag)) {
            return new CupDesignTypeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cup_design_type_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTADDTEXTLAYOUT: {
          if ("layout/product_addtext_layout_0".equals(tag)) {
            return new ProductAddtextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_addtext_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTCHOOSETSHIRT: {
          if ("layout/product_fragment_choose_t_shirt_0".equals(tag)) {
            return new ProductFragmentChooseTShirtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_choose_t_shirt is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTEDITPHONEADJUSTMENT: {
          if ("layout/product_fragment_edit_phone_adjustment_0".equals(tag)) {
            return new ProductFragmentEditPhoneAdjustmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_edit_phone_adjustment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTEDITPHONECROP: {
          if ("layout/product_fragment_edit_phone_crop_0".equals(tag)) {
            return new ProductFragmentEditPhoneCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_edit_phone_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTEDITPHONEFILTER: {
          if ("layout/product_fragment_edit_phone_filter_0".equals(tag)) {
            return new ProductFragmentEditPhoneFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_edit_phone_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTEDITPHONEROTATE: {
          if ("layout/product_fragment_edit_phone_rotate_0".equals(tag)) {
            return new ProductFragmentEditPhoneRotateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_edit_phone_rotate is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTPHONECATEGORY: {
          if ("layout/product_fragment_phone_category_0".equals(tag)) {
            return new ProductFragmentPhoneCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_phone_category is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTPHONEEDIT: {
          if ("layout/product_fragment_phone_edit_0".equals(tag)) {
            return new ProductFragmentPhoneEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_phone_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTPHONESHOW: {
          if ("layout/product_fragment_phone_show_0".equals(tag)) {
            return new ProductFragmentPhoneShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_phone_show is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENTSHIRTSHOW: {
          if ("layout/product_fragment_shirt_show_0".equals(tag)) {
            return new ProductFragmentShirtShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment_shirt_show is invalid. Received: " + tag);
        }
        // Trace: layoutId R.layout.toolbar_cup gives local id 21, the view tag
        // layout/toolbar_cup_0 passes equals, and a ToolbarCupBindingImpl is returned. A tag of
        // layout/toolbar_cup_1 would throw instead.
        case  LAYOUT_TOOLBARCUP: {
          if ("layout/toolbar_cup_0".equals(tag)) {
            return new ToolbarCupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_cup is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id is 0, meaning the layout is not in this mapper, because every
    // local id from 1 to 21 has a case that either returns or throws.
    return null;
  }

  /**
   * Reverse lookup from a view tag string to a layout resource id, using InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, and 0 is also the result for a tag that is
    // not found.
    if (tag == null) {
      return 0;
    }
    // Example: layout/toolbar_cup_0 yields R.layout.toolbar_cup. Any string not in the table
    // yields null here, which the next line turns into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for layouts whose binding spans several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; 0 again means the layout is not in this
    // mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array is not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so a known layout id whose first view has a tag still reaches
      // the null return below.
      switch(localizedLayoutId) {
      }
    }
    // Every input that does not throw ends here: unknown layouts directly, and known ones after
    // the tag check.
    return null;
  }

  /**
   * Names of binding variables keyed by their integer ids, read only through convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * Ids run from 0 to 11 with no gaps, and the capacity of 12 equals the number of entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Id 0 maps to _all, and the names for ids 1 to 11 follow in alphabetical order.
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
      sKeys.put(10, "self");
      sKeys.put(11, "shirtHandler");
    }

    /**
     * Private constructor: the class only holds its static table, which is built when the class is
     * first used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps tag strings to layout resource ids, the inverse of the tag checks in getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 21 entries, one per layout. Every key must equal the string its layout's switch case
     * expects, or getLayoutId and getDataBinder will disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each key is layout/ followed by the layout name and _0, the same literal compared in
      // getDataBinder.
      sKeys.put("layout/choose_product_activity_0", com.ralbenex.design.R.layout.choose_product_activity);
      sKeys.put("layout/cup_design_adjustment_layout_0", com.ralbenex.design.R.layout.cup_design_adjustment_layout);
      sKeys.put("layout/cup_design_clipping_layout_0", com.ralbenex.design.R.layout.cup_design_clipping_layout);
      sKeys.put("layout/cup_design_filter_layout_0", com.ralbenex.design.R.layout.cup_design_filter_layout);
      sKeys.put("layout/cup_design_fragment_0", com.ralbenex.design.R.layout.cup_design_fragment);
      sKeys.put("layout/cup_design_options_fragment_0", com.ralbenex.design.R.layout.cup_design_options_fragment);
      sKeys.put("layout/cup_design_rotate_layout_0", com.ralbenex.design.R.layout.cup_design_rotate_layout);
      sKeys.put("layout/cup_design_share_fragment_0", com.ralbenex.design.R.layout.cup_design_share_fragment);
      sKeys.put("layout/cup_design_toolbar_fragment_0", com.ralbenex.design.R.layout.cup_design_toolbar_fragment);
      sKeys.put("layout/cup_design_type_layout_0", com.ralbenex.design.R.layout.cup_design_type_layout);
      sKeys.put("layout/product_addtext_layout_0", com.ralbenex.design.R.layout.product_addtext_layout);
      // Unqualified R is com.ralbenex.design.R because this class is in that package, so these
      // values equal the fully qualified ones used above.
      sKeys.put("layout/product_fragment_choose_t_shirt_0", R.layout.product_fragment_choose_t_shirt);
      sKeys.put("layout/product_fragment_edit_phone_adjustment_0", R.layout.product_fragment_edit_phone_adjustment);
      sKeys.put("layout/product_fragment_edit_phone_crop_0", R.layout.product_fragment_edit_phone_crop);
      sKeys.put("layout/product_fragment_edit_phone_filter_0", R.layout.product_fragment_edit_phone_filter);
      sKeys.put("layout/product_fragment_edit_phone_rotate_0", R.layout.product_fragment_edit_phone_rotate);
      sKeys.put("layout/product_fragment_phone_category_0", R.layout.product_fragment_phone_category);
      sKeys.put("layout/product_fragment_phone_edit_0", R.layout.product_fragment_phone_edit);
      sKeys.put("layout/product_fragment_phone_show_0", R.layout.product_fragment_phone_show);
      sKeys.put("layout/product_fragment_shirt_show_0", R.layout.product_fragment_shirt_show);
      // Last of the 21 entries. toolbar_cup resolves here by tag and in INTERNAL_LAYOUT_ID_LOOKUP
      // by resource id.
      sKeys.put("layout/toolbar_cup_0", R.layout.toolbar_cup);
    }

    /**
     * Private constructor, as in InnerBrLookup; only the static table is used.
     */
    private InnerLayoutIdLookup() {}
  }
}
