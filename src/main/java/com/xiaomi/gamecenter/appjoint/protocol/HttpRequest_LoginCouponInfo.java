/*
 * Requests the login coupon activity with a GET request and builds an ActivityCouponInfo from the
 * first entry of the response's data array. Prize details from the first prize are added when one
 * is present. fetchLoginCouponInfo hands the stored app entry to requestLoginCouponInfo, which
 * puts app, account and device parameters into the inherited params and sends them as the query
 * string. Fields are read with opt getters, so missing values become 0 or empty strings rather
 * than errors. A failed request, a non-200 code, an empty data array or a parse error returns
 * null.
 */
package com.xiaomi.gamecenter.appjoint.protocol;

import android.content.Context;

import cn.com.wali.basetool.io.HttpUtils;
import cn.com.wali.basetool.io.QHttpRequest;
import cn.com.wali.basetool.io.QHttpResponse;

import com.xiaomi.gamecenter.appjoint.GeneralStatInfo;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.bean.ActivityCouponInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.SDKConfig;
import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.appjoint.utils.UrlParamUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过向米联发送请求获取优惠劵信息.
 */
public class HttpRequest_LoginCouponInfo extends CommonHttpRequst {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at class load from SDKConfig.useTestServer.
     */
    private static final String couponInfoUrl;

    static {
        couponInfoUrl = SDKConfig.useTestServer ? "http://10.38.162.153:9096/storesdk/activity/anon/info"
                : "https://gateway.example/storesdk/activity/anon/info";
    }

    private Context context;
    private MiAppEntry appEntry;

    public HttpRequest_LoginCouponInfo(Context context, MiAppEntry entry) {
        if (context != null) {
            // Only the application context is kept, so the caller's own context is not held. A
            // null context leaves the field null.
            this.context = context.getApplicationContext();
        }
        this.appEntry = entry;
    }

    /**
     * 获取登录优惠券活动信息
     */
    public final ActivityCouponInfo fetchLoginCouponInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 869, new Class[]{}, ActivityCouponInfo.class);
        if (proxy.isSupported) return (ActivityCouponInfo) proxy.result;

        return requestLoginCouponInfo(appEntry);
    }

    private ActivityCouponInfo requestLoginCouponInfo(MiAppEntry miAppEntry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{miAppEntry}, this,
                changeQuickRedirect, false, 870, new Class[]{MiAppEntry.class}, ActivityCouponInfo.class);
        if (proxy.isSupported) return (ActivityCouponInfo) proxy.result;

        if (miAppEntry != null) {
            this.addParam("appid", miAppEntry.getNewAppId());
        }
        MiAppInfo appInfo = MiCommplatform.getInstance().getMiAppInfo();
        // Account parameters are added only when both the app info and its account exist;
        // otherwise the request goes out without openId and session.
        if (appInfo != null && appInfo.getAccount() != null) {
            this.addParam("openId", appInfo.getAccount().getUid());
            this.addParam("session", appInfo.getAccount().getSessionId());
        }

        try {

            // 基本信息
            this.addParam("uid", String.valueOf(GeneralStatInfo.getSessionTime()));
            this.addParam("bid", "702");
            // 基本信息
            this.addParam("from", "702");
            // An encoding failure skips ua and cid, which share this try block, while uid, bid and
            // from have already been added.
            this.addParam("ua", URLEncoder.encode(AppInfoUtils.userAgent, "UTF-8"));
            this.addParam("cid", AppInfoUtils.getCid(context));

        } catch (UnsupportedEncodingException e) {
            Logger.debug(Logger.getStackTraceString(e));
        }

        String postParam = UrlParamUtils.buildQuery(this.params);

        String finalUrl = couponInfoUrl + "?" + postParam;
        // 参数中含有会话信息，不写入日志
        Logger.debug("milink request:(>>>>>" + couponInfoUrl + ")");

        QHttpRequest request = QHttpRequest.create(finalUrl, QHttpRequest.RequestMethod.GET, null, null);
        request.disableCookies();

        // 请求数据
        QHttpResponse result;
        // 处理异常
        try {
            // Exceptions are logged and turned into a null response, so both cases return null
            // below.
            result = HttpUtils.execute(context, request);
        } catch (Exception e) {
            Logger.debug(Logger.getStackTraceString(e));
            result = null;
        }
        if (result == null) {
            // 网络请求出错
            return null;
        }

        ActivityCouponInfo data = null;
        try {
            JSONObject result_obj = new JSONObject(new String(result.getBody()));
            Logger.debug("milink response :(" + result_obj.toString());
            // A missing code reads as 0 and is treated like any other non-200 code.
            if (result_obj.optInt("code") == 200) {
                JSONArray jsonArray = result_obj.optJSONArray("data");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // For example, a missing id gives couponId 0 and a missing name gives an
                        // empty activityName.
                        long couponId = jsonObject.optLong("id");
                        int activityType = jsonObject.optInt("type");
                        String activityName = jsonObject.optString("name");
                        long startTime = jsonObject.optLong("begin_time");
                        long endTime = jsonObject.optLong("end_time");
                        String rule = jsonObject.optString("rule");
                        // The end time comes before the start time in this argument list; keep
                        // those positions when editing.
                        data = new ActivityCouponInfo(activityName, endTime, startTime, rule,
                                couponId, activityType);
                        JSONArray prizeJsonArray = jsonObject.optJSONArray("prizes_info");
                        // A coupon with no prizes is still returned, only without prize info. Only
                        // the first prize is read.
                        if (prizeJsonArray != null && prizeJsonArray.length() > 0) {
                            JSONObject obj = prizeJsonArray.getJSONObject(0);
                            int prizeType = obj.optInt("prize_type");
                            String prizeName = obj.optString("prize_name");
                            int prizePrice = obj.optInt("prize_value");
                            String prizePicUrl = obj.optString("prize_pic");
                            String prizeContent = obj.optString("prize_content");
                            data.setPrizeInfo(new ActivityCouponInfo.PrizeInfo(prizeType, prizeName,
                                    prizePrice, prizePicUrl, prizeContent));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error anywhere, including in the prize entry, discards the coupon already
            // built, so the result is null.
            Logger.debug(Logger.getStackTraceString(e));
            data = null;
        }
        return data;
    }
}
