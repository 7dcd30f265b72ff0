/*
 * Accepts three tracking actions, sendHit, sendHitBegin and sendHitEnd, each of which reads a
 * "name" from the JSON parameter, logs it at debug level with the action as prefix, and reports
 * success. Other actions return false.
 */
package app.feedback.internal;

import android.text.TextUtils;

import org.json.JSONObject;

public class TrackPlugin extends HybridPlugin {
    @Override
    public boolean execute(String action, String param, PluginCallback callback) {
        if (TextUtils.equals("sendHit", action)) {
            // Each recognised action returns true even when its handler fails.
            this.sendHit(callback, param);
            return true;
        }
        if (TextUtils.equals("sendHitBegin", action)) {
            this.sendHitBegin(callback, param);
            return true;
        }
        if (TextUtils.equals("sendHitEnd", action)) {
            this.sendHitEnd(callback, param);
            return true;
        }
        return false;
    }

    public final void sendHit(PluginCallback callback, String param) {
        try {
            JSONObject json = new JSONObject(param);
            // A missing name makes get throw and a non-string name fails the cast; either way the
            // stack trace is printed and the callback is never called, neither for success nor for
            // error.
            String name = (String)json.get("name");
            AliLog.logDebug("WXTrack", "sendHit:" + name);
            // A null callback is allowed and simply gets no notice.
            if (callback != null) {
                callback.onSuccess();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendHitBegin(PluginCallback callback, String param) {
        try {
            JSONObject json = new JSONObject(param);
            String name = (String)json.get("name");
            AliLog.logDebug("WXTrack", "sendHitBegin:" + name);
            if (callback != null) {
                callback.onSuccess();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendHitEnd(PluginCallback callback, String param) {
        try {
            JSONObject json = new JSONObject(param);
            String name = (String)json.get("name");
            AliLog.logDebug("WXTrack", "sendHitEnd:" + name);
            if (callback != null) {
                callback.onSuccess();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
