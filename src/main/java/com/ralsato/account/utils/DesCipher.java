/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding. It uses the static key
 * and IV fields and converts ciphertext to and from hex through HexUtils. Each call builds its
 * cipher afresh from those fields, so changing DES_KEY or DES_IV affects later calls. Text
 * encrypted under one key and IV pair decrypts only with the same pair.
 */
package com.ralsato.account.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    /**
     * DESKeySpec reads the first 8 UTF-8 bytes of this value and throws if there are fewer.
     */
    public static String DES_KEY = "<DES_KEY>";
    /**
     * DES in CBC mode needs an IV of exactly 8 bytes after UTF-8 encoding, otherwise init throws.
     */
    public static String DES_IV = "<DES_IV>";
    /*初始化向量参数，AES 为16 bytes. DES 为8 bytes.*/
    /**加密*/
    public static String encrypt(String data) throws Exception {
        // Null or empty input yields null instead of an encrypted empty string.
        if (data == null || data.length() == 0) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(DES_KEY.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(DES_IV.getBytes("UTF-8"));

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] encryptData = cipher.doFinal(data.getBytes("UTF-8"));
        // Output is uppercase hex with two characters per byte, the form decrypt expects back.
        return HexUtils.bytesToHex(encryptData).toUpperCase();
    }

    /** 解密 */
    public static String decrypt(String cryptData) throws Exception {

        if (cryptData == null || cryptData.length() == 0) {
            return null;
        }
        // Turns the hex text back into raw ciphertext bytes; a bad hex string or a wrong key makes
        // decryption throw.
        byte[] encryptData = HexUtils.decodeHex(cryptData);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(DES_KEY.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(DES_IV.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] decryptData = cipher.doFinal(encryptData);
        return new String(decryptData);
    }


}
