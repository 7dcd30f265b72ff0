/*
 * Encrypts text with an RSA public key given as Base64 X.509 bytes, using PKCS#1 v1.5 padding, and
 * returns Base64 text. encrypt passes short input straight to encryptShort and splits longer input
 * into slices that each go through encryptBlock.
 */
package com.ralsato.common_utils.access;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.jetbrains.annotations.NotNull;

public class RsaEncryptor {

    public final static String KEY_ALGORITHM = "RSA";
    public final static String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public final static int KEY_SIZE = 1024;
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each 128-byte block of a 1024-bit key, leaving 117
     * bytes of plaintext per block.
     */
    public final static int MAX_BLOCK_SIZE = KEY_SIZE / 8 - 11;

    public final static byte[] PART_SEPARATOR = "#PART#".getBytes();

    public static String publicKeyBase64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCblVmnev6bID5A9PgvPpgaH7aYCoroVm8ejy8oClnUprPtLLbfQ/LJV7jjFIqac2yxYgOOX10J+cDeU3GMMggoXs1wABBAX07E7vM4TMmMPLurckrmXn/H02Hi0loU5S6UQYyFm1TCHIlWrNBgpRHh4AO8xJl5pn03BZ9xbqJZRwIDAQAB";


    public static String encryptShort(@NotNull String plainText, String publicKey) throws Exception {
        // Flag 0 is Base64.DEFAULT, so the encoded output carries line breaks; text becomes bytes
        // in the platform default charset.
        byte[] publicKeyBytes = Base64.decode(publicKey.getBytes(), 0);
        byte[] source = plainText.getBytes();
        byte[] encrypted = encryptBlock(source, publicKeyBytes);
        return Base64.encodeToString(encrypted, 0);
    }

    /**
     * The key is parsed again on every call; mode 1 is Cipher.ENCRYPT_MODE, data must fit in
     * MAX_BLOCK_SIZE bytes, and each result is as long as the key's modulus.
     */
    public static byte[] encryptBlock(@NotNull byte[] data, byte[] publicKeyBytes) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(1, key);
        return cipher.doFinal(data);
    }

    // Encrypts in blocks of MAX_BLOCK_SIZE bytes, joining the encrypted blocks with PART_SEPARATOR.
    public static String encrypt(@NotNull String plainText, String publicKey) throws Exception {
        byte[] sourceRaw = plainText.getBytes();
        int total = sourceRaw.length;
        // Input of up to 117 bytes, an empty string included, becomes a single block with no
        // separator.
        if (total <= MAX_BLOCK_SIZE) {
            return encryptShort(plainText, publicKey);
        }
        byte[] publicKeyBytes = Base64.decode(publicKey.getBytes(), 0);
        List<Byte> encryptedList = new ArrayList<>(1024 * 2);
        int count = 0;
        byte[] slice = new byte[MAX_BLOCK_SIZE];
        int sliceIndex = 0;
        for (int i = 0; i < total; i++) {
            slice[sliceIndex++] = sourceRaw[i];
            if (sliceIndex == MAX_BLOCK_SIZE || i == (total - 1)) {
                count++;
                // The separator goes before every block but the first.
                if (count != 1) {
                    for (Byte b : PART_SEPARATOR) {
                        encryptedList.add(b);
                    }
                }
                byte[] encryptedSlice = encryptBlock(slice, publicKeyBytes);
                for (Byte b : encryptedSlice) {
                    encryptedList.add(b);
                }
                if (i != (total - 1)) {
                    // The next slice is sized to the bytes left so the last block has no trailing
                    // zero bytes; 250 bytes give slices of 117, 117 and 16, encrypted to three
                    // 128-byte blocks joined into 396 bytes before Base64.
                    slice = new byte[Math.min(MAX_BLOCK_SIZE, total - i - 1)];
                }
                sliceIndex = 0;
            }
        }
        byte[] encryptedRaw = new byte[encryptedList.size()];
        int rawIndex = 0;
        for (Byte b : encryptedList) {
            encryptedRaw[rawIndex++] = b;
        }
        return Base64.encodeToString(encryptedRaw, 0);
    }

}
