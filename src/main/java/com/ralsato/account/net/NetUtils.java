/*
 * Picks the API base URL from remote config, builds random codes and formats an int IPv4 address.
 */
package com.ralsato.account.net;

import android.text.TextUtils;

import com.ralsato.common_utils.RemoteConfigManager;

public class NetUtils {
    /**
     * getBaseUrl returns its own literal default and never reads this field.
     */
    public static String baseUrl = "https://api.vendor.example/";

    // Generates random codes until one contains at least two digits.
    public static String randomCode(boolean numberFlag, int length){
        // With numberFlag true every char is a digit, so any length of 2 or more passes on the
        // first try; a length below 2 never leaves the loop.
        String chars = numberFlag ? "1234567890" : "1234567890abcdefghijkmnpqrstuvwxyz";
        int l = chars.length();

        String result;
        while (true){
            result = "";
            int count = 0;
            for(int i = 0; i<length; i++){
                int m = (int)Math.floor(Math.random()*l);
                char c = chars.charAt(m);
                if('0' <= c && c <= '9'){
                    count+=1;
                }
                result += c;
            }
            if(count >= 2){
                break;
            }
        }
        return result;
    }

    public static String getBaseUrl() {
        if(RemoteConfigManager.remoteConfigBean != null &&
            !TextUtils.isEmpty(RemoteConfigManager.remoteConfigBean.getNetip())){
            return RemoteConfigManager.remoteConfigBean.getNetip();
        }
        return "https://api.vendor.example/";
    }

    /**
     * Low byte first: 0x0100A8C0 gives 192.168.0.1. The 0xFF mask removes the sign extension of
     * negative ints.
     */
    public static String ipToString(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }
}
