/*
 * Converts bitmaps to Base64 text and back. Encoding compresses at quality 100 into an in-memory
 * stream and can put a data URI header in front for JPEG or PNG. Decoding strips any such header
 * before handing the bytes to BitmapFactory.
 */
package image.base64

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

object Base64BitmapCodec {
    fun Bitmap.encodeToBase64(
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        withPrefix: Boolean = false,
    ) = ByteArrayOutputStream().use { outputStream ->
        //PNG Compression ignoring for lossless.
        compress(format, 100, outputStream)
        outputStream.flush()
        // NO_WRAP keeps the output on a single line, so it can be placed inside a data URI.
        Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP).run {
            if (withPrefix)
                (when (format) {
                    // Any other format throws when a prefix is requested.
                    Bitmap.CompressFormat.JPEG -> "data:image/jpeg;base64,"
                    Bitmap.CompressFormat.PNG -> "data:image/png;base64,"
                    else -> throw IllegalArgumentException()
                }) + this
            else
                this
        }
    }


    fun String.decodeFromBase64(
        withPrefix: Boolean = false,
    ): Bitmap {
        val decodedString: ByteArray = if (startsWith("data:image/"))
            // Keeps the part after the header's comma, so "data:image/png;base64,AAAA" decodes
            // "AAAA".
            Base64.decode(split(",".toRegex()).toTypedArray()[1], Base64.DEFAULT)
        else Base64.decode(this, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    }

}
