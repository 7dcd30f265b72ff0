package com.ralsato.photoedit

import album.cache.TestMediaProvider
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.album.AlbumActivity
import com.ralsato.beautify.idleUntil
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.initializer.GraftInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.photoedit.watermark.BatchWatermarkActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The batch watermark job: two pictures of different sizes picked in the album get the text typed on the edit
 * page, and the save page's task (asked once, then called until it says there is no picture left) hands back
 * each picture with the watermark inside it and the typed line on it; the field emptied shows its hint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class BatchWatermarkTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val ground = Color.rgb(40, 90, 160)

    /** One save as the save page makes it: one task, called until it reports no picture left (-1) or gives none. */
    private fun saveAll(activity: BatchWatermarkActivity): List<Bitmap> {
        val task = activity.onGetResultAsync(1)
        val saved = mutableListOf<Bitmap>()
        var more = true
        while (more) {
            val bitmap = runBlocking {
                task.executeWithProgress(object : SaveHelper.ProgressListener<Int> {
                    override fun setValue(value: Int) { if (value == -1) more = false }
                })
            } ?: break
            saved += bitmap
        }
        return saved
    }

    /** The watermark window's box (its basic template's green ground) and the white text pixels inside it. */
    private class Mark(val box: android.graphics.Rect, val white: Int)
    private fun mark(b: Bitmap): Mark {
        val box = android.graphics.Rect(b.width, b.height, -1, -1)
        var white = 0
        for (x in 0 until b.width) for (y in 0 until b.height) {
            val p = b.getPixel(x, y)
            if (p == ground) continue
            box.union(x, y)
            if (Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) white++
        }
        return Mark(box, white)
    }

    @Test
    fun twoPicturesAreSavedWithTheTypedWatermark() {
        com.ralsato.wakeCompose()
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        ScreenshotStore.files.clear()
        val sizes = listOf(360 to 240, 240 to 320)
        val pictures = sizes.mapIndexed { i, (w, h) ->
            val file = File(app.filesDir, "p$i.png")
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
                eraseColor(ground)
                file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            ScreenshotStore.files += file
            ImageBean(ImageType.SD, MediaFile().apply { absolutePath = file.path })
        }
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        ComponentNavigator.openBatchWatermarkWithPath("test")
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(BatchWatermarkActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        album.deliverImages(ArrayList(pictures))
        // The first window is chosen 300 ms after the pick, while the batch screen, behind the album, has made no frame yet.
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        val screen = activity.window.decorView

        // The first watermark window is chosen at the start; its texts are typed on the edit page.
        val edit = app.getString(com.ralsato.album.R.string.sticker_mine_edit)
        waitFrames(activity, "the edit tab") { hasText(screen, edit) }
        settle(activity)
        tapText(screen, edit)
        waitFrames(activity, "the text fields") { fieldCount(screen) == 2 }
        // An emptied field shows the hint (the edit page's only rule for an empty text), and its line leaves the pictures.
        val hint = app.getString(com.ralsato.graft.R.string.graft_text_default_tag)
        typeInto(screen, 0, "")
        waitFrames(activity, "the hint") { hasText(screen, hint) }
        val without = saveAll(activity).map { mark(it) }
        typeInto(screen, 0, "Bar-Mark 42")
        settle(activity)
        assertFalse(hasText(screen, hint))

        val saved = saveAll(activity)
        assertEquals(2, saved.size)
        saved.forEachIndexed { i, bitmap ->
            assertEquals(sizes[i], bitmap.width to bitmap.height)
            val m = mark(bitmap)
            // The window sits on the middle of the picture, where the editor showed it, and the typed line adds its text.
            assertTrue("picture ${i + 1}: the watermark ${m.box} in the middle", m.box.width() > 0 &&
                kotlin.math.abs(m.box.centerX() - bitmap.width / 2) < bitmap.width / 10 && kotlin.math.abs(m.box.centerY() - bitmap.height / 2) < bitmap.height / 10)
            assertTrue("picture ${i + 1}: the typed line (${m.white} white pixels, ${without[i].white} without it)", m.white > without[i].white + 30)
        }
    }

    /**
     * The same job tapped through as a user does it: the album's "Multiple choice", both pictures and "Import", the
     * editor's submit icon, then the save page's album button: two new MediaStore pictures.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun picturesPickedInTheAlbumAreSavedToMediaStore() {
        com.ralsato.wakeCompose()
        // The fast-click guard keeps its last time in a static field across tests, while the test clock starts again.
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        for (i in 0 until 2) {
            val file = File(app.filesDir, "p$i.png")
            Bitmap.createBitmap(360, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(ground); file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) } }
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.DATE_MODIFIED, 100L - i); put(MediaStore.MediaColumns.SIZE, file.length())
            })
        }
        val rows = { app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), null, null, null)!!.use { it.count } }
        ComponentNavigator.openBatchWatermarkWithPath("test")
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(BatchWatermarkActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val grid = album.findViewById<RecyclerView>(com.ralsato.album.R.id.rv_image_list_view)!!
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        idleUntil { grid.measure(exactly(1080), exactly(2000)); grid.layout(0, 0, 1080, 2000); grid.findViewHolderForAdapterPosition(1) != null }
        // Each tap past the album's fast-click guard.
        val tap = { v: View -> ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); v.performClick() }
        val multiple = album.findViewById<TextView>(com.ralsato.album.R.id.tv_multiple_choice)!!
        assertEquals(app.getString(com.ralsato.album.R.string.album_multiple_choice), multiple.text.toString())
        tap(multiple)
        for (i in 0 until 2) tap(grid.findViewHolderForAdapterPosition(i)!!.itemView)
        tap(album.findViewById(com.ralsato.album.R.id.stv_album_import)!!)
        settle(activity, 40)
        // The edit panel opens over the bottom bar on entry; its confirm (the end of its tab row) closes it. Then the
        // bar's second icon (both are described "return") submits: it is drawn (its black tint) and a finger on its
        // middle, through the window, opens the save page.
        val decor = activity.window.decorView
        fun touch(x: Float, y: Float) {
            val t = android.os.SystemClock.uptimeMillis()
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
                decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0))
        }
        val tapped = semanticsNodes(decor).filter { SemanticsActions.OnClick in it.config }
        val tabs = tapped.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(com.ralsato.graft.R.string.graft_text_label_font) } == true }.boundsInWindow
        val confirm = tapped.filter { it.boundsInWindow.center.y in tabs.top..tabs.bottom }.maxBy { it.boundsInWindow.right }.boundsInWindow
        touch(confirm.center.x, confirm.center.y)
        settle(activity)
        val icon = semanticsNodes(decor).last { SemanticsProperties.ContentDescription in it.config && "return" in it.config[SemanticsProperties.ContentDescription] }.boundsInWindow
        val shown = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        assertTrue("$icon in ${decor.width}x${decor.height}", icon.width > 0 && icon.right <= decor.width && icon.bottom <= decor.height)
        assertEquals(Color.BLACK, shown.getPixel(icon.center.x.toInt(), icon.center.y.toInt()))
        touch(icon.center.x, icon.center.y)
        // The save page's first opening is long on a busy machine: wait for it, then let its views settle.
        waitFrames(activity, "the save page") { activity.supportFragmentManager.fragments.any { it is SaveFragment } }
        settle(activity)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SaveFragment>().single()
        val binding = DataBindingUtil.getBinding<SaveViewNewBinding>(page.requireView())!!
        binding.executePendingBindings()
        com.ralsato.common_ui.save.assertSavePageShown(binding)
        com.ralsato.common_ui.save.SaveViewController.isSaved = false
        tap(binding.albumImage)
        // No frames while the save runs: the text drawable's one draw scope (first commit) is not to be drawn from two threads.
        // Its end is its result (each row is inserted before its picture is written).
        val end = System.currentTimeMillis() + 20_000
        while (!com.ralsato.common_ui.save.SaveViewController.isSaved && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertTrue("the save's end", com.ralsato.common_ui.save.SaveViewController.isSaved)
        assertEquals(4, rows())
    }
}
