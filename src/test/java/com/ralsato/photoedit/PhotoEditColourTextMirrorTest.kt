package com.ralsato.photoedit

import com.ralsato.tapAt
import album.cache.TestMediaProvider
import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.initializer.GraftInitializer
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.utils.gpuimage.GPUImageInversionFilter
import com.ralsato.photoedit.controller.BasePhotoController
import com.ralsato.photoedit.controller.ColorToningController
import com.ralsato.photoedit.controller.PhotoMirrorController
import java.io.File
import java.time.Duration
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast

/**
 * GL's off-screen render of the editor's picture through its filter (GPUImage.getBitmapWithFilterApplied), which
 * Robolectric can't run (no GL thread takes the preview's filter back, so the wait never ends), on the CPU for the
 * filters these tests change: saturation (GPUImage's shader formula) and the mirror filter (its shader); the others
 * (the colour tool's white balance and contrast at their neutral values) pass the pixels on.
 */
@Implements(GPUImage::class)
class ShadowGPUImage {
    @RealObject lateinit var real: GPUImage

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap, recycle: Boolean): Bitmap {
        val out = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val (w, h) = out.width to out.height
        fun apply(f: GPUImageFilter) {
            val src = out.copy(Bitmap.Config.ARGB_8888, false)
            if (f is GPUImageFilterGroup) f.filters.forEach { apply(it) }
            if (f is GPUImageSaturationFilter) {
                val s = ReflectionHelpers.getField<Float>(f, "saturation")
                for (x in 0 until w) for (y in 0 until h) src.getPixel(x, y).let { p ->
                    val l = 0.2125f * Color.red(p) + 0.7154f * Color.green(p) + 0.0721f * Color.blue(p)
                    fun c(v: Int) = (l + (v - l) * s).toInt().coerceIn(0, 255)
                    out.setPixel(x, y, Color.rgb(c(Color.red(p)), c(Color.green(p)), c(Color.blue(p))))
                }
            }
            if (f is GPUImageInversionFilter) {
                val (ax, ay) = 0.5f + f.center.x to 0.5f + f.center.y
                for (x in 0 until w) for (y in 0 until h) {
                    var (u, v) = (x + 0.5f) / w to (y + 0.5f) / h
                    when (f.intensity) { 1 -> if (u > ax) u = 2 * ax - u; 2 -> if (u < ax) u = 2 * ax - u; 3 -> if (v > ay) v = 2 * ay - v }
                    out.setPixel(x, y, src.getPixel((u * w).toInt().coerceIn(0, w - 1), (v * h).toInt().coerceIn(0, h - 1)))
                }
            }
        }
        apply(ReflectionHelpers.getField(real, "filter"))
        return out
    }
}

/**
 * The photo editor's colour, text and mirror tools, each opened from its item in the tool list over a picture
 * picked for the editor, applied, confirmed (which closes it) and saved through the save page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "jp.co.cyberagent.android.gpuimage.GPUImage"],
    shadows = [ShadowImageUtils2::class, ShadowGPUImage::class], qualifiers = "w360dp-h640dp",
)
class PhotoEditColourTextMirrorTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: PhotoEditingActivity
    private val photoView get() = activity.getBinding().glPhotoEditingView
    private val tools get() = activity.getBinding().rvFunRecyclerView

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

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
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
    }

    /** A 200x100 picture, [left] on its left quarter and [right] elsewhere, opened in the editor as the album hands it on. */
    private fun open(left: Int, right: Int) {
        val file = File(app.filesDir, "photo.png")
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(right)
            for (x in 0 until 50) for (y in 0 until 100) setPixel(x, y, left)
            file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.MediaColumns.DATA, file.path) })
        ComponentNavigator.openPhotoEdit(ImageParcelable(path = file.path), false, "album")
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(PhotoEditingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFrames(activity, "the picture") { photoView.photoContent.srcBitmap != null }
    }

    /** Taps the list's item at [position] (scrolled to it) where it shows. */
    private fun tap(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        waitFrames(activity, "item $position") { list.findViewHolderForAdapterPosition(position) != null }
        tapAt(list.findViewHolderForAdapterPosition(position)!!.itemView, 600)
    }

    /** Opens the tool of the list's item at [position] and waits for its panel. */
    private fun openTool(position: Int): BasePhotoController {
        tap(tools, position)
        val tool = photoView.controller as BasePhotoController
        waitFrames(activity, "the tool's panel") { tool.toolView?.isShown == true && !BasePhotoController.animLocked }
        return tool
    }

    private fun confirm(tool: BasePhotoController) {
        tapAt(tool.toolBottomBinding.ivConfirm, 600)
        waitFrames(activity, "the tool closed") { tools.visibility == View.VISIBLE && !BasePhotoController.animLocked }
    }

    /** Saves through the save page's save button and reads the picture back from MediaStore. */
    private fun save(): Bitmap {
        tapAt(activity.getBinding().tvSave, 600)
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<SaveFragment>().firstOrNull()?.view?.let { DataBindingUtil.getBinding<SaveViewNewBinding>(it) } }
        waitFrames(activity, "the save page") { page()?.root?.visibility == View.VISIBLE }
        idle(600)
        com.ralsato.common_ui.save.assertSavePageShown(page()!!)
        com.ralsato.common_ui.save.SaveViewController.isSaved = false
        tapAt(page()!!.albumImage)
        val row = { app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_data<>?", arrayOf(File(app.filesDir, "photo.png").path), null)!!.use { if (it.moveToFirst()) it.getLong(0) else null } }
        val read = { row()?.let { r -> runCatching { app.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, r))!!.use { BitmapFactory.decodeStream(it) } }.getOrNull() } }
        // Set once the save's result is back: its row is inserted before the picture is written into it.
        waitFrames(activity, "the saved picture") { com.ralsato.common_ui.save.SaveViewController.isSaved }
        return read()!!
    }

    /** The colour tool's saturation bar, dragged to its left end, halves the picture's saturation. */
    @Test
    fun aLowerSaturationIsSaved() {
        open(Color.rgb(200, 100, 50), Color.rgb(200, 100, 50))
        val tool = openTool(11) as ColorToningController
        val bar = tool.toolView!!.findViewById<View>(com.ralsato.graft.R.id.seek_bar)!!
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_MOVE to 0.3f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f).forEach { (action, at) ->
            bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, bar.width * at, bar.height / 2f, 0))
        }
        confirm(tool)
        val p = save().let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue("half the spread of 200, 100, 50: ${Integer.toHexString(p)}", Color.red(p) - Color.blue(p) in 60..90 && Color.green(p) in 95..125)
    }

    /** The box of the picture's pixels that [ink] picks, in parts of the picture's size. */
    private fun box(b: Bitmap, within: android.graphics.RectF = android.graphics.RectF(0f, 0f, b.width.toFloat(), b.height.toFloat()), ink: (Int) -> Boolean) =
        android.graphics.Rect(b.width, b.height, -1, -1).apply {
            for (x in maxOf(0, within.left.toInt()) until minOf(b.width, within.right.toInt())) for (y in maxOf(0, within.top.toInt()) until minOf(b.height, within.bottom.toInt())) if (ink(b.getPixel(x, y))) union(x, y)
        }.let { android.graphics.RectF((it.left - within.left) / within.width(), (it.top - within.top) / within.height(), (it.right - within.left) / within.width(), (it.bottom - within.top) / within.height()) }
    private val green = { p: Int -> Color.green(p) > 150 && Color.red(p) < 100 && Color.blue(p) < 100 }

    /**
     * The text tool with [text] typed; with a [colour], the colour row's palette entry and that swatch in its sheet
     * tapped: the field keeps the words (earlier, the pick emptied it and the layer drew its "Enter text"). The
     * window shows the picture above the panel. [leave] closes the tool (confirm). Answers the box of the
     * green text drawn on the picture in the window.
     */
    private fun textTool(text: String, colour: Int? = null, leave: (BasePhotoController) -> Unit = { tapAt(it.toolBottomBinding.ivConfirm, 600) }): android.graphics.RectF? {
        val content = photoView.photoContent
        val tool = openTool(2)
        waitFrames(activity, "the text layer") { content.renderContent?.findLayerByTitle("FG_TEXT_LAYER")?.isNotEmpty() == true && content.textController?.binding != null }
        val panel = content.textController!!.binding!!
        panel.etInput.setText(text)
        val view = photoView.photoEditingView
        colour?.let {
            panel.rvColor.scrollToPosition(1)
            waitFrames(activity, "the palette entry") { panel.rvColor.findViewHolderForAdapterPosition(1) != null }
            tapPaletteSwatch(activity, panel.rvColor.findViewHolderForAdapterPosition(1)!!.itemView, colour)
            assertEquals(text, panel.etInput.text.toString())
        }
        val window = activity.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }
        val picture = android.graphics.RectF(content.displayRect).also { android.graphics.Matrix().apply { view.transformMatrixToGlobal(this) }.mapRect(it) }
        val panelTop = IntArray(2).also { panel.root.getLocationInWindow(it) }[1]
        assertTrue("the picture $picture (its right end red or blue) above the panel at $panelTop", !picture.isEmpty && picture.bottom <= panelTop + 1 &&
            window.getPixel((picture.right - picture.width() / 40).toInt(), picture.centerY().toInt()).let { maxOf(Color.red(it), Color.blue(it)) > 200 && Color.green(it) < 60 })
        val drawn = colour?.let { box(window, picture, green) }
        leave(tool)
        waitFrames(activity, "the tool closed") { tools.visibility == View.VISIBLE && !BasePhotoController.animLocked }
        // The text panel hides, the editor stays: the picture, the tool list and Save.
        assertTrue("the editor after the text tool", !activity.isFinishing && photoView.isShown && tools.isShown && activity.getBinding().tvSave.isShown)
        return drawn
    }

    /**
     * The text tool, confirmed with a short text and opened again, makes a new text layer: a longer typed text is saved.
     * Before that, the bar's Cancel and the back key each leave the tool at once without its typed text.
     */
    @Test
    fun aTextTypedWithTheToolOpenedASecondTimeIsSaved() {
        open(Color.BLUE, Color.BLUE)
        fun ink(b: Bitmap) = box(b) { Color.blue(it) < 200 || Color.red(it) > 60 }
        textTool("I")
        val first = ink(photoView.photoContent.srcBitmap)
        val back = { _: BasePhotoController -> listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP).forEach { activity.window.decorView.dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) } }
        listOf({ t: BasePhotoController -> tapAt(t.toolBottomBinding.ivClose, 600) }, back).forEach { leave ->
            textTool("WWWWWW", leave = leave)
            val view = photoView.photoEditingView
            val drawn = box(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }, photoView.photoContent.displayRect) { Color.blue(it) < 200 || Color.red(it) > 60 }
            assertTrue("the picture drawn without the cancelled text: $drawn, $first", drawn.width() < 3 * first.width())
        }
        assertEquals(first, ink(photoView.photoContent.srcBitmap))
        textTool("WWWWWW")
        val saved = ink(save())
        assertTrue("the first text $first", first.width() > 0)
        assertTrue("the second text: $saved wider than $first", saved.width() > 3 * first.width())
    }

    /**
     * The mirror tool's modes each show their own picture; the second, picked in its list, shows its bar above the panel
     * (its plus and value clear of the compare button) and mirrors the picture's left half onto its right half.
     */
    @Test
    fun aMirroredPictureIsSaved() {
        open(Color.RED, Color.BLUE)
        val tool = openTool(6) as PhotoMirrorController
        tool.recyclerView.scrollToPosition(1)
        waitFrames(activity, "the modes") { tool.recyclerView.findViewHolderForAdapterPosition(1) != null }
        // Each mode is a square the size of a finger.
        assertTrue(tool.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.let { it.height >= 40 * it.resources.displayMetrics.density && it.width == it.height })
        val arts = (0..3).map { p ->
            Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).also { b -> (tool.recyclerView.findViewHolderForAdapterPosition(p)!!.itemView as android.widget.ImageView).drawable.run { setBounds(0, 0, 24, 24); draw(android.graphics.Canvas(b)) } }
        }
        assertTrue("each mode its own picture", arts.indices.all { i -> (i + 1 until arts.size).none { arts[i].sameAs(arts[it]) } })
        tap(tool.recyclerView, 1)
        val bar = activity.getBinding().tsbBottom
        waitFrames(activity, "the mode's bar") { bar.isShown && !BasePhotoController.animLocked }
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val parts = listOf(bar, tool.toolView!!, activity.getBinding().comparedBar).map(::box)
        assertTrue("the bar, the panel and the compare button: $parts", parts.indices.all { i -> (i + 1 until parts.size).none { android.graphics.Rect.intersects(parts[i], parts[it]) } })
        confirm(tool)
        val saved = save()
        fun red(x: Int) = saved.getPixel(x, saved.height / 2).let { Color.red(it) > 200 && Color.blue(it) < 60 }
        assertEquals(listOf(true, false, false, true), listOf(5, 70, 130, 195).map { red(it) })
    }

    /**
     * After a mirror and a text, the top bar's Compare held at its centre shows the opened picture, released the edit;
     * Reset tapped and its prompt confirmed bring back the opened picture, with no step left to undo.
     */
    @Test
    fun resetAndCompareShowTheOpenedPicture() {
        open(Color.RED, Color.BLUE)
        val mirror = openTool(6) as PhotoMirrorController
        tap(mirror.recyclerView, 1)
        waitFrames(activity, "the mode's bar") { activity.getBinding().tsbBottom.isShown && !BasePhotoController.animLocked }
        confirm(mirror)
        textTool("W")
        // The drawn picture's right end: blue as opened, red mirrored.
        val view = photoView.photoEditingView
        fun right() = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
            .let { b -> photoView.photoContent.displayRect.let { b.getPixel((it.right - it.width() / 40).toInt(), it.centerY().toInt()) } }
            .let { if (Color.red(it) > 200 && Color.blue(it) < 60) "red" else if (Color.blue(it) > 200 && Color.red(it) < 60) "blue" else Integer.toHexString(it) }
        val compare = activity.getBinding().comparedBar
        fun press(action: Int) = IntArray(2).also { compare.getLocationInWindow(it) }.let {
            compare.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, it[0] + compare.width / 2f, it[1] + compare.height / 2f, 0))
        }
        assertEquals(listOf("red", "blue", "red"), listOf(right(), press(MotionEvent.ACTION_DOWN).let { right() }, press(MotionEvent.ACTION_UP).let { right() }))
        tapAt(activity.getBinding().resetBar, 600)
        tapAt(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(com.ralsato.common_ui.R.id.tv_confirm)!!, 600)
        waitFrames(activity, "the opened picture") { right() == "blue" && !activity.getBinding().undoBar.isEnabled }
    }

    /** After a text coloured from the palette, the save page (left by back) and a quarter turn, Crop tapped at its place opens the crop page. */
    @Test
    fun cropOpensAfterOtherTools() {
        open(Color.RED, Color.BLUE)
        // A text coloured from the palette's sheet is confirmed into the picture with its words, where it was drawn. (The
        // first test of this class's sandbox: after the crop page's endless frames the sheet's Compose gets none.)
        val drawn = textTool("WWW", Color.GREEN)!!
        val kept = box(photoView.photoContent.srcBitmap, ink = green)
        assertTrue("the green text $kept where it was drawn, $drawn", Math.abs(kept.left - drawn.left) < 0.02f && Math.abs(kept.right - drawn.right) < 0.02f)
        // The crop guide's popup asks for frames without end: frames come only when the test makes them.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        tapAt(activity.getBinding().tvSave, 600)
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<SaveFragment>().firstOrNull() }
        waitFrames(activity, "the save page") { page()?.view?.isShown == true }
        idle(600)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFrames(activity, "the save page closed") { page() == null }
        val rotate = openTool(16)
        tapAt(rotate.toolBottomBinding.ivLeftTool, 600)
        confirm(rotate)
        tap(tools, 13)
        waitFrames(activity, "the crop page") { activity.supportFragmentManager.fragments.any { it is com.ralbenex.newcrop.NewCropFragment && it.view?.isShown == true } }
    }
}
