/*
 * Maps this module's Android layout resource ids to their data binding classes, so that a binding
 * can be built for an inflated view. getDataBinder turns an R.layout id into a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the exact string expected
 * for that layout, and constructs the matching BindingImpl with the given component and view.
 * getLayoutId works the other way, from a tag string back to an R.layout id through
 * InnerLayoutIdLookup. convertBrIdToString turns a binding-variable id into its name through
 * InnerBrLookup, and collectDependencies returns mappers from six other packages. The lookup
 * tables are static, filled once when their class initialises, and only read by the methods here.
 */
package com.ralsato.selnozo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.databinding.ActivityIdPhotoMainBindingImpl;
import com.ralsato.selnozo.databinding.ActivityIdPhotoNewMainBindingImpl;
import com.ralsato.selnozo.databinding.ActivityProIdPhotoBindingImpl;
import com.ralsato.selnozo.databinding.ControllerBackgroundColorBindingImpl;
import com.ralsato.selnozo.databinding.ControllerClothingBindingImpl;
import com.ralsato.selnozo.databinding.ControllerEraserBindingImpl;
import com.ralsato.selnozo.databinding.ControllerMoveBindingImpl;
import com.ralsato.selnozo.databinding.ControllerSpecificationsBindingImpl;
import com.ralsato.selnozo.databinding.DialogBottomSheetBindingImpl;
import com.ralsato.selnozo.databinding.DialogCameraRaidersBindingImpl;
import com.ralsato.selnozo.databinding.DialogCustomBindingImpl;
import com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl;
import com.ralsato.selnozo.databinding.DialogIdPhotoSaveProgressBindingImpl;
import com.ralsato.selnozo.databinding.FragmentIdPhotoSaveBindingImpl;
import com.ralsato.selnozo.databinding.FragmentIdPhotoSaveNewBindingImpl;
import com.ralsato.selnozo.databinding.FragmentSelnoZoBindingImpl;
import com.ralsato.selnozo.databinding.FragmentSelnoZoCamearBindingImpl;
import com.ralsato.selnozo.databinding.FragmentSelnoZoCamearLandscapeBindingImpl;
import com.ralsato.selnozo.databinding.FragmentSecondaryClassificationBindingImpl;
import com.ralsato.selnozo.databinding.IdPhotoHeaderBindingImpl;
import com.ralsato.selnozo.databinding.ItemBackgroundColorBindingImpl;
import com.ralsato.selnozo.databinding.ItemClothingBindingImpl;
import com.ralsato.selnozo.databinding.ItemIdPhotoBgColorBindingImpl;
import com.ralsato.selnozo.databinding.ItemIdPhotoBottomBindingImpl;
import com.ralsato.selnozo.databinding.ItemIdPhotoBottomContentBindingImpl;
import com.ralsato.selnozo.databinding.ItemIdPhotoBottomHeadBindingImpl;
import com.ralsato.selnozo.databinding.ItemIdPhotoControllerBindingImpl;
import com.ralsato.selnozo.databinding.ItemIdPhotoTopBindingImpl;
import com.ralsato.selnozo.databinding.ItemNewAlertSheetBindingImpl;
import com.ralsato.selnozo.databinding.ItemSpecificationsBindingImpl;
import com.ralsato.selnozo.databinding.LayoutControllerBottomBindingImpl;
import com.ralsato.selnozo.databinding.LayoutControllerTopBindingImpl;
import com.ralsato.selnozo.databinding.NewDialogCustomSizeBindingImpl;
import com.ralsato.selnozo.databinding.OptionalServiceListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's abstract DataBinderMapper. Each layout handled here must appear in four
 * places that agree with each other: a LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a
 * switch case in getDataBinder, and an InnerLayoutIdLookup entry. If one of these is left out, one
 * direction of the lookup fails for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run without gaps from 1 to 34. Zero is kept free because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats only results above 0
   * as its own layouts.
   */
  public static final int LAYOUT_ACTIVITYIDPHOTOMAIN = 1;

  public static final int LAYOUT_ACTIVITYIDPHOTONEWMAIN = 2;

  public static final int LAYOUT_ACTIVITYPROIDPHOTO = 3;

  public static final int LAYOUT_CONTROLLERBACKGROUNDCOLOR = 4;

  public static final int LAYOUT_CONTROLLERCLOTHING = 5;

  public static final int LAYOUT_CONTROLLERERASER = 6;

  public static final int LAYOUT_CONTROLLERMOVE = 7;

  public static final int LAYOUT_CONTROLLERSPECIFICATIONS = 8;

  public static final int LAYOUT_DIALOGBOTTOMSHEET = 9;

  public static final int LAYOUT_DIALOGCAMERARAIDERS = 10;

  public static final int LAYOUT_DIALOGCUSTOM = 11;

  public static final int LAYOUT_DIALOGCUSTOMSIZE = 12;

  public static final int LAYOUT_DIALOGIDPHOTOSAVEPROGRESS = 13;

  public static final int LAYOUT_FRAGMENTIDPHOTOSAVE = 14;

  public static final int LAYOUT_FRAGMENTIDPHOTOSAVENEW = 15;

  public static final int LAYOUT_FRAGMENTNEWIDPHOTO = 16;

  public static final int LAYOUT_FRAGMENTNEWIDPHOTOCAMEAR = 17;

  public static final int LAYOUT_FRAGMENTNEWIDPHOTOCAMEARLANDSCAPE = 18;

  public static final int LAYOUT_FRAGMENTSECONDARYCLASSIFICATION = 19;

  public static final int LAYOUT_IDPHOTOHEADER = 20;

  public static final int LAYOUT_ITEMBACKGROUNDCOLOR = 21;

  public static final int LAYOUT_ITEMCLOTHING = 22;

  public static final int LAYOUT_ITEMIDPHOTOBGCOLOR = 23;

  public static final int LAYOUT_ITEMIDPHOTOBOTTOM = 24;

  public static final int LAYOUT_ITEMIDPHOTOBOTTOMCONTENT = 25;

  public static final int LAYOUT_ITEMIDPHOTOBOTTOMHEAD = 26;

  public static final int LAYOUT_ITEMIDPHOTOCONTROLLER = 27;

  public static final int LAYOUT_ITEMIDPHOTOTOP = 28;

  public static final int LAYOUT_ITEMNEWALERTSHEET = 29;

  public static final int LAYOUT_ITEMSPECIFICATIONS = 30;

  public static final int LAYOUT_LAYOUTCONTROLLERBOTTOM = 31;

  public static final int LAYOUT_LAYOUTCONTROLLERTOP = 32;

  public static final int LAYOUT_NEWDIALOGCUSTOMSIZE = 33;

  /**
   * The highest number, 34, equals the initial capacity given to both lookup tables. A new layout
   * would take 35. Both tables still grow on their own if the capacities are left unchanged.
   */
  public static final int LAYOUT_OPTIONALSERVICELIST = 34;

  /**
   * Keyed by R.layout resource id, with the local LAYOUT_ number as the value. Only getDataBinder,
   * in both overloads, reads it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Runs once when the class initialises, so the table is full before any getDataBinder call can
    // read it. Example: R.layout.controller_move is stored against 7, which later selects the
    // LAYOUT_CONTROLLERMOVE case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_id_photo_main, LAYOUT_ACTIVITYIDPHOTOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_id_photo_new_main, LAYOUT_ACTIVITYIDPHOTONEWMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pro_id_photo, LAYOUT_ACTIVITYPROIDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_background_color, LAYOUT_CONTROLLERBACKGROUNDCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_clothing, LAYOUT_CONTROLLERCLOTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_eraser, LAYOUT_CONTROLLERERASER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_move, LAYOUT_CONTROLLERMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_specifications, LAYOUT_CONTROLLERSPECIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_sheet, LAYOUT_DIALOGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_camera_raiders, LAYOUT_DIALOGCAMERARAIDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom, LAYOUT_DIALOGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_size, LAYOUT_DIALOGCUSTOMSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_id_photo_save_progress, LAYOUT_DIALOGIDPHOTOSAVEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_id_photo_save, LAYOUT_FRAGMENTIDPHOTOSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_id_photo_save_new, LAYOUT_FRAGMENTIDPHOTOSAVENEW);
    // The fragment_new_id_photo layouts, here and on the next two lines, are keyed under constants
    // named after the layout. Their switch cases, however, construct FragmentSelnoZo classes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_id_photo, LAYOUT_FRAGMENTNEWIDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_id_photo_camear, LAYOUT_FRAGMENTNEWIDPHOTOCAMEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_id_photo_camear_landscape, LAYOUT_FRAGMENTNEWIDPHOTOCAMEARLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_secondary_classification, LAYOUT_FRAGMENTSECONDARYCLASSIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.id_photo_header, LAYOUT_IDPHOTOHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_background_color, LAYOUT_ITEMBACKGROUNDCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_clothing, LAYOUT_ITEMCLOTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_id_photo_bg_color, LAYOUT_ITEMIDPHOTOBGCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_id_photo_bottom, LAYOUT_ITEMIDPHOTOBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_id_photo_bottom_content, LAYOUT_ITEMIDPHOTOBOTTOMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_id_photo_bottom_head, LAYOUT_ITEMIDPHOTOBOTTOMHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_id_photo_controller, LAYOUT_ITEMIDPHOTOCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_id_photo_top, LAYOUT_ITEMIDPHOTOTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_alert_sheet, LAYOUT_ITEMNEWALERTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_specifications, LAYOUT_ITEMSPECIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_controller_bottom, LAYOUT_LAYOUTCONTROLLERBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_controller_top, LAYOUT_LAYOUTCONTROLLERTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_dialog_custom_size, LAYOUT_NEWDIALOGCUSTOMSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.optional_service_list, LAYOUT_OPTIONALSERVICELIST);
  }

  /**
   * Builds a new list on every call, sized exactly for its six entries. Each entry is a fresh
   * mapper instance from another package, starting with the library's base adapters mapper, so no
   * mapper object is shared between calls.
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
   * Returns a binding for a single inflated root view. The resource id is first turned into a
   * local number, and 0 means the id is not one of this module's layouts, so the method returns
   * null without looking at the view. For a known layout, the view must carry a tag equal to that
   * layout's expected string, or an exception is thrown. A known layout therefore never yields
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.item_clothing gives 22, while any id not put in the static block
    // gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local, so views from layouts outside this
      // table never reach the checks below.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported as a plain RuntimeException. This is distinct from the
        // IllegalArgumentException thrown below when a tag is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIDPHOTOMAIN: {
          // The comparison calls equals on the string literal. A tag of another type, or a string
          // that differs in any character, including the trailing _0, falls through to the
          // exception.
          if("layout/activity_id_photo_main_0".equals(tag)) {
            return new ActivityIdPhotoMainBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, which uses its toString.
          throw new IllegalArgumentException("The tag for activity_id_photo_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDPHOTONEWMAIN: {
          if("layout/activity_id_photo_new_main_0".equals(tag)) {
            return new ActivityIdPhotoNewMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_id_photo_new_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROIDPHOTO: {
          if("layout/activity_pro_id_photo_0".equals(tag)) {
            return new ActivityProIdPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro_id_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERBACKGROUNDCOLOR: {
          if("layout/controller_background_color_0".equals(tag)) {
            return new ControllerBackgroundColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_background_color is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERCLOTHING: {
          if("layout/controller_clothing_0".equals(tag)) {
            return new ControllerClothingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_clothing is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERERASER: {
          if("layout/controller_eraser_0".equals(tag)) {
            return new ControllerEraserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_eraser is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERMOVE: {
          if("layout/controller_move_0".equals(tag)) {
            return new ControllerMoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_move is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERSPECIFICATIONS: {
          if("layout/controller_specifications_0".equals(tag)) {
            return new ControllerSpecificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_specifications is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMSHEET: {
          if("layout/dialog_bottom_sheet_0".equals(tag)) {
            return new DialogBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMERARAIDERS: {
          if("layout/dialog_camera_raiders_0".equals(tag)) {
            return new DialogCameraRaidersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_camera_raiders is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOM: {
          if("layout/dialog_custom_0".equals(tag)) {
            return new DialogCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMSIZE: {
          if("layout/dialog_custom_size_0".equals(tag)) {
            return new DialogCustomSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_size is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIDPHOTOSAVEPROGRESS: {
          if("layout/dialog_id_photo_save_progress_0".equals(tag)) {
            return new DialogIdPhotoSaveProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_id_photo_save_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDPHOTOSAVE: {
          if("layout/fragment_id_photo_save_0".equals(tag)) {
            return new FragmentIdPhotoSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id_photo_save is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDPHOTOSAVENEW: {
          if("layout/fragment_id_photo_save_new_0".equals(tag)) {
            return new FragmentIdPhotoSaveNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id_photo_save_new is invalid. Received: " + tag);
        }
        // The layout fragment_new_id_photo is bound by FragmentSelnoZoBindingImpl. The class name
        // does not follow the layout name, so a search by layout name alone will not find this
        // class.
        case  LAYOUT_FRAGMENTNEWIDPHOTO: {
          if("layout/fragment_new_id_photo_0".equals(tag)) {
            return new FragmentSelnoZoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_id_photo is invalid. Received: " + tag);
        }
        // Likewise, fragment_new_id_photo_camear is bound by FragmentSelnoZoCamearBindingImpl. The
        // spelling camear belongs to both the tag and the resource name, and the two must match
        // exactly.
        case  LAYOUT_FRAGMENTNEWIDPHOTOCAMEAR: {
          if("layout/fragment_new_id_photo_camear_0".equals(tag)) {
            return new FragmentSelnoZoCamearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_id_photo_camear is invalid. Received: " + tag);
        }
        // The landscape variant follows the same pattern, with its own tag string and
        // FragmentSelnoZoCamearLandscapeBindingImpl.
        case  LAYOUT_FRAGMENTNEWIDPHOTOCAMEARLANDSCAPE: {
          if("layout/fragment_new_id_photo_camear_landscape_0".equals(tag)) {
            return new FragmentSelnoZoCamearLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_id_photo_camear_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDARYCLASSIFICATION: {
          if("layout/fragment_secondary_classification_0".equals(tag)) {
            return new FragmentSecondaryClassificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_secondary_classification is invalid. Received: " + tag);
        }
        case  LAYOUT_IDPHOTOHEADER: {
          if("layout/id_photo_header_0".equals(tag)) {
            return new IdPhotoHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for id_photo_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBACKGROUNDCOLOR: {
          if("layout/item_background_color_0".equals(tag)) {
            return new ItemBackgroundColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_background_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOTHING: {
          if("layout/item_clothing_0".equals(tag)) {
            return new ItemClothingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_clothing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOBGCOLOR: {
          if("layout/item_id_photo_bg_color_0".equals(tag)) {
            return new ItemIdPhotoBgColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_bg_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOBOTTOM: {
          if("layout/item_id_photo_bottom_0".equals(tag)) {
            return new ItemIdPhotoBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOBOTTOMCONTENT: {
          if("layout/item_id_photo_bottom_content_0".equals(tag)) {
            return new ItemIdPhotoBottomContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_bottom_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOBOTTOMHEAD: {
          if("layout/item_id_photo_bottom_head_0".equals(tag)) {
            return new ItemIdPhotoBottomHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_bottom_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOCONTROLLER: {
          if("layout/item_id_photo_controller_0".equals(tag)) {
            return new ItemIdPhotoControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDPHOTOTOP: {
          if("layout/item_id_photo_top_0".equals(tag)) {
            return new ItemIdPhotoTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_id_photo_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWALERTSHEET: {
          if("layout/item_new_alert_sheet_0".equals(tag)) {
            return new ItemNewAlertSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_alert_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPECIFICATIONS: {
          if("layout/item_specifications_0".equals(tag)) {
            return new ItemSpecificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_specifications is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLLERBOTTOM: {
          if("layout/layout_controller_bottom_0".equals(tag)) {
            return new LayoutControllerBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_controller_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLLERTOP: {
          if("layout/layout_controller_top_0".equals(tag)) {
            return new LayoutControllerTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_controller_top is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDIALOGCUSTOMSIZE: {
          if("layout/new_dialog_custom_size_0".equals(tag)) {
            return new NewDialogCustomSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_dialog_custom_size is invalid. Received: " + tag);
        }
        // Last case. The switch needs no default because every value stored in
        // INTERNAL_LAYOUT_ID_LOOKUP has a case, so control reaches the final return only for
        // unknown ids.
        case  LAYOUT_OPTIONALSERVICELIST: {
          if("layout/optional_service_list_0".equals(tag)) {
            return new OptionalServiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for optional_service_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id maps to 0. Returning null tells the caller that this mapper has no
    // binding for that layout.
    return null;
  }

  /**
   * Overload for a layout given as an array of root views. Null or empty input gives null before
   * any lookup. For a known layout it requires a tag on the first view and throws if the tag is
   * absent. It constructs no binding, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check must come before views[0], which would otherwise throw
    // ArrayIndexOutOfBoundsException on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Works the other way from the tag check: it turns a tag string into an R.layout id and returns
   * 0 for null or for any string not listed in InnerLayoutIdLookup. Example:
   * "layout/item_clothing_0" returns R.layout.item_clothing, while "layout/item_clothing" without
   * the suffix returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is non-null, so an unknown tag cannot cause a
    // NullPointerException here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding-variable id in InnerBrLookup. Ids outside 0 to 22 return null,
   * as SparseArray.get does for a missing key, so callers must allow for a null result.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds 23 binding-variable names keyed 0 to 22, in ascending character-code order. Inserting or
   * reordering names changes which name every later id resolves to.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Key 0 holds _all, and the named variables start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "adVisibility");
      sKeys.put(2, "addClarityPrice");
      sKeys.put(3, "bean");
      sKeys.put(4, "bgColorPrice");
      sKeys.put(5, "bgGradientColorPrice");
      sKeys.put(6, "clothingPrice");
      sKeys.put(7, "controller");
      sKeys.put(8, "ctl");
      sKeys.put(9, "dialog");
      sKeys.put(10, "fragment");
      sKeys.put(11, "hdPrice");
      // idType and idtype are separate entries because the keys differ in case, so ids 12 and 13
      // resolve to different names.
      sKeys.put(12, "idType");
      sKeys.put(13, "idtype");
      sKeys.put(14, "image");
      sKeys.put(15, "imageBean");
      sKeys.put(16, "imageTitle");
      sKeys.put(17, "longClickedUtils");
      sKeys.put(18, "priceHint");
      sKeys.put(19, "priceManaget");
      sKeys.put(20, "saveBtnString");
      sKeys.put(21, "saveCtl");
      sKeys.put(22, "totalPrice");
    }
  }

  /**
   * Maps each of the 34 expected tag strings to its R.layout id. Its keys must be the same strings
   * that the switch in getDataBinder compares against, or getLayoutId and getDataBinder will
   * disagree about a layout.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // The fully qualified R references resolve to this package's R class, the same one used
      // unqualified in INTERNAL_LAYOUT_ID_LOOKUP, so both tables refer to the same resource ids.
      sKeys.put("layout/activity_id_photo_main_0", com.ralsato.selnozo.R.layout.activity_id_photo_main);
      sKeys.put("layout/activity_id_photo_new_main_0", com.ralsato.selnozo.R.layout.activity_id_photo_new_main);
      sKeys.put("layout/activity_pro_id_photo_0", com.ralsato.selnozo.R.layout.activity_pro_id_photo);
      sKeys.put("layout/controller_background_color_0", com.ralsato.selnozo.R.layout.controller_background_color);
      sKeys.put("layout/controller_clothing_0", com.ralsato.selnozo.R.layout.controller_clothing);
      sKeys.put("layout/controller_eraser_0", com.ralsato.selnozo.R.layout.controller_eraser);
      sKeys.put("layout/controller_move_0", com.ralsato.selnozo.R.layout.controller_move);
      sKeys.put("layout/controller_specifications_0", com.ralsato.selnozo.R.layout.controller_specifications);
      sKeys.put("layout/dialog_bottom_sheet_0", com.ralsato.selnozo.R.layout.dialog_bottom_sheet);
      sKeys.put("layout/dialog_camera_raiders_0", com.ralsato.selnozo.R.layout.dialog_camera_raiders);
      sKeys.put("layout/dialog_custom_0", com.ralsato.selnozo.R.layout.dialog_custom);
      sKeys.put("layout/dialog_custom_size_0", com.ralsato.selnozo.R.layout.dialog_custom_size);
      sKeys.put("layout/dialog_id_photo_save_progress_0", com.ralsato.selnozo.R.layout.dialog_id_photo_save_progress);
      sKeys.put("layout/fragment_id_photo_save_0", com.ralsato.selnozo.R.layout.fragment_id_photo_save);
      sKeys.put("layout/fragment_id_photo_save_new_0", com.ralsato.selnozo.R.layout.fragment_id_photo_save_new);
      sKeys.put("layout/fragment_new_id_photo_0", com.ralsato.selnozo.R.layout.fragment_new_id_photo);
      sKeys.put("layout/fragment_new_id_photo_camear_0", com.ralsato.selnozo.R.layout.fragment_new_id_photo_camear);
      sKeys.put("layout/fragment_new_id_photo_camear_landscape_0", com.ralsato.selnozo.R.layout.fragment_new_id_photo_camear_landscape);
      sKeys.put("layout/fragment_secondary_classification_0", com.ralsato.selnozo.R.layout.fragment_secondary_classification);
      sKeys.put("layout/id_photo_header_0", com.ralsato.selnozo.R.layout.id_photo_header);
      sKeys.put("layout/item_background_color_0", com.ralsato.selnozo.R.layout.item_background_color);
      sKeys.put("layout/item_clothing_0", com.ralsato.selnozo.R.layout.item_clothing);
      sKeys.put("layout/item_id_photo_bg_color_0", com.ralsato.selnozo.R.layout.item_id_photo_bg_color);
      sKeys.put("layout/item_id_photo_bottom_0", com.ralsato.selnozo.R.layout.item_id_photo_bottom);
      sKeys.put("layout/item_id_photo_bottom_content_0", com.ralsato.selnozo.R.layout.item_id_photo_bottom_content);
      sKeys.put("layout/item_id_photo_bottom_head_0", com.ralsato.selnozo.R.layout.item_id_photo_bottom_head);
      sKeys.put("layout/item_id_photo_controller_0", com.ralsato.selnozo.R.layout.item_id_photo_controller);
      sKeys.put("layout/item_id_photo_top_0", com.ralsato.selnozo.R.layout.item_id_photo_top);
      sKeys.put("layout/item_new_alert_sheet_0", com.ralsato.selnozo.R.layout.item_new_alert_sheet);
      sKeys.put("layout/item_specifications_0", com.ralsato.selnozo.R.layout.item_specifications);
      sKeys.put("layout/layout_controller_bottom_0", com.ralsato.selnozo.R.layout.layout_controller_bottom);
      sKeys.put("layout/layout_controller_top_0", com.ralsato.selnozo.R.layout.layout_controller_top);
      sKeys.put("layout/new_dialog_custom_size_0", com.ralsato.selnozo.R.layout.new_dialog_custom_size);
      // Last of the 34 entries, matching the last LAYOUT_ constant. A duplicate key put here would
      // replace the earlier value without notice, because HashMap.put overwrites.
      sKeys.put("layout/optional_service_list_0", com.ralsato.selnozo.R.layout.optional_service_list);
    }
  }
}
