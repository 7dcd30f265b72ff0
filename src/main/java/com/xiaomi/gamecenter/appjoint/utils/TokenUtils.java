/*
 * Keeps the logged-in token in a static field and in a file handled by TokenManager. saveToken
 * copies three values from the protocol token and the open id into two places: a JSON string for
 * TokenManager.save2File and a new cached ServiceToken. getToken returns only that cached copy, so
 * after the process restarts it gives null until saveToken runs again. clearToken empties both the
 * cache and the file.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.hy.dj.model.ServiceToken;
import com.xiaomi.hy.dj.model.TokenManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆后token保存,读取和删除
 */
public class TokenUtils {

    /**
     * Only saveToken and clearToken set this, and getToken reads nothing else.
     */
    private static ServiceToken cachedToken;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The cache is emptied first, so getToken gives null from this point on, whatever deleteToken
     * does.
     */
    public static void clearToken(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1506, new Class[]{Context.class}, Void.TYPE).isSupported) {
            cachedToken = null;
            TokenManager.getInstance().deleteToken(context);
        }
    }

    /**
     * The body never reads context. It returns null whenever no token has been saved since
     * start-up or since the last clearToken.
     */
    public static ServiceToken getToken(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, (byte) 1}, null, changeQuickRedirect, true, 1507, new Class[]{Context.class, Boolean.TYPE}, ServiceToken.class);
        if (proxy.isSupported) {
            return (ServiceToken) proxy.result;
        }
        if (cachedToken != null) {
            return cachedToken;
        }
        return null;
    }

    public static boolean saveToken(Context context, com.xiaomi.gamecenter.appjoint.protocol.ServiceToken serviceToken, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, serviceToken, str}, null, changeQuickRedirect, true, 1505, new Class[]{Context.class, com.xiaomi.gamecenter.appjoint.protocol.ServiceToken.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (serviceToken == null) {
            return false;
        } else {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("uid", serviceToken.getSecurity());
                jSONObject.put("session", serviceToken.getUserId());
                jSONObject.put("openId", str);
                // cachedToken is replaced before save2File runs, so getToken returns the new
                // values even when the file write returns false.
                cachedToken = new ServiceToken();
                cachedToken.setUid(serviceToken.getSecurity());
                cachedToken.setSession(serviceToken.getUserId());
                cachedToken.setOpenId(str);
                return TokenManager.getInstance().save2File(context, jSONObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
