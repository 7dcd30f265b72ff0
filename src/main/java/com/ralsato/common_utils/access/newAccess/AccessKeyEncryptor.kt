/*
 * Sends an AccessKey's secret and the current time as JSON, RSA-encrypts it with a key decrypted
 * from a built-in string, and returns the ciphertext on one line.
 */
package com.ralsato.common_utils.access.newAccess

import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.RsaEncryptor
import org.json.JSONObject

fun AccessKey.encryptAccessKey(): String {
    val payload = buildAccessPayload()
    // The decrypted text is split on five dashes and only the third piece is used as the key.
    val publicKey = AccessCipher.decryptDefault("RkNCTkYtMDMWL1AgCnA/KCdLJSo6RkJYWXJsej0WdRYsJVspLDAaKCY9PVI0IRpwMjAxKi9bJCYuMTcdCDE7HVU7Ej0tGiRaWhk4FXQqBAE4YjgrLDoZXS5cF0x5VSsbWydhGC4XLQwfMyUtMToxTigmMxk+NSYBVyMLOV5FTXQbQUApADYMAClYAzY5XwwCDxklARtYMQcNGgUXAFhifyAxM0BbbGsCUQMvOiNIGRgFWzYqIyYTHSUIJScrCRQiCAIGJQZFQm5jCiAsG1cFKw4BAjU2FQEZEGgnEwERWi5uYT9eGgdYOUJrfj4jCh4JIFIqCDg2HiA1TVI4XkxJRkMqLS9PJSEdLTkzf3k2OElGQ0JO").split("-----")[2]
    val encryptedPayload = RsaEncryptor.encrypt(payload, publicKey)
    return encryptedPayload.replace("\n", "").replace("\r", "")
}

fun AccessKey.buildAccessPayload(): String {
    return JSONObject().apply {
        put("appKey", accessKeySecret)
        // The millisecond timestamp makes each payload differ between calls.
        put("timestamp", System.currentTimeMillis().toString())
    }.toString()
}
