package com.ralsato.photoedit.controller.watermark.bean

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * A watermark's background: basic ones come from the style table, fill ones have none, image
 * ones decode their file at a power-of-two sample size (and none without a path).
 */
@RunWith(RobolectricTestRunner::class)
class WatermarkBeanTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun backgroundByType() {
        assertNotNull(WatermarkBean(WatermarkBean.TYPE_BASIC, 3).getBackground(context))
        assertNull(WatermarkBean(WatermarkBean.TYPE_FILL, 3).getBackground(context))
        assertNull(WatermarkBean(WatermarkBean.TYPE_IMAGE, 0, "").getBackground(context))

        val file = File(context.filesDir, "mark.png")
        Bitmap.createBitmap(2048, 1100, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val image = WatermarkBean(WatermarkBean.TYPE_IMAGE, 0, file.path).getBackground(context)
        // 2048 x 1100 against 512: halves stay >= 512 for sample 2 only, so 1024 x 550.
        assertEquals(1024, (image as BitmapDrawable).bitmap.width)
        // Text layouts outside the table get the default pair at 20 sp.
        assertEquals(listOf(20f, 20f), WatermarkBean(0, 99).getTextInfo().map { it.fontSize })
    }
}
