/*
 * Turns an AccessKey into a one-line signature by building a JSON payload from its secret and the
 * current time, then encrypting it with RsaEncryptor.
 */
package com.ralsato.common_utils.access

import org.json.JSONObject

/**
 * 生成加密后的签名
 */
fun AccessKey.encryptAccessKey(): String {
    // The key text is the third piece after splitting on five dashes. The decrypted string needs
    // at least two such runs, or the index throws.
    val encryptedData = RsaEncryptor.encrypt(
        buildAccessPayload(),
        AccessCipher.decryptDefault("RkNCTkYtMDMWL1AgCnA/KCdLJSo6RkJYWXJsej0WdRYsJVspLDAaKCY9PVI0IRpwMjAxKi9bJCYuMTcdCDE7HVU7Ej0tGiRaWhk4FXQqBAE4YjgrLDoZXS5cF0x5VSsbWydhGC4XLQwfMyUtMToxTigmMxk+NSYBVyMLOV5FTXQbQUApADYMAClYAzY5XwwCDxklARtYMQcNGgUXAFhifyAxM0BbbGsCUQMvOiNIGRgFWzYqIyYTHSUIJScrCRQiCAIGJQZFQm5jCiAsG1cFKw4BAjU2FQEZEGgnEwERWi5uYT9eGgdYOUJrfj4jCh4JIFIqCDg2HiA1TVI4XkxJRkMqLS9PJSEdLTkzf3k2OElGQ0JO")
            .split("-----")[2]
    )
    //去掉换行符
    return encryptedData.replace("\n", "").replace("\r", "")
}


/**
 * 构建加密数据载荷
 */
fun AccessKey.buildAccessPayload(): String {
    return JSONObject().apply {
        put("appKey", accessKeySecret)
        // Milliseconds as a string, so payloads from separate calls usually differ.
        put("timestamp", System.currentTimeMillis().toString())
    }.toString()
}
