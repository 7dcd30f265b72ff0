/*
 * Drives the photo editor's watermark tool end to end under Robolectric and checks both the live
 * preview and the saved bitmap. Each test writes a flat-coloured PNG, lists it in the static
 * ScreenshotStore.files, opens the editor through the navigator and hands the file in from the
 * album activity that the editor starts. The test then empties and types the template's text
 * fields and counts white pixels in the middle of the watermark window as the view draws it. It
 * confirms the edit, renders the result and finds where non-ground pixels lie. start() must run
 * first, since it resets static state and brings up the components the editor needs.
 */
package com.ralsato.photoedit

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.provider.MediaStore
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.initializer.GraftInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.photoedit.controller.BasePhotoController
import com.ralsato.photoedit.controller.PhotoWatermarkController
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The photo editor's watermark tool (the home card's call, with only the watermark).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class PhotoWatermarkTest {
    /**
     * A getter, so each use fetches the application context anew instead of holding one from
     * construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Any saved pixel that differs from this colour is counted as part of the watermark.
     */
    private val ground = Color.rgb(40, 90, 160)

    /**
     * Writes a w by h picture of one colour into filesDir and adds it to ScreenshotStore.files so
     * the store lists it; returns the file.
     */
    private fun picture(name: String, w: Int, h: Int, color: Int) = File(app.filesDir, name).also { f ->
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            eraseColor(color)
            // PNG keeps every pixel exactly at the ground colour, which the equality test against
            // ground when scanning the saved picture relies on.
            f.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ScreenshotStore.files += f
    }

    /**
     * All three channels must exceed 200, so the ground rgb(40, 90, 160) never counts as white.
     */
    private fun white(p: Int) = Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200

    @Before
    fun start() {
        // The fast-click guard keeps its last time in a static field across tests, while the test clock starts again.
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        org.litepal.LitePal.initialize(app)
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        // ScreenshotStore.files is static, so a file listed by an earlier test would otherwise
        // remain.
        ScreenshotStore.files.clear()
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
    }

    /**
     * A picture picked in the album opens in the watermark tool with the first template's window on it; both its
     * fields emptied show the hint and leave the window without text; a typed text shows in the window and,
     * confirmed with the bottom bar, is saved over the middle of the picture.
     */
    @Test
    fun aTypedWatermarkIsSavedOverThePicture() {
        val file = picture("photo.png", 300, 200, ground)
        ComponentNavigator.openPhotoEditWatermark(true, "home")
        shadowOf(Looper.getMainLooper()).idle()
        // The intent the navigator started becomes the editing activity, and the editor's own
        // started intent becomes the album.
        val activity = Robolectric.buildActivity(PhotoEditingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        album.deliverImage(ImageBean(ImageType.SD, MediaFile().apply { absolutePath = file.path }))
        val photoView = activity.getBinding().glPhotoEditingView
        val tool = photoView.controller as PhotoWatermarkController
        waitFrames(activity, "the picture with its watermark window") {
            // Waits until the picture is decoded, the template's window exists and no controller
            // animation holds the lock.
            photoView.photoContent.srcBitmap != null && tool.windowGroup.isNotEmpty() && !BasePhotoController.animLocked
        }
        val panel = tool.toolView
        val edit = app.getString(com.ralsato.album.R.string.sticker_mine_edit)
        waitFrames(activity, "the panel") { hasText(panel, edit) }
        settle(activity)
        tapText(panel, edit)
        waitFrames(activity, "the text fields") { fieldCount(panel) == 2 }

        // White pixels in the middle half of the window as the editor draws it.
        val window = tool.windowGroup.first()
        fun textShown(): Int {
            val view = photoView.photoEditingView
            val frame = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(frame))
            // Takes the middle half in the window's own coordinates and maps it into view space; a
            // 200 by 80 window gives 50..150 by 20..60 before mapping.
            val middle = RectF(window.width / 4f, window.height / 4f, window.width * 3 / 4f, window.height * 3 / 4f).also { window.matrix.mapRect(it) }
            return (middle.left.toInt() until middle.right.toInt()).sumOf { x -> (middle.top.toInt() until middle.bottom.toInt()).count { y -> white(frame.getPixel(x, y)) } }
        }
        val hint = app.getString(com.ralsato.graft.R.string.graft_text_default_tag)
        typeInto(panel, 0, "")
        typeInto(panel, 1, "")
        waitFrames(activity, "the hint") { hasText(panel, hint) }
        // With both fields empty only the hint shows on the panel, and the window draws no white
        // text.
        assertEquals(0, textShown())
        typeInto(panel, 0, "Bar-Mark 42")
        settle(activity)
        assertTrue("the typed text in the window", textShown() > 30)

        tool.toolBottomBinding.ivConfirm.performClick()
        // The tool has exited once the function list is visible again and the animation lock is
        // released.
        waitFrames(activity, "the tool's exit") { activity.getBinding().rvFunRecyclerView.visibility == android.view.View.VISIBLE && !BasePhotoController.animLocked }
        val saved = runBlocking { activity.onGetResultAsync(4).executeWithProgress(null) }!!
        assertEquals(300 to 200, saved.width to saved.height)
        // Left and top start past the picture and right and bottom before it, so union grows the
        // box from the first off-ground pixel.
        val box = android.graphics.Rect(saved.width, saved.height, -1, -1)
        var text = 0
        for (x in 0 until 300) for (y in 0 until 200) saved.getPixel(x, y).let { p -> if (p != ground) { box.union(x, y); if (white(p)) text++ } }
        // The box's centre must lie within 20 pixels of (150, 100), the middle of the 300 by 200
        // picture.
        assertTrue("the watermark $box over the middle", kotlin.math.abs(box.centerX() - 150) < 20 && kotlin.math.abs(box.centerY() - 100) < 20)
        assertTrue("the typed text ($text white pixels)", text > 30)
    }
}
