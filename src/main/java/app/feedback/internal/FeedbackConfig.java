/*
 * Process-wide static settings for the feedback screen, set and read through plain accessors with
 * no checks or locking. The environment field picks which of three base URLs setBaseUrl writes and
 * getBaseUrl and buildRequestUrl read, so a URL set under one environment leaves the other two
 * untouched. buildRequestUrl joins that base with a query built from ContextParams and the app
 * key.
 */
package app.feedback.internal;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class FeedbackConfig {
    public static String appKey;
    public static Context appContext;
    public static String appSecret;
    public static String appVersion;
    public static String cacheDir;
    public static String contactUrl;
    public static String deviceId;
    public static String feedbackTitle;
    public static float fontScale;
    public static int maxLogSize;
    public static int retryCount;
    public static String userAgent;
    // 2 and 3 select the plain-HTTP endpoints, any other value the HTTPS one
    public static int environment;
    public static boolean logEnabled = true;
    /**
     * The plain-HTTP and test endpoints start out with the same value, and they differ only once
     * setBaseUrl changes one of them under environment 2 or 3.
     */
    public static String httpsBaseUrl = "https://feedback-api.aliyuncs.com";
    public static String httpBaseUrl = "http://feedback-api.aliyuncs.com";
    public static String httpTestBaseUrl = "http://feedback-api.aliyuncs.com";

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static String getContactUrl() {
        return contactUrl;
    }

    public static void setContactUrl(String url) {
        contactUrl = url;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    /**
     * The argument is stored as the secret, whatever its parameter is called.
     */
    public static void setAppSecret(String appKey2) {
        appSecret = appKey2;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    // Does not store the value.
    public static void setDeviceId(String deviceId2) {
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static void setCacheDir(String path) {
        cacheDir = path;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static String getFeedbackTitle() {
        return feedbackTitle;
    }

    public static void setFeedbackTitle(String title) {
        feedbackTitle = title;
    }

    public static int getEnvironment() {
        return environment;
    }

    public static void setRetryCount(int retryCount2) {
        retryCount = retryCount2;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Writes only the slot that the current environment reads, so environment must already hold
     * its final value; with environment 3 it replaces httpTestBaseUrl, and with 0 or 1 it replaces
     * httpsBaseUrl.
     */
    public static void setBaseUrl(String url) {
        switch (environment) {
            case 2:
                httpBaseUrl = url;
                return;
            case 3:
                httpTestBaseUrl = url;
                return;
            default:
                httpsBaseUrl = url;
                return;
        }
    }

    public static String getBaseUrl() {
        // Case 1 returns the same HTTPS URL as the default branch, so 0, 1 and any unlisted value
        // all resolve to httpsBaseUrl.
        switch (environment) {
            case 1:
                return httpsBaseUrl;
            case 2:
                return httpBaseUrl;
            case 3:
                return httpTestBaseUrl;
            default:
                return httpsBaseUrl;
        }
    }

    public static String buildRequestUrl() {
        String baseUrl;
        // Picks the base the same way getBaseUrl does, then adds a question mark and the query;
        // for example, environment 2 with query "a=1&appkey=K" gives httpBaseUrl followed by
        // "?a=1&appkey=K".
        switch (environment) {
            case 2:
                baseUrl = httpBaseUrl;
                break;
            case 3:
                baseUrl = httpTestBaseUrl;
                break;
            default:
                baseUrl = httpsBaseUrl;
                break;
        }
        return baseUrl + "?" + buildQueryParams();
    }

    /**
     * Each pair is written as key=value followed by &, with values URL-encoded as UTF-8 and keys
     * left unchanged, in the map's iteration order; for example, {lang: "zh CN"} with app key K
     * gives "lang=zh+CN&appkey=K".
     */
    public static String buildQueryParams() {
        StringBuilder sb = new StringBuilder();
        try {
            Map<String, String> params = ContextParams.getParams(getAppContext());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode((String) entry.getValue(), "UTF-8")).append("&");
            }
            // The app key goes last and unencoded, so it is present even for an empty map, which
            // yields just "appkey=K".
            sb.append("appkey=").append(getAppKey());
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static float getFontScale() {
        return fontScale;
    }

    public static void setFontScale(float scale) {
        fontScale = scale;
    }

    public static int getMaxLogSize() {
        return maxLogSize;
    }

    public static void setMaxLogSize(int maxLogSize2) {
        maxLogSize = maxLogSize2;
    }
}
