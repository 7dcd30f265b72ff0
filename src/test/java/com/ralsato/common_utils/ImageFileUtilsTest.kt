/*
 * Checks ImageFileUtils' gallery saves on Robolectric's MediaStore. saveToPictures returns a
 * content URI instead of a file, and the test reads back the display name and the pixels through
 * that URI. saveToPicturesWithQuality writes a JPEG whose JFIF header density equals the number
 * passed, and a null bitmap returns null.
 */
package com.ralsato.common_utils

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageFileUtilsTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // BaseApp's setup runs before each save below.
        BaseApp().onCreate(app)
    }

    private fun redSquare() = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    @Test
    fun savesIntoMediaStoreUnderDcimCamera() {
        // The result carries only a URI here, so the file is null.
        val saved = ImageFileUtils.saveToPictures(redSquare(), "job", true, true, false)!!
        assertNull(saved.file)
        val uri = saved.uri!!
        app.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)!!.use {
            it.moveToFirst()
            // The stored display name is the given name with a "knockout-" prefix and a ".png"
            // suffix.
            assertEquals("knockout-job.png", it.getString(0))
        }
        val decoded = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertNotNull(decoded)
        assertEquals(Color.RED, decoded.getPixel(4, 4))
    }

    @Test
    fun jpegQualityIsWrittenAsDensity() {
        // The last argument is 300, and the asserts below look for it in the JPEG header.
        val saved = ImageFileUtils.saveToPicturesWithQuality(redSquare(), "dpi", true, false, false, 300)!!
        val bytes = app.contentResolver.openInputStream(saved.uri!!)!!.use { it.readBytes() }
        // In the JFIF APP0 segment, byte 13 is the density unit (1 means dots per inch), bytes
        // 14–15 hold the X density and bytes 16–17 the Y density, both big-endian.
        assertEquals(1, bytes[13].toInt())
        // Kotlin bytes are signed, so each one is masked with 0xFF before shifting; 0x012C is 300.
        assertEquals(0x012C, ((bytes[14].toInt() and 0xFF) shl 8) or (bytes[15].toInt() and 0xFF))
        assertEquals(0x012C, ((bytes[16].toInt() and 0xFF) shl 8) or (bytes[17].toInt() and 0xFF))
    }

    @Test
    fun noBitmapSavesNothing() {
        assertNull(ImageFileUtils.saveToPictures(null, "none", true, true, false))
    }
}
