/*
 * Hashes text into a lowercase hex MD5 string, returning an empty string for null input.
 */
package com.ralsato.account.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The account requests send passwords as the lowercase hex MD5 of their UTF-8 bytes. */
public class BitmapFileLoader {
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking turns each byte into 0 to 255, so every byte gives exactly two digits,
                // e.g. -1 gives "ff", and any digest yields 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
