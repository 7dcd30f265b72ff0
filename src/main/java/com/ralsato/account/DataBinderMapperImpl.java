/*
 * Turns an inflated view and an Android layout resource id into the matching binding object for
 * the account screens, dialogs and list items listed here. A layout id is first mapped through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 43, and that number picks a switch case.
 * Each case accepts the view only if its tag equals one exact "layout/<name>_0" string, and then
 * builds the binding class for that layout. getLayoutId runs the other way, from such a tag string
 * back to the resource id through InnerLayoutIdLookup, and convertBrIdToString turns a numeric
 * binding-variable id into its name through InnerBrLookup. collectDependencies lists six further
 * mappers, while layouts missing from these tables get null or 0 here; all tables are filled once,
 * in static initializers, when the classes load.
 */
package com.ralsato.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.databinding.AboutLayoutBindingImpl;
import com.ralsato.account.databinding.ActivityEnterpriseBindingImpl;
import com.ralsato.account.databinding.ActivityOpenVipBindingImpl;
import com.ralsato.account.databinding.ActivityPaySubBindingImpl;
import com.ralsato.account.databinding.ActivityPushSettingBindingImpl;
import com.ralsato.account.databinding.ActivitySelectAddressBindingImpl;
import com.ralsato.account.databinding.ActivitySettingBindingImpl;
import com.ralsato.account.databinding.ActivityTermsAgreementBindingImpl;
import com.ralsato.account.databinding.ContactCustomerServiceBindingImpl;
import com.ralsato.account.databinding.DialogChoosePayBindingImpl;
import com.ralsato.account.databinding.DialogFreeTrialBindingImpl;
import com.ralsato.account.databinding.DialogInvientFriendsBindingImpl;
import com.ralsato.account.databinding.DialogToOtherAppBindingImpl;
import com.ralsato.account.databinding.DialogUpdateBindingImpl;
import com.ralsato.account.databinding.EditPsdLayoutBindingImpl;
import com.ralsato.account.databinding.FeedbackLayoutBindingImpl;
import com.ralsato.account.databinding.ForgetPhoneLayoutBindingImpl;
import com.ralsato.account.databinding.ForgetPsdLayoutBindingImpl;
import com.ralsato.account.databinding.FragmentChooseImageBindingImpl;
import com.ralsato.account.databinding.FragmentContactBindingImpl;
import com.ralsato.account.databinding.FragmentHuaweiVipBindingImpl;
import com.ralsato.account.databinding.FragmentOpenVipBindingImpl;
import com.ralsato.account.databinding.FragmentPrivacyPolicyBindingImpl;
import com.ralsato.account.databinding.FragmentUserAgreementBindingImpl;
import com.ralsato.account.databinding.FragmentUserPurchaseAgreementBindingImpl;
import com.ralsato.account.databinding.FragmentVipDiscountBindingImpl;
import com.ralsato.account.databinding.IncludeTestBindingImpl;
import com.ralsato.account.databinding.IncludeWxGzhBindingImpl;
import com.ralsato.account.databinding.ItemVipDiscountBindingImpl;
import com.ralsato.account.databinding.ItemVipSubBindingImpl;
import com.ralsato.account.databinding.LoginFraBindingImpl;
import com.ralsato.account.databinding.LoginLayoutBindingImpl;
import com.ralsato.account.databinding.LoginXiaomiBindingImpl;
import com.ralsato.account.databinding.MinePageBindingImpl;
import com.ralsato.account.databinding.PayLogListLayoutBindingImpl;
import com.ralsato.account.databinding.PhoneLoginLayoutBindingImpl;
import com.ralsato.account.databinding.RegisterFraBindingImpl;
import com.ralsato.account.databinding.ResetInfoLayoutBindingImpl;
import com.ralsato.account.databinding.ResetPhoneLayoutBindingImpl;
import com.ralsato.account.databinding.SelectAddressLayoutBindingImpl;
import com.ralsato.account.databinding.ToolbarLayoutBindingImpl;
import com.ralsato.account.databinding.UserInfoLayoutBindingImpl;
import com.ralsato.account.databinding.VipItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding DataBinderMapper with no instance fields, so every instance answers
 * from the same static tables and behaves identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers, used only as switch labels in getDataBinder and as values in
   * INTERNAL_LAYOUT_ID_LOOKUP. They start at 1 and skip 0 because SparseIntArray.get returns 0 for
   * a missing key, so 0 must stay free to mean "not a layout of this mapper". A new layout needs a
   * fresh positive number here, a lookup entry, a switch case and a tag entry in
   * InnerLayoutIdLookup. Leaving out the lookup entry or the case makes getDataBinder return null
   * for it, and leaving out the tag entry makes getLayoutId return 0 for its tag.
   */
  public static final int LAYOUT_ABOUTLAYOUT = 1;

  public static final int LAYOUT_ACTIVITYENTERPRISE = 2;

  public static final int LAYOUT_ACTIVITYOPENVIP = 3;

  public static final int LAYOUT_ACTIVITYPAYSUB = 4;

  public static final int LAYOUT_ACTIVITYPUSHSETTING = 5;

  public static final int LAYOUT_ACTIVITYSELECTADDRESS = 6;

  public static final int LAYOUT_ACTIVITYSETTING = 7;

  public static final int LAYOUT_ACTIVITYTERMSAGREEMENT = 8;

  public static final int LAYOUT_CONTACTCUSTOMERSERVICE = 9;

  public static final int LAYOUT_DIALOGCHOOSEPAY = 10;

  public static final int LAYOUT_DIALOGFREETRIAL = 11;

  public static final int LAYOUT_DIALOGINVIENTFRIENDS = 12;

  public static final int LAYOUT_DIALOGTOOTHERAPP = 13;

  public static final int LAYOUT_DIALOGUPDATE = 14;

  public static final int LAYOUT_EDITPSDLAYOUT = 15;

  public static final int LAYOUT_FEEDBACKLAYOUT = 16;

  public static final int LAYOUT_FORGETPHONELAYOUT = 17;

  public static final int LAYOUT_FORGETPSDLAYOUT = 18;

  public static final int LAYOUT_FRAGMENTCHOOSEIMAGE = 19;

  public static final int LAYOUT_FRAGMENTCONTACT = 20;

  public static final int LAYOUT_FRAGMENTHUAWEIVIP = 21;

  public static final int LAYOUT_FRAGMENTOPENVIP = 22;

  public static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 23;

  public static final int LAYOUT_FRAGMENTUSERAGREEMENT = 24;

  public static final int LAYOUT_FRAGMENTUSERPURCHASEAGREEMENT = 25;

  public static final int LAYOUT_FRAGMENTVIPDISCOUNT = 26;

  public static final int LAYOUT_INCLUDETEST = 27;

  public static final int LAYOUT_INCLUDEWXGZH = 28;

  public static final int LAYOUT_ITEMVIPDISCOUNT = 29;

  public static final int LAYOUT_ITEMVIPSUB = 30;

  public static final int LAYOUT_LOGINFRA = 31;

  public static final int LAYOUT_LOGINLAYOUT = 32;

  public static final int LAYOUT_LOGINXIAOMI = 33;

  public static final int LAYOUT_MINEPAGE = 34;

  public static final int LAYOUT_PAYLOGLISTLAYOUT = 35;

  public static final int LAYOUT_PHONELOGINLAYOUT = 36;

  public static final int LAYOUT_REGISTERFRA = 37;

  public static final int LAYOUT_RESETINFOLAYOUT = 38;

  public static final int LAYOUT_RESETPHONELAYOUT = 39;

  public static final int LAYOUT_SELECTADDRESSLAYOUT = 40;

  public static final int LAYOUT_TOOLBARLAYOUT = 41;

  public static final int LAYOUT_USERINFOLAYOUT = 42;

  /**
   * 43 is both the highest local number and the number of layouts, which is why both lookup tables
   * are created with a size of 43.
   */
  public static final int LAYOUT_VIPITEM = 43;

  /**
   * Maps each R.layout resource id to its local number from the constants above. The 43 passed in
   * is only a starting capacity and matches the entry count. SparseIntArray keeps int keys and
   * values without boxing, and get on an id that was never put returns 0, which getDataBinder
   * reads as unknown.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Keys come from the R class and are not fixed in this file; only the local numbers on the
    // right are. Each put pairs a layout with the constant spelled from its name, and putting the
    // same key twice would keep only the last local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_layout, LAYOUT_ABOUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise, LAYOUT_ACTIVITYENTERPRISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_vip, LAYOUT_ACTIVITYOPENVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_sub, LAYOUT_ACTIVITYPAYSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_setting, LAYOUT_ACTIVITYPUSHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_address, LAYOUT_ACTIVITYSELECTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms_agreement, LAYOUT_ACTIVITYTERMSAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_customer_service, LAYOUT_CONTACTCUSTOMERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_pay, LAYOUT_DIALOGCHOOSEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_trial, LAYOUT_DIALOGFREETRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invient_friends, LAYOUT_DIALOGINVIENTFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_to_other_app, LAYOUT_DIALOGTOOTHERAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_psd_layout, LAYOUT_EDITPSDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_layout, LAYOUT_FEEDBACKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forget_phone_layout, LAYOUT_FORGETPHONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forget_psd_layout, LAYOUT_FORGETPSDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_image, LAYOUT_FRAGMENTCHOOSEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_huawei_vip, LAYOUT_FRAGMENTHUAWEIVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_vip, LAYOUT_FRAGMENTOPENVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_agreement, LAYOUT_FRAGMENTUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_purchase_agreement, LAYOUT_FRAGMENTUSERPURCHASEAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vip_discount, LAYOUT_FRAGMENTVIPDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_test, LAYOUT_INCLUDETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_wx_gzh, LAYOUT_INCLUDEWXGZH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_discount, LAYOUT_ITEMVIPDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_sub, LAYOUT_ITEMVIPSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fra, LAYOUT_LOGINFRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_layout, LAYOUT_LOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_xiaomi, LAYOUT_LOGINXIAOMI);
    // For example R.layout.mine_page is stored against 34, so a later get(R.layout.mine_page)
    // yields 34 and selects the LAYOUT_MINEPAGE case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_page, LAYOUT_MINEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_log_list_layout, LAYOUT_PAYLOGLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_login_layout, LAYOUT_PHONELOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_fra, LAYOUT_REGISTERFRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_info_layout, LAYOUT_RESETINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_phone_layout, LAYOUT_RESETPHONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_address_layout, LAYOUT_SELECTADDRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_layout, LAYOUT_TOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_info_layout, LAYOUT_USERINFOLAYOUT);
    // The last of the 43 puts; the table is complete once this static block finishes, before any
    // method of the class can run.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_item, LAYOUT_VIPITEM);
  }

  /**
   * Builds a fresh list, with fresh mapper instances, on each call: the androidx base adapters
   * mapper followed by five mappers from sibling packages. The list order is the order of the adds
   * below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 6 matches the six adds that follow, so the list never grows.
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
   * Binding path for a layout with a single root view. A layout id missing from
   * INTERNAL_LAYOUT_ID_LOOKUP returns null without reading the tag at all. For a known layout the
   * tag must be present and must equal that layout's tag string exactly. A null tag raises
   * RuntimeException, and any other tag raises IllegalArgumentException naming the layout and the
   * tag received. Only on a match is a binding built from bindingComponent and view, so each
   * successful call returns a new object.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Because SparseIntArray.get yields 0 for ids never put, the > 0 test below is what separates
    // this mapper's layouts from all others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of other layouts may carry any
      // tag or none; view itself must not be null, since getTag is called on it directly.
      final Object tag = view.getTag();
      // A known layout whose view has no tag cannot be matched to any case, so the call stops here
      // before any binding is created.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case repeats one pattern: compare the tag with String.equals, then either construct
      // the binding or throw. A tag that is not a String never matches. Example: layoutId
      // R.layout.dialog_update gives local number 14. A tag "layout/dialog_update_0" returns a
      // DialogUpdateBindingImpl, while "layout/dialog_free_trial_0" throws "The tag for
      // dialog_update is invalid. Received: layout/dialog_free_trial_0".
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTLAYOUT: {
          if ("layout/about_layout_0".equals(tag)) {
            // The constructor gets only the component and the root view; which layout it binds is
            // fixed by the class chosen in this case.
            return new AboutLayoutBindingImpl(bindingComponent, view);
          }
          // The message is built by string concatenation, so a tag that is not a String is shown
          // through its toString.
          throw new IllegalArgumentException("The tag for about_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTERPRISE: {
          if ("layout/activity_enterprise_0".equals(tag)) {
            return new ActivityEnterpriseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_enterprise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENVIP: {
          if ("layout/activity_open_vip_0".equals(tag)) {
            return new ActivityOpenVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYSUB: {
          if ("layout/activity_pay_sub_0".equals(tag)) {
            return new ActivityPaySubBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHSETTING: {
          if ("layout/activity_push_setting_0".equals(tag)) {
            return new ActivityPushSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTADDRESS: {
          if ("layout/activity_select_address_0".equals(tag)) {
            return new ActivitySelectAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSAGREEMENT: {
          if ("layout/activity_terms_agreement_0".equals(tag)) {
            return new ActivityTermsAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTCUSTOMERSERVICE: {
          if ("layout/contact_customer_service_0".equals(tag)) {
            return new ContactCustomerServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for contact_customer_service is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSEPAY: {
          if ("layout/dialog_choose_pay_0".equals(tag)) {
            return new DialogChoosePayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFREETRIAL: {
          if ("layout/dialog_free_trial_0".equals(tag)) {
            return new DialogFreeTrialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_free_trial is invalid. Received: " + tag);
        }
        // The expected tag keeps the resource name's own spelling, dialog_invient_friends, so only
        // that exact spelling passes the comparison.
        case  LAYOUT_DIALOGINVIENTFRIENDS: {
          if ("layout/dialog_invient_friends_0".equals(tag)) {
            return new DialogInvientFriendsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invient_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTOOTHERAPP: {
          if ("layout/dialog_to_other_app_0".equals(tag)) {
            return new DialogToOtherAppBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_to_other_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITPSDLAYOUT: {
          if ("layout/edit_psd_layout_0".equals(tag)) {
            return new EditPsdLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edit_psd_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKLAYOUT: {
          if ("layout/feedback_layout_0".equals(tag)) {
            return new FeedbackLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feedback_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGETPHONELAYOUT: {
          if ("layout/forget_phone_layout_0".equals(tag)) {
            return new ForgetPhoneLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for forget_phone_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGETPSDLAYOUT: {
          if ("layout/forget_psd_layout_0".equals(tag)) {
            return new ForgetPsdLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for forget_psd_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEIMAGE: {
          if ("layout/fragment_choose_image_0".equals(tag)) {
            return new FragmentChooseImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHUAWEIVIP: {
          if ("layout/fragment_huawei_vip_0".equals(tag)) {
            return new FragmentHuaweiVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_huawei_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPENVIP: {
          if ("layout/fragment_open_vip_0".equals(tag)) {
            return new FragmentOpenVipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
          if ("layout/fragment_privacy_policy_0".equals(tag)) {
            return new FragmentPrivacyPolicyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERAGREEMENT: {
          if ("layout/fragment_user_agreement_0".equals(tag)) {
            return new FragmentUserAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPURCHASEAGREEMENT: {
          if ("layout/fragment_user_purchase_agreement_0".equals(tag)) {
            return new FragmentUserPurchaseAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_purchase_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIPDISCOUNT: {
          if ("layout/fragment_vip_discount_0".equals(tag)) {
            return new FragmentVipDiscountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETEST: {
          if ("layout/include_test_0".equals(tag)) {
            return new IncludeTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_test is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEWXGZH: {
          if ("layout/include_wx_gzh_0".equals(tag)) {
            return new IncludeWxGzhBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_wx_gzh is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPDISCOUNT: {
          if ("layout/item_vip_discount_0".equals(tag)) {
            return new ItemVipDiscountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPSUB: {
          if ("layout/item_vip_sub_0".equals(tag)) {
            return new ItemVipSubBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRA: {
          if ("layout/login_fra_0".equals(tag)) {
            return new LoginFraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_fra is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINLAYOUT: {
          if ("layout/login_layout_0".equals(tag)) {
            return new LoginLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINXIAOMI: {
          if ("layout/login_xiaomi_0".equals(tag)) {
            return new LoginXiaomiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_xiaomi is invalid. Received: " + tag);
        }
        // Trace for local number 34: only the tag "layout/mine_page_0" yields a
        // MinePageBindingImpl; the same string with different letter case fails, because equals is
        // case-sensitive.
        case  LAYOUT_MINEPAGE: {
          if ("layout/mine_page_0".equals(tag)) {
            return new MinePageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_page is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLOGLISTLAYOUT: {
          if ("layout/pay_log_list_layout_0".equals(tag)) {
            return new PayLogListLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pay_log_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONELOGINLAYOUT: {
          if ("layout/phone_login_layout_0".equals(tag)) {
            return new PhoneLoginLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for phone_login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERFRA: {
          if ("layout/register_fra_0".equals(tag)) {
            return new RegisterFraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_fra is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETINFOLAYOUT: {
          if ("layout/reset_info_layout_0".equals(tag)) {
            return new ResetInfoLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reset_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETPHONELAYOUT: {
          if ("layout/reset_phone_layout_0".equals(tag)) {
            return new ResetPhoneLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reset_phone_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTADDRESSLAYOUT: {
          if ("layout/select_address_layout_0".equals(tag)) {
            return new SelectAddressLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for select_address_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARLAYOUT: {
          if ("layout/toolbar_layout_0".equals(tag)) {
            return new ToolbarLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERINFOLAYOUT: {
          if ("layout/user_info_layout_0".equals(tag)) {
            return new UserInfoLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_info_layout is invalid. Received: " + tag);
        }
        // The last case, local number 43. The switch has no default branch, so a local number
        // without a case would leave the switch and reach the null return below.
        case  LAYOUT_VIPITEM: {
          if ("layout/vip_item_0".equals(tag)) {
            return new VipItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id this mapper does not know, and for any known local number that has
    // no case.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. A null tag returns 0 before the map is
   * touched, and a tag not among the 43 entries also returns 0, the same "unknown" value
   * INTERNAL_LAYOUT_ID_LOOKUP gives. Example: "layout/vip_item_0" returns R.layout.vip_item, while
   * "layout/vip_item" without the suffix returns 0, because keys must match exactly.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is read directly on each call; HashMap.get returns null for a missing key, which the
    // next line handles.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test avoids a NullPointerException from unboxing a missing Integer into
    // the int return value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root is given as several views. It returns null for a null or empty
   * array and for any layout id this mapper does not know. For a known layout it only checks that
   * views[0] has a tag, throwing RuntimeException if it has none, and then returns null as well.
   * Only views[0] is inspected; later elements are never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checking the array first means views[0] below can never go out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as the single-view method: 0 from the lookup means the layout is not one of these
    // 43, and the tag is not read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for all inputs it
    // accepts.
    return null;
  }

  /**
   * Returns the name stored for a binding variable id in InnerBrLookup; for example 4 gives "ctl"
   * and 10 gives "saveCtl". SparseArray.get returns null for any id outside 0 to 10.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Numeric ids and names of the binding variables this mapper reports. Ids run from 0 to 10
   * without gaps, so the capacity of 11 matches the entry count, and the names happen to be in
   * sorted order.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 holds "_all", the only name here that starts with an underscore; the variable names
      // proper begin at id 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "controller");
      sKeys.put(4, "ctl");
      sKeys.put(5, "dialog");
      sKeys.put(6, "fragment");
      sKeys.put(7, "image");
      sKeys.put(8, "imageBean");
      sKeys.put(9, "imageTitle");
      // The last entry; an id added after this needs a new put here, or convertBrIdToString
      // returns null for it.
      sKeys.put(10, "saveCtl");
    }
  }

  /**
   * Tag strings mapped to R.layout ids, for getLayoutId. Its keys are exactly the strings
   * getDataBinder compares against, so changing a tag in one place but not the other makes the two
   * methods disagree about that layout. The 43 passed in is only a starting capacity.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

    static {
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP. Chaining
      // getLayoutId with that lookup therefore turns "layout/about_layout_0" into
      // R.layout.about_layout and then into local number 1.
      sKeys.put("layout/about_layout_0", R.layout.about_layout);
      sKeys.put("layout/activity_enterprise_0", R.layout.activity_enterprise);
      sKeys.put("layout/activity_open_vip_0", R.layout.activity_open_vip);
      sKeys.put("layout/activity_pay_sub_0", R.layout.activity_pay_sub);
      sKeys.put("layout/activity_push_setting_0", R.layout.activity_push_setting);
      sKeys.put("layout/activity_select_address_0", R.layout.activity_select_address);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_terms_agreement_0", R.layout.activity_terms_agreement);
      sKeys.put("layout/contact_customer_service_0", R.layout.contact_customer_service);
      sKeys.put("layout/dialog_choose_pay_0", R.layout.dialog_choose_pay);
      sKeys.put("layout/dialog_free_trial_0", R.layout.dialog_free_trial);
      sKeys.put("layout/dialog_invient_friends_0", R.layout.dialog_invient_friends);
      sKeys.put("layout/dialog_to_other_app_0", R.layout.dialog_to_other_app);
      sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
      sKeys.put("layout/edit_psd_layout_0", R.layout.edit_psd_layout);
      sKeys.put("layout/feedback_layout_0", R.layout.feedback_layout);
      sKeys.put("layout/forget_phone_layout_0", R.layout.forget_phone_layout);
      sKeys.put("layout/forget_psd_layout_0", R.layout.forget_psd_layout);
      sKeys.put("layout/fragment_choose_image_0", R.layout.fragment_choose_image);
      sKeys.put("layout/fragment_contact_0", R.layout.fragment_contact);
      sKeys.put("layout/fragment_huawei_vip_0", R.layout.fragment_huawei_vip);
      sKeys.put("layout/fragment_open_vip_0", R.layout.fragment_open_vip);
      sKeys.put("layout/fragment_privacy_policy_0", R.layout.fragment_privacy_policy);
      sKeys.put("layout/fragment_user_agreement_0", R.layout.fragment_user_agreement);
      sKeys.put("layout/fragment_user_purchase_agreement_0", R.layout.fragment_user_purchase_agreement);
      sKeys.put("layout/fragment_vip_discount_0", R.layout.fragment_vip_discount);
      sKeys.put("layout/include_test_0", R.layout.include_test);
      sKeys.put("layout/include_wx_gzh_0", R.layout.include_wx_gzh);
      sKeys.put("layout/item_vip_discount_0", R.layout.item_vip_discount);
      sKeys.put("layout/item_vip_sub_0", R.layout.item_vip_sub);
      sKeys.put("layout/login_fra_0", R.layout.login_fra);
      sKeys.put("layout/login_layout_0", R.layout.login_layout);
      sKeys.put("layout/login_xiaomi_0", R.layout.login_xiaomi);
      sKeys.put("layout/mine_page_0", R.layout.mine_page);
      sKeys.put("layout/pay_log_list_layout_0", R.layout.pay_log_list_layout);
      sKeys.put("layout/phone_login_layout_0", R.layout.phone_login_layout);
      sKeys.put("layout/register_fra_0", R.layout.register_fra);
      sKeys.put("layout/reset_info_layout_0", R.layout.reset_info_layout);
      sKeys.put("layout/reset_phone_layout_0", R.layout.reset_phone_layout);
      sKeys.put("layout/select_address_layout_0", R.layout.select_address_layout);
      sKeys.put("layout/toolbar_layout_0", R.layout.toolbar_layout);
      sKeys.put("layout/user_info_layout_0", R.layout.user_info_layout);
      // The last of the 43 entries; a second put with the same key would replace the earlier
      // value, because HashMap.put overwrites.
      sKeys.put("layout/vip_item_0", R.layout.vip_item);
    }
  }
}
