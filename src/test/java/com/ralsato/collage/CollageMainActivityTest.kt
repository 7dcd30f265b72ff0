package com.ralsato.collage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Collage job: two made pictures opened in the collage editor fill a two-piece layout.
 */
@RunWith(RobolectricTestRunner::class)
class CollageMainActivityTest {
    private fun png(name: String, color: Int): Uri {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        return Uri.fromFile(file)
    }

    @Test
    fun twoPicturesFillTwoPieces() {
        val app = RuntimeEnvironment.getApplication()
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        com.tencent.mmkv.MMKV.initialize(app)
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), CollageMainActivity::class.java)
            .putExtra("fromString", "test").putExtra("themeId", 0) // the first layout, as CollageEnterActivity passes it
            .putExtra("selectedImgList", arrayListOf(png("a.png", Color.RED), png("b.png", Color.BLUE)))
        val activity = Robolectric.buildActivity(CollageMainActivity::class.java, intent).setup().get()
        activity.binding.collageBodyView.measure(800, 800)
        activity.binding.collageBodyView.layout(0, 0, 800, 800)
        ShadowLooper.idleMainLooper()
        assertEquals(2, activity.binding.collageBodyView.puzzleLayout.areaCount)
    }
}
