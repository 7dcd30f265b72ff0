/*
 * Holds a response's message, code and base64 image strings, decodable into bitmaps.
 */
package com.ralsato.renlelor.bean

import android.graphics.Bitmap
import androidx.annotation.Keep
import renlelor.bitmap.BitmapUtils2

@Keep
data class PriviZoResponseBody(
    val message: String,
    val code: String,
    val imgs: List<String>
){

    /**
     * Decodes every string again on each read, keeping imgs order.
     */
    val bitmapList : List<Bitmap>
        get() = arrayListOf<Bitmap>().apply {
            for (imgBase:String in imgs){
                add(BitmapUtils2.fromBase64(imgBase))
            }
        }
}
