// Stand-in for cn.com.wali.basetool.utils.AESEncryption, part of the Xiaomi wali base-tool library
// (vendor) that no registry serves: AES through javax.crypto; a bad key gives null.
package cn.com.wali.basetool.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption {
    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encrypt(byte[] data, byte[] key) { return run(Cipher.ENCRYPT_MODE, data, key); }
    public static byte[] encrypt(String data, byte[] key) { return encrypt(data.getBytes(StandardCharsets.UTF_8), key); }
    public static byte[] decrypt(byte[] data, byte[] key) { return run(Cipher.DECRYPT_MODE, data, key); }

    /** The library's short name for encrypt(String, byte[]). */
    public static byte[] b(String data, byte[] key) { return encrypt(data, key); }

    public static String encryptToString(byte[] data, String key) {
        byte[] out = encrypt(data, key.getBytes(StandardCharsets.UTF_8));
        return out == null ? null : BytesCodec.encode(out);
    }

    public static String decryptToString(String data, String key) {
        byte[] in = BytesCodec.decode(data);
        byte[] out = in == null ? null : decrypt(in, key.getBytes(StandardCharsets.UTF_8));
        return out == null ? null : new String(out, StandardCharsets.UTF_8);
    }
}
