package com.ralsato.cutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.ContainerActivity
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.initializer.CutoutInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.shapecutout.ShapeFragment
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The shape cutout as the album opens it (ComponentNavigator.openShapeCutout): ContainerActivity shows
 * the shape page on the picture, and with a shape set the rendered picture keeps only the shape.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class ContainerShapeRouteTest {
    @Test
    fun shapeCutoutOpensTheShapePageOnThePicture() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(CutoutInitializer::class.java)
        val png = File(app.filesDir, "picture.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The file source opens a picture through its MediaStore entry.
        ScreenshotStore.files.clear()
        ScreenshotStore.files += png
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)

        ComponentNavigator.openShapeCutout(ImageParcelable(path = png.path), "test")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ShapeFragment>().single()
        val shapeView = fragment.binding!!.shapeView
        val end = System.currentTimeMillis() + 20_000
        while (shapeView.src == null) {
            assertTrue("timed out waiting for the picture", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        // A shape that is opaque in its left half only.
        val shape = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 100) for (y in 0 until 200) shape.setPixel(x, y, Color.WHITE)
        shapeView.setShape(shape)
        val out = shapeView.renderBitmap(false)
        assertEquals(Color.BLUE, out.getPixel(out.width / 4, out.height / 2))
        assertEquals(0, Color.alpha(out.getPixel(out.width * 3 / 4, out.height / 2)))
    }
}
