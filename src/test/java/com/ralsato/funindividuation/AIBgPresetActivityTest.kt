package com.ralsato.funindividuation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.ProvidersRunner
import com.ralsato.longpictures.ScreenshotStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.ralsato.tapAt
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * AI background, opened as the result page opens it (the preset and the cutout's path): the page masks
 * the photo (the subject black, the rest white) and uploads it; the upload can't be made (its OSS app id
 * is the native CUtils.BBay(), null here), so initMask's catch sends it back, and it ends.
 */
@RunWith(ProvidersRunner::class)
@Config(application = BaseApp::class, instrumentedPackages = ["org.libpag"], shadows = [ShadowOsDup::class])
class AIBgPresetActivityTest {
    @Test
    fun photoIsMaskedThenTheFailedUploadLeavesThePage() {
        val activity = open()
        val end = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(activity.isFinishing)
        val mask = AIBgPresetActivity::class.java.getDeclaredField("maskBitmap").apply { isAccessible = true }.get(activity) as Bitmap
        assertEquals(Color.BLACK to Color.WHITE, mask.getPixel(20, 15) to mask.getPixel(2, 2))
    }

    /**
     * Batch save, tapped at its place, shows the header's Save on the screen and hides the bottom bar with its preset row
     * and buttons; Save, tapped at its place, takes the tap (the bottom bar comes back).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun batchSaveShowsTheHeaderSave() {
        val b = open().binding
        val bottom = listOf(b.clBottom, b.previewList, b.rebuildLayout, b.batchSaveLayout)
        tapAt(b.batchSaveLayout)
        // Selection mode hides the bottom bar with its controls.
        assertTrue(bottom.none { it.isShown })
        val at = IntArray(2).also { b.tvSave.getLocationOnScreen(it) }
        assertTrue(b.tvSave.isShown && b.tvSave.width > 0 && at[0] + b.tvSave.width <= b.root.width && at[1] >= 0)
        tapAt(b.tvSave)
        assertTrue(b.tvAdjustment.isShown && !b.tvSave.isShown && bottom.all { it.isShown })
    }

    private fun open(): AIBgPresetActivity {
        val app = ApplicationProvider.getApplicationContext<BaseApp>()
        val png = File(app.filesDir, "cutout.png")
        // A cut-out subject: a red block on a transparent ground.
        val cutout = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawRect(10f, 5f, 30f, 25f, Paint().apply { color = Color.RED }) }
        png.outputStream().use { cutout.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The file source opens a picture through its MediaStore entry.
        ScreenshotStore.files.clear()
        ScreenshotStore.files += png
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        val intent = Intent(app, AIBgPresetActivity::class.java).putExtra("path", png.path)
        return Robolectric.buildActivity(AIBgPresetActivity::class.java, intent).setup().get()
    }
}
