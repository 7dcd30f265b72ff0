package com.ralsato.shapecutout

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.ralsato.ContainerActivity
import com.ralsato.common_utils.source.ImageParcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Shape cutout: the container opens the shape page on a photo handed to it, and the page shows that photo. */
@RunWith(RobolectricTestRunner::class)
class ContainerShapeRouteTest {
    @Test
    fun shapePageShowsThePhoto() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val png = File(context.filesDir, "shape_in.png")
        png.outputStream().use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = Intent(context, ContainerActivity::class.java)
            .putExtra("TypeParameterName", "StartShapeCutout")
            .putExtra("ImageParcelable", ImageParcelable(path = png.absolutePath))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()

        var fragment: ShapeFragment? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ShapeFragment>().firstOrNull()
            if (fragment?.binding?.shapeView?.src != null) break
            Thread.sleep(20)
        }
        val src = fragment?.binding?.shapeView?.src
        assertNotNull(src)
        assertEquals(60 to 40, src!!.width to src.height)
        assertEquals(Color.RED, src.getPixel(30, 20))
    }
}
