/*
 * Claims the coupon of one activity by POSTing app, account, device and activity parameters, and
 * turns the server's code and msg into a MiResult. receiveCoupon passes the stored entry to
 * requestReceiveCoupon. That method fills the inherited params, builds the query text with
 * UrlParamUtils and sends it as the request body rather than in the URL. Every failure path
 * returns a MiResult instead of null. A thrown or null response, or a body that is not JSON, gives
 * code -1 with an empty message.
 */
package com.xiaomi.gamecenter.appjoint.protocol;

import android.content.Context;

import cn.com.wali.basetool.io.HttpUtils;
import cn.com.wali.basetool.io.QHttpRequest;
import cn.com.wali.basetool.io.QHttpResponse;

import com.xiaomi.gamecenter.appjoint.GeneralStatInfo;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.bean.MiResult;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.SDKConfig;
import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.appjoint.utils.UrlParamUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 向米联发送请求，点击领取优惠券.
 */
public class HttpRequest_ReceiveCouponInfo extends CommonHttpRequst {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String receiveUrl;

    static {
        receiveUrl = SDKConfig.useTestServer ? "http://10.38.162.153:9096/storesdk/activity/anon/recv"
                : "https://gateway.example/storesdk/activity/anon/recv";
    }

    private Context context;
    private MiAppEntry appEntry;
    /**
     * The activity to claim, sent as actId; it is fixed per instance by the constructor.
     */
    private long activityId;

    public HttpRequest_ReceiveCouponInfo(Context context, MiAppEntry entry, long id) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.appEntry = entry;
        this.activityId = id;
    }

    /**
     * 领取优惠券
     */
    public final MiResult receiveCoupon() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 871, new Class[]{}, MiResult.class);
        if (proxy.isSupported) return (MiResult) proxy.result;

        return requestReceiveCoupon(appEntry);
    }

    private MiResult requestReceiveCoupon(MiAppEntry miAppEntry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{miAppEntry}, this,
                changeQuickRedirect, false, 872, new Class[]{MiAppEntry.class}, MiResult.class);
        if (proxy.isSupported) return (MiResult) proxy.result;

        StringBuilder sb = new StringBuilder();
        if (miAppEntry != null) {
            this.addParam("appid", miAppEntry.getNewAppId());
        }

        MiAppInfo appInfo = MiCommplatform.getInstance().getMiAppInfo();
        if (appInfo != null && appInfo.getAccount() != null) {
            this.addParam("openId", appInfo.getAccount().getUid());
            this.addParam("session", appInfo.getAccount().getSessionId());
        }

        this.addParam("uid", String.valueOf(GeneralStatInfo.getSessionTime()));
        this.addParam("bid", "702");
        this.addParam("from", "702");
        try {
            // If encoding fails only ua is left out; the parameters after this block are still
            // added.
            this.addParam("ua", URLEncoder.encode(AppInfoUtils.userAgent, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.addParam("cid", AppInfoUtils.getCid(context));

        this.addParam("actId", String.valueOf(activityId)); //领取的活动id
        this.addParam("oaid", AppInfoUtils.getOaid());
        this.addParam("imeiSha1", AppInfoUtils.imei);
        this.addParam("imeiMd5", AppInfoUtils.imeiMd5);
        // xmDeviceId carries the same AppInfoUtils.imei value as imeiSha1.
        this.addParam("xmDeviceId", AppInfoUtils.imei);

        String postParam = UrlParamUtils.buildQuery(this.params);
        sb.append(postParam); //postParam里包含欲报的数据

        String finalUrl = receiveUrl;
        // 请求体中含有会话信息，不写入日志
        Logger.info("milink request:(>>>>>" + "  finalUrl:" + finalUrl);

        // The query text becomes the request body, encoded by getBytes() with the platform default
        // charset; finalUrl carries no parameters.
        QHttpRequest request = QHttpRequest.create(finalUrl, QHttpRequest.RequestMethod.POST,
                sb.toString().getBytes(), null);
        request.disableCookies();

        QHttpResponse result;
        try {
            result = HttpUtils.execute(context, request);
        } catch (Exception e) {
            e.printStackTrace();
            // A code of -1 with an empty message covers every failure that has no parsed server
            // reply.
            return new MiResult(-1, "");
        }
        if (result == null) {
            return new MiResult(-1, "");
        }

        try {
            JSONObject result_obj = new JSONObject(new String(result.getBody()));
            Logger.debug("milink response :(" + result_obj.toString());
            // A reply without code gives 0, and one without msg gives an empty string, since these
            // opt getters do not throw. For example, {"msg":"ok"} becomes MiResult(0, "ok").
            int code = result_obj.optInt("code");
            String message = result_obj.optString("msg");
            return new MiResult(code, message);
        } catch (Exception e) {
            e.printStackTrace();
            return new MiResult(-1, "");
        }
    }

}
