/*
 * Creates and checks expiring access tokens and converts bitmaps to and from Base64 JPEG text.
 * Token expiry is stored as epoch milliseconds. The encoder can prepend a data-URI header, and the
 * decoder either expects that header or adds one itself before splitting it off.
 */
package com.ralsato.common_utils.baidu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Date

fun AccessToken.Companion.newAccessToken(accessToken: String, seconds: Int): AccessToken {
    // Expiry is now plus the given lifetime in milliseconds, so 3600 seconds puts it one hour
    // ahead.
    return AccessToken(accessToken, Calendar.getInstance().apply { add(Calendar.SECOND, seconds) }.timeInMillis)
}

fun AccessToken.isAccessTokenValid(): Boolean {
    if(values.isBlank())
        return false

    // A token that expires within the next three minutes counts as invalid
    val processTime = Date()
    // A token expiring at 10:00:00 passes only before 09:57:00.
    val expirationTime = Date(expirationTime - 3 * 60 * 1000)
    return processTime.before(expirationTime)
}

fun encodeBitmapToBase64(bitmap: Bitmap, addPrefix: Boolean = false): String {
    var value: String? = null
    var stream: ByteArrayOutputStream? = null
    try {
        stream = ByteArrayOutputStream()
        // Output is always JPEG at full quality, whatever the source bitmap held.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.flush()
        stream.close()
        val b: ByteArray = stream.toByteArray()
        value = Base64.encodeToString(b, Base64.DEFAULT)
        if(addPrefix)
            value = "data:image/jpg;base64,$value"
        return value!!
    } finally {
        stream?.flush()
        stream?.close()
    }
}

fun decodeBase64ToBitmap(value: String, hasPrefix: Boolean = false): Bitmap {
    // The header guarantees a comma, so the payload lands at index 1. Prefixed input without a
    // comma throws an index error.
    val v = if(hasPrefix) value else "data:image/jpeg;base64,$value"
    val parts = v.split(",".toRegex()).toTypedArray()
    val decodedBytes = Base64.decode(parts[1], Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}
