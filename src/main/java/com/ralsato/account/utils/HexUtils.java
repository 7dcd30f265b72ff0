/*
 * Each byte becomes two hex digits, high nibble first, so any text that decodes back to bytes must
 * have an even length.
 */
package com.ralsato.account.utils;

/**
 * Hex text for DesCipher: bytesToHex writes two lower-case digits per byte, decodeHex reads them
 * back in either case.
 */
public class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps a negative byte's sign bits, and & 0xf drops them: the byte -1
            // (0xff) gives index 15 twice, written "ff".
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static byte[] decodeHex(String hex) {
        if (hex.length() % 2 != 0) throw new IllegalArgumentException("odd hex length");
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns -1 for any character that is not a hex digit, which the next
            // check rejects.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("not hex: " + hex);
            // For "A0", hi is 10 and lo is 0, so the value is 160; the cast to byte stores it as
            // -96.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
