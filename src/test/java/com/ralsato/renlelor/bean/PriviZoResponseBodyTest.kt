/*
 * Builds PNGs of known sizes, encodes them as base64, feeds them to PriviZoResponseBody and checks
 * that bitmapList gives back those sizes in order.
 */
package com.ralsato.renlelor.bean

import android.graphics.Bitmap
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

/** The generated images come back as base64, with or without a data:image prefix. */
@RunWith(RobolectricTestRunner::class)
class PriviZoResponseBodyTest {
    /**
     * A blank w-by-h PNG as one-line base64 (NO_WRAP), so its decoded size shows which input it
     * came from.
     */
    private fun png(w: Int, h: Int): String {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    @Test
    fun decodesPrefixedAndBareImages() {
        // The first image is prefixed and the second bare, with distinct sizes, so a dropped or
        // reordered image fails the check.
        val body = PriviZoResponseBody("ok", "200", listOf("data:image/png;base64," + png(3, 2), png(5, 4)))
        val bitmaps = body.bitmapList
        assertEquals(listOf(3 to 2, 5 to 4), bitmaps.map { it.width to it.height })
    }
}
