/*
 * Fetches the current activity window with a GET request and maps the first entry of the
 * response's data array to an ActivityWindowInfo. fetchActivityWindowInfo passes the stored app
 * entry to requestActivityWindowInfo. That method adds query parameters to the inherited params,
 * builds the URL and executes it with the application context. It then reports the response code
 * through AnalyticsUtils and parses the JSON. A network failure, a non-200 code, an empty or
 * missing data array and any parsing error all yield null.
 */
package com.xiaomi.gamecenter.appjoint.protocol;

import android.content.Context;

import cn.com.wali.basetool.io.HttpUtils;
import cn.com.wali.basetool.io.QHttpRequest;
import cn.com.wali.basetool.io.QHttpResponse;

import com.xiaomi.gamecenter.appjoint.GeneralStatInfo;
import com.xiaomi.gamecenter.appjoint.bean.ActivityWindowInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.SDKConfig;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.appjoint.utils.UrlParamUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过向米联发送请求，获取活动相关的信息
 */
public class HttpRequest_ActivityWindowInfo extends CommonHttpRequst {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chosen once at class load from SDKConfig.useTestServer, so changing that flag later does not
     * change the URL.
     */
    private static final String windowUrl;


    static {
        windowUrl = SDKConfig.useTestServer
                ? "http://10.38.162.153:9096/storesdk/activity/window"
                : "https://gateway.example/storesdk/activity/window";
    }

    private Context context;
    private MiAppEntry appEntry;

    public HttpRequest_ActivityWindowInfo(Context context, MiAppEntry appEntry) {
        if (context != null) {
            // Only the application context is kept. With a null context the field stays null and
            // is still passed to HttpUtils.execute.
            this.context = context.getApplicationContext();
        }
        this.appEntry = appEntry;
    }

    /**
     * 获取活动窗口信息
     */
    public final ActivityWindowInfo fetchActivityWindowInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 866, new Class[]{}, ActivityWindowInfo.class);
        if (proxy.isSupported) return (ActivityWindowInfo) proxy.result;

        return requestActivityWindowInfo(appEntry);
    }

    private ActivityWindowInfo requestActivityWindowInfo(MiAppEntry miAppEntry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{miAppEntry}, this,
                changeQuickRedirect, false, 867,
                new Class[]{MiAppEntry.class}, ActivityWindowInfo.class);
        if (proxy.isSupported) return (ActivityWindowInfo) proxy.result;

        StringBuilder sb = new StringBuilder();
        if (miAppEntry != null) {
            // Without an entry the request is sent with no appId.
            this.addParam("appId", miAppEntry.getNewAppId());
        }
        try {
            this.addParam("fuid", String.valueOf(GeneralStatInfo.getSessionTime()));
            // 机型信息
            this.addParam("uaType", URLEncoder.encode(AppInfoUtils.userAgent, "UTF-8"));
            this.addParam("channel", "1");

            this.addParam("isTest", SDKConfig.isTestMode ? "1" : "0");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String postParam = UrlParamUtils.buildQuery(this.params);
        // sb only copies the query so it can be logged a second time after the URL.
        sb.append(postParam); //postParam里包含欲报的数据

        String finalUrl = windowUrl + "?" + postParam;
        Logger.info("milink request:(>>>>>" + finalUrl + ")\n" + sb.toString());

        QHttpRequest request = QHttpRequest.create(finalUrl, QHttpRequest.RequestMethod.GET, null, null);
        request.disableCookies();

        // 请求数据
        QHttpResponse result;
        // 处理异常
        try {
            // An exception here is printed and then treated the same as a null response.
            result = HttpUtils.execute(context, request);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        if (result == null) {
            // 网络请求出错
            return null;
        }

        ActivityWindowInfo data = null;
        try {
            // The body is decoded with the platform default charset. Text that is not a JSON
            // object throws and ends in null below.
            JSONObject result_obj = new JSONObject(new String(result.getBody()));
            Logger.debug("milink response :(" + result_obj.toString());

            int code = result_obj.optInt("code");
            // Reporting runs only when the patch hook does not claim it. A missing code reads as
            // 0, so it counts as a failed request and a fallback is reported.
            if (!PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 868,
                    new Class[]{int.class}, void.class).isSupported) {
                boolean status = (code == 200);
                AnalyticsUtils.reportRequest("dialogize", "request_back", status, String.valueOf(code));
                if (!status)
                    AnalyticsUtils.reportFallback();
            }

            if (code == 200) {
                JSONArray jsonArray = result_obj.optJSONArray("data");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        // Only the first element is mapped; any further entries are ignored.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        Gson gson = new Gson();
                        data = gson.fromJson(jsonObject.toString(), ActivityWindowInfo.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            data = null;
        }
        return data;
    }

}
