/*
 * Lets Retrofit return a decoded Bitmap as a response type. The factory offers its converter only
 * when the declared type is exactly Bitmap. The converter decodes image bodies and turns any other
 * body into an error carrying the body text.
 */
package app.network2

import android.accounts.NetworkErrorException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type

class BitmapConverterFactory() : Converter.Factory() {

    companion object {
        @JvmStatic
        fun create(): BitmapConverterFactory {
            return BitmapConverterFactory()
        }

    }

    class BitmapBodyConverter() : Converter<ResponseBody, Bitmap> {

        @Throws(IOException::class)
        override fun convert(value: ResponseBody): Bitmap? {
            // A missing content type, or one whose main type is not image, goes to the error
            // branch.
            if (value.contentType()?.type?.contains("image") == true) {
                val byteArray = value.bytes()
                val option = BitmapFactory.Options().apply {
                    // Mutable output can be drawn into later, and forcing hasAlpha below keeps
                    // alpha values written later instead of treating the bitmap as opaque.
                    inMutable = true
                    inPremultiplied = true
                }
                val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, option)
                if (bitmap != null && !bitmap.hasAlpha()) {
                    bitmap.setHasAlpha(true)
                }
                // Bytes that cannot be decoded give a null bitmap, which is returned as is.
                return bitmap
            } else {
                throw NetworkErrorException(value.string())
            }
        }

    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // The comparison is by exact class, so any other type falls through to later converter
        // factories.
        if (type == Bitmap::class.java) {
            return BitmapBodyConverter()
        }
        return null//return null means the function not support the param of the type
    }

}
