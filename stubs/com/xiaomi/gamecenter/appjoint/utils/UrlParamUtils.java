// Stand-in for com.xiaomi.gamecenter.appjoint.utils.UrlParamUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: builds a URL-encoded query string.
package com.xiaomi.gamecenter.appjoint.utils;

import android.net.Uri;

import java.util.Map;

public class UrlParamUtils {
    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
            }
        }
        return sb.toString();
    }
}
