// Stand-in for cn.com.wali.basetool.utils.BytesCodec, part of the Xiaomi wali base-tool library
// (vendor) that no registry serves: Base64 text for bytes.
package cn.com.wali.basetool.utils;

import android.util.Base64;

public class BytesCodec {
    public static String encode(byte[] data) { return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP); }

    public static byte[] decode(String text) {
        try {
            return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
