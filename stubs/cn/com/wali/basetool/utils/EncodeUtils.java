// Stand-in for cn.com.wali.basetool.utils.EncodeUtils, part of the Xiaomi wali base-tool library
// (vendor) that no registry serves: Base64 text for bytes.
package cn.com.wali.basetool.utils;

public class EncodeUtils {
    public static String encode(byte[] data) { return BytesCodec.encode(data); }
}
