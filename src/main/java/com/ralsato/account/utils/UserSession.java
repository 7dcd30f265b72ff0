/*
 * Keeps login and membership state for the current user in MMKV. Most keys live in the "user"
 * store, while the pending account update flag uses the "app" store and getFunMakeType reads
 * "funIndividuation". Three static flags mirror vendor login choices in memory beside the stored
 * values. Saving a status or member model also posts the VIP state through a UI event. Logout
 * clears the whole user store, resets two of the vendor flags and refreshes dependent caches.
 */
package com.ralsato.account.utils;

import androidx.activity.ComponentActivity;

import analytics.Analytics;
import app.events.UiEvents;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.account.App;
import com.ralsato.account.LoginProvider;
import com.ralsato.account.fragment.LoginHelper;
import com.ralsato.account.moudle.StatusModel;
import com.ralsato.account.moudle.v2.MemberData;
import com.ralsato.account.moudle.v2.MemberModel;
import com.ralsato.autooperation.AutoOperation;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.tencent.mmkv.MMKV;

public class UserSession {

    /**
     * Keys into the user store; some other entries use inline literals, and the avatar is written
     * with key_avatar but read back with the same text as a literal.
     */
    private static final String key_token = "token";
    private static final String key_user_id = "user_ID";
    private static final String key_avatar = "avatar";
    private static final String key_member_id = "member_id";
    private static final String key_member_name = "member_name";
    private static final String key_is_update_account = "isUpdateAccount";
    private static final String key_mobile = "mobile";
    private static final String key_is_vip_init = "isVInit";

    /**
     * These flags live in memory only; logout resets the Xiaomi and Huawei login flags here, and
     * this class does not reload any of them from MMKV.
     */
    public static boolean isXiaomiLoginFlag = false;
    public static boolean isXiaomiLeague = false;
    public static boolean isHuaWeiLoginFlag = false;

    /**
     * 是否已经联盟更新
     */
    public static boolean isXiaomiLogin() {
        return getUserStore().decodeBool("isXiaomiLogin", false);
    }

    /**
     * 是否 设置联盟为真实登陆
     */
    public static void setXiaomiLogin(boolean isLogin) {
        isXiaomiLoginFlag = isLogin;
        // Writes the same key as setXiaomiLoginChecked, so whichever of the two runs last decides
        // the stored value.
        getUserStore().encode("isXiaomiLogin", isLogin);
    }

    /**
     * 是否 设置联盟为选择登陆
     */
    public static void setXiaomiLoginChecked(boolean isLogin) {
        // Sets the league flag to true whatever isLogin is; only the stored value follows isLogin.
        isXiaomiLeague = true;
        getUserStore().encode("isXiaomiLogin", isLogin);
    }

    public static boolean isHuaWeiLogin() {
        return getUserStore().decodeBool("isHuaWeiLogin", false);
    }

    public static void setHuaweiLogin(boolean isLogin) {
        LogUtils.e("-------setHuaWeiLogin   ----");

        isHuaWeiLoginFlag = isLogin;
        getUserStore().encode("isHuaWeiLogin", isLogin);
    }

    public static String getAvatar() {
        return getUserStore().decodeString("avatar", null);
    }

    /**
     * 是否初始化过VIP
     */
    public static void setVipInitialized(boolean isVip) {

        // Posts the VIP flag to the UI event before storing it.
        UiEvents.getToastBoolean().post(isVip);
        getUserStore().encode(key_is_vip_init, isVip);
    }

    public static MMKV getDefaultStore() {
        return MMKV.defaultMMKV();
    }

    public static void setUpdateAccountPending() {
        // Stored in the "app" store, so logout's clearAll of the user store leaves this flag set.
        MMKV.mmkvWithID("app").encode(key_is_update_account, true);

    }

    public static boolean isUpdateAccount() {
        return MMKV.mmkvWithID("app").decodeBool(key_is_update_account, false);
    }

    public static void setHwOpenId(String hwopenid) {

        getUserStore().encode("hwopenid", hwopenid);
    }

    public static int getFunMakeType() {
        MMKV funIndividuation = MMKV.mmkvWithID("funIndividuation");
        // Returns -1 when no type has been stored.
        return funIndividuation.decodeInt("funMakeType", -1);
    }

    public static String getHwOpenId() {
        return getUserStore().decodeString("hwopenid", "");
    }

    /**
     * AccountID
     */
    public static void setUserId(String user_Id) {
        getUserStore().encode(key_user_id, user_Id);
    }

    public static String getUserId() {
        return getUserStore().decodeString(key_user_id, "");
    }

    /**
     * member Id
     */
    public static void setMemberId(String member_id) {

        try {
            // Marks the account as connected before the analytics calls; an exception there is
            // caught, so the member id is still stored afterwards.
            setAccountConnectToServer(true);
            // Analytics register and login run only for a non-empty id.
            if (member_id != null && !member_id.equals("")) {
                Analytics.PaymentEvent paymentEvent = Analytics.getPaymentEvent();
                paymentEvent.register(member_id);
                paymentEvent.login(member_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getUserStore().encode(key_member_id, member_id);
    }

    public static String getMemberId() {
        return getUserStore().decodeString(key_member_id, "");
    }

    public static boolean hasMemberId() {
        // An unset id reads as empty because getMemberId defaults to an empty string.
        return getMemberId().isEmpty() == false;
    }

    /**
     * member Name
     */
    public static void setMemberName(String member_name) {
        getUserStore().encode(key_member_name, member_name);
    }

    public static String getMemberName() {
        return getUserStore().decodeString(key_member_name, "");
    }

    public static void setPhoneNumber(String setPh) {
        getUserStore().encode("PhoneNumber", setPh);
    }

    public static String getPhoneNumber() {
        // No default is given, so this returns null when unset, unlike the getters that default to
        // an empty string.
        return getUserStore().decodeString("PhoneNumber");
    }

    /**
     * 手机号码
     */
    public static void setMobile(String mobile) {
        getUserStore().encode(key_mobile, mobile);
    }

    public static String getMobile() {
        return getUserStore().decodeString(key_mobile);
    }


    /**
     * 判断token是否已是VALID状态
     */
    public static boolean isTokenValid() {
        // Needs both a stored token and the connection flag, which reads as true when it was never
        // written.
        return !getToken().isEmpty() && isAccountConnectToServer();
    }

    public static boolean isLoggedIn() {
        // A stored token or an active login through App.loginProvider is enough; && binds tighter
        // than ||, so the provider is checked only when the token is empty.
        return !getToken().isEmpty() || App.loginProvider != null && App.loginProvider.isLogin();
    }

    /**
     * 没有token时，是否已通过登录提供方登录
     */
    public static boolean isAppLoggedIn() {
        // True only for a login through the provider alone: no token is stored, but the provider
        // reports a login.
        return getToken().isEmpty() && App.loginProvider != null && App.loginProvider.isLogin();
    }

    public static void setToken(String token) {
        getUserStore().encode(key_token, token);
    }

    public static String getToken() {
        return getUserStore().decodeString(key_token, "");
    }


    public static MMKV getUserStore() {
        return MMKV.mmkvWithID("user");
    }

    /**
     * 记录是否密码登录
     */
    public static void setPsdLogin(boolean psdLogin) {
        getUserStore().encode("psdlogin", psdLogin);
    }

    public static boolean isPsdLogin() {
        return getUserStore().decodeBool("psdlogin");
    }

    /**
     * 存储vip数据
     */
    public static void saveStatus(StatusModel vd) {

        // vd must not be null. The model is stored first. The VIP flag is then set from isFVip,
        // and if that is false it is overwritten by isVip, so the event is posted once or twice.
        getUserStore().encode("Vd", vd);
        if (vd.data != null) {
            StatusModel.DataBean data = vd.data;
            setVipInitialized(data.isFVip);
            if (!data.isFVip) {
                setVipInitialized(data.isVip);
            }
        }
    }

    public static boolean hasStatus() {
        return getUserStore().containsKey("Vd");
    }

    /**
     * 存储会员信息
     */
    public static void saveMember(MemberModel vd) {

        // Same pattern as saveStatus: isPMember is posted first, and isMember is posted and stored
        // only when isPMember is false.
        getUserStore().encode("VD1", vd);
        if (vd.getData() != null) {
            MemberData data = vd.getData();
            setVipInitialized(data.isPMember());
            if (!data.isPMember()) {
                setVipInitialized(data.isMember());
            }
        }
    }

    public static void doNothing(){

    }

    /**
     * 记录是否已经联动服务器
     * mark that account connected to server
     */
    public static boolean isAccountConnectToServer() {
        // Defaults to true, so a user store that was never marked counts as connected.
        return getUserStore().decodeBool("isAccountConnectToServer", true);
    }

    public static void setAccountConnectToServer(boolean isConnect) {
        getUserStore().encode("isAccountConnectToServer", isConnect);
    }

    /**
     * 记录是否oppo自动登录
     */
    public static boolean isOppoAutoLogin() {
        return getUserStore().decodeBool("isOppoAutoLogin", false);
    }

    /**
     * 登出时调用清理数据
     */
    public static void logout(ComponentActivity activity) {
        // Raises the stack depth for this one log line so the caller is shown, then sets it back
        // to 1.
        LogUtils.getConfig().setStackDeep(10);
        LogUtils.e("    退出登录");
        LogUtils.getConfig().setStackDeep(1);
        isXiaomiLoginFlag = false;
        isHuaWeiLoginFlag = false;
        // Removes every entry in the user store, including the token, ids, VIP data and the vendor
        // login keys; isXiaomiLeague is not reset here.
        getUserStore().clearAll();

        AutoOperation.INSTANCE.refreshConfig();
        LoginHelper.clearCache();
        // The provider login is dismissed only on Huawei SDK devices, and only when both the
        // provider and the activity are non-null.
        if (DeviceBrandUtils.isHuaweiSdk()) {
            LoginProvider loginProvider = App.loginProvider;
            if (loginProvider != null && activity != null) {
                loginProvider.dismissLogin(activity);
            }
        }
    }

    /**
     * 记录是否是分享之后订单
     */

    public static boolean isHasShareVipPurchases() {
        return getUserStore().decodeBool("isHasShareVipPurchases", false);
    }


    public static boolean setHasShareVipPurchases(Boolean hasShareVipPurchases) {
        // Returns MMKV's encode result; a null Boolean fails when it is unboxed.
        return getUserStore().encode("isHasShareVipPurchases", hasShareVipPurchases);
    }


    public static void setAvatar(String purl) {
        getUserStore().encode(key_avatar, purl);
    }
}
