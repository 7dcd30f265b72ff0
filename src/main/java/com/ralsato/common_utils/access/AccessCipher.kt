/*
 * Wraps one shared StringCipher for encrypting, decrypting and verifying strings, either with a
 * single built-in key or with a key the caller supplies. Each method forwards to the cipher
 * unchanged.
 */
package com.ralsato.common_utils.access

import crypto.StringCipher

object AccessCipher {
    /**
     * JvmField exposes the cipher to Java as a plain static field with no getter.
     */
    @JvmField
    val cipher = StringCipher()

    /**
     * 默认密钥解密
     */
    fun decryptDefault(value: String): String {
        // All three default methods pass the same literal, so text from encryptDefault only
        // round-trips through decryptDefault and verifyDefault.
        return cipher.decrypt(value, "YOUR_CIPHER_KEY")
    }
    
    /**
     * 自定义密钥解密
     */
    fun decrypt2(value: String, key: String): String {
        return cipher.decrypt(value, key)
    }
    
    /**
     * 默认密钥加密
     */
    fun encryptDefault(value: String): String {
        return cipher.encrypt(value, "YOUR_CIPHER_KEY")
    }
    
    /**
     * 自定义密钥加密
     */
    fun encrypt2(value: String, key: String): String {
        return cipher.encrypt(value, key)
    }
    
    /**
     * 验证默认密钥
     */
    fun verifyDefault(value: String): Boolean {
        return cipher.verify(value, "YOUR_CIPHER_KEY")
    }
    
    /**
     * 验证自定义密钥
     */
    fun verify(value: String, key: String): Boolean {
        return cipher.verify(value, key)
    }
}
