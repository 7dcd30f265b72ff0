package com.ralsato.funindividuation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.ProvidersRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * AI background, opened as the result page opens it (the preset and the cutout's path): the page masks
 * the photo and uploads it; when the upload can't be made, initMask's catch sends it back, and it ends.
 */
@RunWith(ProvidersRunner::class)
@Config(application = BaseApp::class, instrumentedPackages = ["org.libpag"])
class AIBgPresetActivityTest {
    @Test
    fun failedUploadLeavesThePage() {
        val app = ApplicationProvider.getApplicationContext<BaseApp>()
        val png = File(app.filesDir, "cutout.png")
        val cutout = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        png.outputStream().use { cutout.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, AIBgPresetActivity::class.java).putExtra("path", png.path)
        val activity = Robolectric.buildActivity(AIBgPresetActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(activity.isFinishing)
    }
}
