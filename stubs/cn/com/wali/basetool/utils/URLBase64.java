// Stand-in for cn.com.wali.basetool.utils.URLBase64, part of the Xiaomi wali base-tool library
// (vendor) that no registry serves: URL-safe Base64 (`a` is the library's name for encode).
package cn.com.wali.basetool.utils;

import android.util.Base64;

public class URLBase64 {
    public static String a(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
