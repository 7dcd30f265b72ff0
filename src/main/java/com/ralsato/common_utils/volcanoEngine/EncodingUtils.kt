/*
 * Provides the helpers used for request signing and image transfer: UTF-8 percent-encoding,
 * aspect-preserving Bitmap downscaling, Bitmap/Base64 JPEG conversion, lowercase hex output,
 * SHA-256 digests and HMAC-SHA256 key derivation. The hashing routines build on each other:
 * sha256Hex renders its digest through toHex, and deriveSigningKey chains four hmacSha256 calls,
 * with each output becoming the next key. The object keeps no mutable state, so its calls can be
 * made in any order.
 */
package com.ralsato.common_utils.volcanoEngine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost
import kotlin.text.Charsets

internal object EncodingUtils {

    private const val HEX_DIGITS = "0123456789abcdef"

    /**
     * Encodes the receiver as UTF-8 form-urlencoded text, so "x y" becomes "x+y" and "a=b" becomes
     * "a%3Db". Any exception from the encoder is rethrown unchanged.
     */
    fun String.urlEncode(): String {
        val temp: String
        temp = try {
            URLEncoder.encode(
                this,
                Charsets.UTF_8.name()
            )
        } catch (ex: Exception) {
            throw ex
        }
        return temp
    }

    /**
     * 压缩Bitmap到指定最大边长
     *
     * @receiver 压缩前的Bitmap
     * @param maxSize 最大边长
     * @return 压缩后的Bitmap
     */
    fun Bitmap.scaleBitmap(maxSize: Int): Bitmap {
        return scaleBitmapToBounds(
            width = maxSize,
            height = maxSize
        )
    }

    /**
     * 按比例压缩Bitmap到指定宽高范围
     *
     * @receiver 压缩前的Bitmap
     * @param width  最大宽度
     * @param height 最大高度
     * @return 压缩后的Bitmap
     */
    fun Bitmap.scaleBitmapToBounds(width: Int, height: Int): Bitmap {
        val bitmap = this
        // Bounds larger than the image are clamped to its own size, so the image is never
        // enlarged. For example, 2000x2000 on an 800x600 image leaves 800x600, and the receiver
        // itself is returned.
        val resizeWidth: Int = width.coerceAtMost(bitmap.width)
        val resizeHeight: Int = height.coerceAtMost(bitmap.height)
        if (resizeWidth != bitmap.width || resizeHeight != bitmap.height) {
            val widthFactor: Float =
                resizeWidth / bitmap.width.toFloat()
            val heightFactor: Float =
                resizeHeight / bitmap.height.toFloat()
            val resampleHeight: Int
            val resampleWidth: Int
            // The smaller factor is used so both sides fit. For 4000x3000 into 1000x1000, the
            // factors are 0.25 and 0.333, which gives width 1000 and height 3000*0.25 = 750,
            // keeping the aspect ratio.
            if (widthFactor <= heightFactor) {
                resampleHeight = (bitmap.height * widthFactor).roundToInt()
                resampleWidth = resizeWidth
            } else {
                resampleWidth = (bitmap.width * heightFactor).roundToInt()
                resampleHeight = resizeHeight
            }
            // Builds a new filtered bitmap and leaves the receiver unchanged.
            return Bitmap.createScaledBitmap(bitmap, resampleWidth, resampleHeight, true)
        }
        return bitmap
    }

    // bitmap to base64 string
    fun Bitmap.encodeBitmapToBase64(): String {
        val container = ByteArrayOutputStream()
        // The image is compressed to JPEG, so alpha is not kept. The return inside use still
        // closes the stream.
        container.use { it ->
            compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.flush()
            // Base64.DEFAULT wraps its output with line breaks, and decodeBase64ToBitmap decodes
            // that same flag.
            return Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
        }
    }

    //base64 string to bitmap
    fun String.decodeBase64ToBitmap(): Bitmap {
        // Asks BitmapFactory for a mutable bitmap so callers can draw on the result.
        val bytes: ByteArray = Base64.decode(this, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(
            bytes,
            0, bytes.size, BitmapFactory.Options().apply { inMutable = true }
        )
    }

    fun ByteArray.toHex(): String {
        val data = this
        val hexDigits: CharArray = HEX_DIGITS.toCharArray()
        val l = data.size
        // Each byte becomes two chars, high nibble first. Byte 0xAB (-85) gives "a" then "b", and
        // masking with 0xF0 before the shift drops the sign extension of negative bytes.
        val out = CharArray(l shl 1)
        var i = 0
        var j = 0
        while (i < l) {
            out[j++] = hexDigits[(0xF0 and data[i].toInt()) ushr 4]
            out[j++] = hexDigits[0x0F and data[i].toInt()]
            i++
        }
        return String(out)
    }


    @Throws(Exception::class)
    fun deriveSigningKey(
        secretKey: String,
        date: String,
        region: String,
        service: String
    ): ByteArray {
        // Each HMAC output keys the next step: secret, then date, then region, then service, then
        // the constant "request". The final key is therefore tied to one date, region and service.
        val kSecret: ByteArray = secretKey.toByteArray()
        val kDate = hmacSha256(key = kSecret, content = date)
        val kRegion = hmacSha256(key = kDate, content = region)
        val kService = hmacSha256(key = kRegion, content = service)
        return hmacSha256(key = kService, content = "request")
    }

    // sha256 digest to hex
    @Throws(Exception::class)
    fun sha256Hex(text: String?): String {
        val digest: MessageDigest = try {
            MessageDigest.getInstance("SHA-256")
        } catch (e: Exception) {
            throw Exception(
                "Unable to compute hash while signing request: " + e.message, e
            )
        }
        // A null text hashes zero bytes of input, which is how buildCanonicalQuery's null result
        // for an empty form is hashed.
        if (text != null) {
            digest.update(text.toByteArray())
        }
        val bytes = digest.digest()
        return bytes.toHex()
    }

    @Throws(Exception::class)
    fun hmacSha256(key: ByteArray?, content: String): ByteArray {
        val algorithm = "HmacSHA256"
        return try {
            val m = Mac.getInstance(algorithm)
            m.init(SecretKeySpec(key, algorithm))
            // Creates a new Mac on every call, so no instance is shared between callers. Any
            // failure, including SecretKeySpec rejecting a null key, is wrapped in an exception
            // with a signing message.
            m.doFinal(content.toByteArray())
        } catch (e: Exception) {
            throw Exception(
                "Unable to calculate a request signature: " + e.message, e
            )
        }
    }

}
