package com.ralsato.photoedit

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
import com.ralsato.photoedit.watermark.BatchWatermarkActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The batch watermark job: two pictures picked in the album get the text typed on the edit page, and
 * the save page's calls (one picture each) hand back both pictures watermarked; the field emptied shows its hint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class BatchWatermarkTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private lateinit var activity: BatchWatermarkActivity

    private fun compose(v: View): ViewRootForTest? =
        v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }

    // Compose measures and draws (where pagers and lazy lists compose their items) on a frame, which Robolectric never makes.
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (::activity.isInitialized) {
                compose(activity.window.decorView)?.measureAndLayoutForTest()
                // A frame: the render node takes its size on draw.
                activity.window.decorView.let { v -> v.draw(android.graphics.Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888))) }
            }
            Thread.sleep(20)
        }
    }

    private fun nodes(activity: BatchWatermarkActivity): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(compose(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    @Test
    fun twoPicturesAreSavedWithTheTypedWatermark() {
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        ScreenshotStore.files.clear()
        val pictures = (1..2).map { i ->
            val file = File(app.filesDir, "p$i.png")
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.rgb(40, 90, 160))
                file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            ScreenshotStore.files += file
            ImageBean(ImageType.SD, MediaFile().apply { absolutePath = file.path })
        }
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        ComponentNavigator.openBatchWatermarkWithPath("test")
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(BatchWatermarkActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        album.deliverImages(ArrayList(pictures))

        // The first watermark window is chosen at the start; its texts are typed on the edit page.
        val edit = app.getString(com.ralsato.album.R.string.sticker_mine_edit)
        waitFor("the edit tab") { nodes(activity).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == edit } == true } }
        var frames = 0
        waitFor("the page to settle") { ++frames > 20 }
        var tab = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == edit } == true }
        while (SemanticsActions.OnClick !in tab.config) tab = tab.parent!!
        tab.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the text field") { nodes(activity).any { SemanticsActions.SetText in it.config } }
        val field = nodes(activity).first { SemanticsActions.SetText in it.config }
        // An emptied field shows the hint (the edit page's only rule for an empty text); a typed text takes its place.
        val hint = app.getString(com.ralsato.graft.R.string.graft_text_default_tag)
        val hintShows = { nodes(activity).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == hint } == true } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(""))
        waitFor("the hint", hintShows)
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("WWWWWWWW"))
        frames = 0
        waitFor("the text to settle") { ++frames > 20 }
        assertFalse(hintShows())

        val saved = (1..2).map { runBlocking { activity.onGetResultAsync(1).executeWithProgress(null) } }
        for (bitmap in saved) {
            assertNotNull(bitmap)
            assertEquals(400, bitmap!!.width)
            val ground = Color.rgb(40, 90, 160)
            val marked = (0 until 400 step 2).sumOf { x -> (0 until 300 step 2).count { y -> bitmap.getPixel(x, y) != ground } }
            assertTrue("the watermark shows ($marked pixels)", marked > 50)
        }
    }
}
