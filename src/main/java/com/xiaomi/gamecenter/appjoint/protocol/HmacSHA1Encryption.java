package com.xiaomi.gamecenter.appjoint.protocol;

import cn.com.wali.basetool.utils.EncodeUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A class that provides the ability to encrpyt String to different way.
 */
public final class HmacSHA1Encryption {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Encryptie data to HmacSHA1 way with key as secret key.
     *
     * @param data the data to be encrypted.
     * @param key  the secret key.
     * @return HmacSHA1 encrypted data.
     * @throws Exception Any Exception
     */
    public static String hmacSha1HexOfString(String data, String key) throws Exception {
        // This is a static method, so the patch proxy gets a null target and the static flag. A
        // patch result, when supported, replaces the whole computation.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, null,
                changeQuickRedirect, true, 862,
                new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        // Key and data are both encoded as UTF-8, so the digest does not depend on the platform's
        // default charset. A null key or null data throws NullPointerException.
        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

        // get an hmac_sha1 Mac instance and initialize with the signing key
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);

        // compute the hmac on input data bytes
        byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));

        // HMAC-SHA1 yields 20 bytes, so the result is always 40 lowercase hex characters.
        return toHexString(rawHmac).toString();
    }

    /**
     * Encryptie data to HmacSHA1 way with key as secret key and encodes the result.
     *
     * @param data the data to be encrypted.
     * @param key  the secret key.
     * @return encoded data, or null on failure.
     */
    public static String hmacSha1Encoded(byte[] data, String key) {
        // Unlike the hex variants, this one never throws. Any failure, including a null key or
        // null data, returns null, so callers must check for null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, null,
                changeQuickRedirect, true, 864,
                new Class[]{byte[].class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

            // get an hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(data);
            // The output format is whatever EncodeUtils.encode produces, not hex, so it is not
            // interchangeable with hmacSha1Hex for the same input.
            return EncodeUtils.encode(rawHmac);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encryptie data to HmacSHA1 way with key as secret key.
     *
     * @param data the data to be encrypted.
     * @param key  the secret key.
     * @return HmacSHA1 encrypted data.
     * @throws Exception Any Exception
     */
    public static String hmacSha1Hex(byte[] data, String key) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, null,
                changeQuickRedirect, true, 863,
                new Class[]{byte[].class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

        // get an hmac_sha1 Mac instance and initialize with the signing key
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);

        // compute the hmac on input data bytes
        byte[] rawHmac = mac.doFinal(data);

        return toHexString(rawHmac).toString();
    }

    /**
     * Each byte becomes exactly two lowercase hex digits. For example, 10 becomes "0a", and -1
     * becomes "ff" because Formatter treats a negative Byte as unsigned. Null input gives null.
     */
    private static StringBuilder toHexString(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null,
                changeQuickRedirect, true, 865, new Class[]{byte[].class}, StringBuilder.class);
        if (proxy.isSupported) return (StringBuilder) proxy.result;

        if (bytes == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb;
        }
    }
}
