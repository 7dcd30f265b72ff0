/*
 * Tests SaveUtils.saveBitmapAsLocal and SaveHelper.BaseSaveCallback.convert, which write a bitmap
 * as a PNG into cacheDir/save. The saved file is decoded again to compare its name, pixels or
 * size, and a null bitmap is shown to write no file.
 */
package com.ralsato.common_ui.save.utils

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.ImageFileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

// The save step every editor ends with: the edited bitmap written as PNG into the output folder.
@RunWith(RobolectricTestRunner::class)
class SaveUtilsTest {
    /**
     * Computed again on each access, under the test application's cache directory.
     */
    private val dir: File
        get() = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "save")

    /**
     * A single red pixel on blue shows whether the pixels survive in place, not just the fill
     * colour.
     */
    private fun made() = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.BLUE)
        setPixel(1, 2, Color.RED)
    }

    @Test
    fun savesPngWhosePixelsMatch() {
        // The name "job" comes back as job.png; the boolean flags are passed exactly as the
        // callback test below passes them.
        val saved = SaveUtils.saveBitmapAsLocal(made(), dir, "job", true, true, true, false, false)!!
        assertEquals("job.png", saved.file!!.name)
        val decoded = BitmapFactory.decodeFile(saved.file!!.path)
        assertEquals(Color.RED, decoded.getPixel(1, 2))
        assertEquals(Color.BLUE, decoded.getPixel(5, 5))
    }

    @Test
    fun nullBitmapSavesNothing() {
        // Returns null, and the existence check confirms that no empty none.png was created.
        assertNull(SaveUtils.saveBitmapAsLocal(null, dir, "none", true, true, true, false, false))
        assertEquals(false, File(dir, "none.png").exists())
    }

    @Test
    fun scaledCallbackWritesTheRequestedSize() {
        val callback = object : SaveHelper.BaseSaveCallback(dir, "scaled", true, true, true, false) {
            // Returns null because this test calls convert directly with its own bitmap and never
            // awaits a result.
            override suspend fun awaitResult(): Bitmap? = null
            override fun onSuccess(result: ImageFileUtils.SavedImage?) {}
            override fun onError(e: Throwable?) {}
        }.apply { scaled = true; width = 4; height = 2 }
        val decoded = BitmapFactory.decodeFile(callback.convert(made())!!.file!!.path)
        assertEquals(4, decoded.width)
        assertEquals(2, decoded.height)
    }
}
