package com.ralsato.cutout

import com.ralsato.tapAt
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.ralsato.dragAt
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.cutout.adapter.OutlineAdapter
import com.ralsato.cutout.controller.BackgroundController
import com.ralsato.cutout.controller.OutlineController
import com.ralsato.cutout.controller.QuickSelectController
import com.ralsato.cutout.transitions.TransitionHistory
import androidx.appcompat.app.AppCompatActivity
import app.render.MaskLayer
import com.ralsato.batchmatting.adapter.BatchLargeAdapter
import com.ralsato.cutout.controller.BackgroundControllerBatch
import com.ralsato.cutout.databinding.ActivityBatchMattingBinding
import com.ralsato.cutout.transitions.BatchBgTransition
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.cutout.utils.ParcelUtils
import image.source.ImageSource2
import album.cache.TestMediaProvider
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.batch.BatchCutoutActivity
import com.ralsato.batch.bean.ItemBatchState
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.SaveViewController
import com.ralsato.common_ui.save.assertSavePageShown
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.controller.CropController
import com.ralsato.cutout.controller.DenoisingController
import com.ralsato.cutout.controller.MoveScaleController
import com.ralsato.cutout.controller.EraseController
import com.ralsato.cutout.controller.HueEraseController
import com.ralsato.cutout.controller.LassoController
import com.ralsato.cutout.controller.RangEraseController
import com.ralsato.cutout.initializer.CutoutInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.photoedit.hasText
import com.ralsato.photoedit.semanticsNodes
import com.ralsato.photoedit.tapText
import com.ralsato.photoedit.waitFrames
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * The cutout job as the album opens it (ComponentNavigator.openCutout) on a red disc on blue: the
 * lasso tool's ellipse is dragged round the disc and applied, or the hue tool or the magic wand takes
 * the blue; the saved PNG keeps the disc and is transparent outside it. An ellipse of no size, or
 * outside the picture, is not applied. The eraser clears only its stroke, and the recovery brush
 * brings it back; the wand's tolerance bar decides whether a near colour goes with the tapped one;
 * the crop frame cuts the saved picture. Saving opens the save page, whose album button puts the cut-out in MediaStore.
 * The tools, their panels' buttons, Save and the save page's buttons are tapped at their place on a 360x640dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class, ShadowCUtils::class])
class CutoutJobTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The view that takes a touch at ([x], [y]) in the window: the last drawn clickable one there. */
    private fun touched(v: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (v.visibility != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) touched(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable }
    }

    /** A finger on the middle of [view] through the window, once the view is inside the screen and nothing over it takes the touch. */
    private fun tap(activity: Activity, view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val decor = activity.window.decorView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val box = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        assertSame("$view at $box is covered", view, touched(decor, box.centerX(), box.centerY()))
        tapAt(view)
        idle()
    }

    /** Taps the tool of [type] in the editor's list, scrolled to it. */
    private fun tapTool(activity: CutoutActivity, type: Int) {
        val list = activity.binding.rvCtlList
        val i = activity.ctlAdapter.indexOfType(type)
        list.scrollToPosition(i)
        idle()
        tap(activity, list.findViewHolderForAdapterPosition(i)!!.itemView)
    }

    /** Starts the app's parts that the editor needs and writes the disc picture. */
    private fun discPng(disc: Int = Color.RED, name: String = "disc"): File {
        BaseApp().onCreate(app)
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(CutoutInitializer::class.java)
        val png = File(app.filesDir, "$name.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            Canvas(this).drawCircle(100f, 100f, 50f, Paint().apply { color = disc })
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The file source opens a picture through its MediaStore entry.
        ScreenshotStore.files.clear()
        ScreenshotStore.files += png
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        return png
    }

    /** Opens the disc picture in the editor and waits for its layer. */
    private fun open(disc: Int = Color.RED): CutoutActivity {
        val png = discPng(disc)

        ComponentNavigator.openCutout(ImageParcelable(path = png.path), "test")
        idle()
        val activity = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor("the picture") { activity.binding.cutoutView.renderContent != null }
        return activity
    }

    /** Opens the disc picture in the editor with the lasso's ellipse, drags from [a] to [b] (picture pixels) and applies. */
    private fun cutEllipse(a: Float, b: Float, applied: Boolean = true, activity: CutoutActivity = open(), touch: Boolean = true): CutoutActivity {
        val view = activity.binding.cutoutView
        val layer = view.renderContent!!

        if (touch) tapTool(activity, 12) else activity.ctlAdapter.setOnItemClick(activity.binding.rvCtlList, activity.ctlAdapter.indexOfType(12))
        idle()
        val lasso = view.controller as LassoController
        if (touch) tap(activity, lasso.binding!!.ellipseImage) else lasso.binding!!.ellipseImage.performClick()

        drag(view, floatArrayOf(a, a, b, b))
        val before = layer.resultBitmap
        if (touch) tap(activity, lasso.binding!!.applyImage) else lasso.binding!!.applyImage.performClick()
        if (!applied) {
            Thread.sleep(200)
            idle()
            assertSame("the ellipse changed the mask", before, layer.resultBitmap)
        } else waitFor("the mask") { layer.resultBitmap !== before }
        return activity
    }

    /**
     * The batch of three (each failed, as the mask service is out of reach), each item cut by hand: its "Adjust manually"
     * opens it alone, whose "Manual cutout" opens the editor on the item's picture with the batch's event; the ellipse
     * round the disc, saved, goes back and becomes that item's picture (the disc's colour inside, clear outside), the
     * later items keep none, and the loading ends; the bar's switch shows all the pictures again. The batch's "Save" opens
     * the save page over the whole screen; its album button saves one new MediaStore picture per item, each its own disc.
     */
    @Test
    fun batchCutByHandIsSavedOnePicturePerItem() {
        com.ralsato.wakeCompose()
        val discs = listOf(Color.RED, Color.GREEN, Color.YELLOW)
        val pngs = discs.mapIndexed { i, disc -> discPng(disc, "disc$i") }
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val rows = { app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), null, null, "_id")!!.use { c -> List(c.count) { c.moveToPosition(it); c.getLong(0) } } }
        for (png in pngs) app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put("_data", png.path) })
        DatabaseProvider.init(app)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        ComponentNavigator.openBatchCutoutList(ArrayList(pngs.map { ImageParcelable(path = it.path) }), false, "test")
        idle()
        // The loading spinners are endless animations: frames come only when the test makes them.
        ShadowChoreographer.setPaused(true)
        val batch = Robolectric.buildActivity(BatchCutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val decor = batch.window.decorView
        val items = { batch.viewModel.uiState.value.batchItems }
        val shown = { text: String -> semanticsNodes(decor).count { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } }
        // Its first frame composes the screen (the first time in the test JVM its classes are loaded: long on a busy machine).
        waitFrames(batch, "the batch screen") { com.ralsato.photoedit.composeRoot(decor) != null }
        waitFrames(batch, "the batch items") { items().size == 3 && items().all { it.state == ItemBatchState.Failure } && shown("Adjust manually") == 3 }
        for (i in discs.indices) {
            tapText(decor, "Adjust manually", i)
            waitFrames(batch, "the item's tools") { shown("Manual cutout") == 1 }
            tapText(decor, "Manual cutout")
            waitFor("the editor") { shadowOf(app).peekNextStartedActivity() != null }
            val editor = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            waitFor("the picture") { editor.binding.cutoutView.renderContent != null }
            cutEllipse(45f, 155f, activity = editor, touch = false).binding.tvSave.performClick()
            waitFor("the item's new picture") { items()[i].getCurrentBitmapName() != null }
            val out = items()[i].getCurrentBitmap()!!
            assertEquals(discs[i], out.getPixel(100, 100))
            assertEquals(0, Color.alpha(out.getPixel(10, 10)))
            assertTrue(items().drop(i + 1).all { it.getCurrentBitmapName() == null })
            assertTrue(editor.isFinishing)
            waitFrames(batch, "the loading's end") { semanticsNodes(decor).none { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) == ProgressBarRangeInfo.Indeterminate } }
            // The bar's switch, left of "Save".
            val taps = semanticsNodes(decor).filter { SemanticsActions.OnClick in it.config }
            taps[taps.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Save" } == true } - 1].config[SemanticsActions.OnClick].action!!.invoke()
            waitFrames(batch, "all the pictures") { shown("Adjust manually") == 3 }
        }

        tapText(decor, "Save")
        var binding: SaveViewNewBinding? = null
        waitFrames(batch, "the save page") {
            binding = batch.supportFragmentManager.fragments.filterIsInstance<SaveFragment>().singleOrNull()?.view?.let { DataBindingUtil.getBinding(it) }
            binding?.root?.visibility == View.VISIBLE
        }
        // As the page's next frame would, so that its buttons are bound before the tap.
        binding!!.executePendingBindings()
        // No spinner runs now: the page's views lay out with the frames.
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertSavePageShown(binding!!)
        // The page covers the batch screen from its top: no part of the batch's bar shows above it.
        assertEquals(0, box(binding!!.root).top)
        SaveViewController.isSaved = false
        tap(batch, binding!!.albumImage)
        val saved = { rows().drop(pngs.size).mapNotNull { row -> runCatching { app.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row))!!.use { BitmapFactory.decodeStream(it) } }.getOrNull() } }
        // Set once the save's result is back: a row is inserted before its picture is written into it.
        waitFrames(batch, "three saved pictures") { SaveViewController.isSaved }
        assertEquals(discs.size, rows().size - pngs.size)
        saved().zip(discs).forEach { (picture, disc) ->
            val pixel = picture.getPixel(picture.width / 2, picture.height / 2)
            assertTrue(listOf(Color::red, Color::green, Color::blue).all { (it(pixel) > 200) == (it(disc) > 200) })
        }
    }

    /** Drags over [view] from the first to the second picture point of [pts], [up] view pixels lower. */
    private fun drag(view: CutoutView, pts: FloatArray, up: Float = 0f) {
        view.renderContent!!.getImageMatrix().mapPoints(pts)
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y + up, 0))
        touch(MotionEvent.ACTION_DOWN, pts[0], pts[1])
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, pts[0] + (pts[2] - pts[0]) * i / 10, pts[1] + (pts[3] - pts[1]) * i / 10)
        touch(MotionEvent.ACTION_UP, pts[2], pts[3])
        idle()
    }

    /** Saves as PNG through the save page's album button and reads the new picture back from MediaStore. */
    private fun save(activity: CutoutActivity): Bitmap {
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        for (png in ScreenshotStore.files) app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put("_data", png.path) })
        // The eraser's panel slides the top bar away: its confirm brings the bar (and Save) back.
        if (!activity.binding.head.isShown || activity.binding.head.translationY != 0f) {
            tap(activity, activity.binding.bottomTitle.submitButton)
            waitFor("the top bar") { activity.binding.head.isShown && activity.binding.head.translationY == 0f }
        }
        tap(activity, activity.binding.tvSave)
        val page = DataBindingUtil.getBinding<SaveViewNewBinding>(activity.supportFragmentManager.fragments.filterIsInstance<SaveFragment>().single().requireView())!!
        waitFor("the save page") { page.root.visibility == View.VISIBLE }
        assertSavePageShown(page)
        // PNG keeps the cut-out's transparency (the native alpha check that picks it is not here).
        tap(activity, page.pngLayout)
        SaveViewController.isSaved = false
        tap(activity, page.albumImage)
        val row = { app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_id>?", arrayOf("${ScreenshotStore.files.size}"), null)!!.use { if (it.moveToFirst()) it.getLong(0) else null } }
        val read = { row()?.let { r -> runCatching { app.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, r))!!.use { BitmapFactory.decodeStream(it) } }.getOrNull() } }
        // Set once the save's result is back: the row is inserted before the picture is written into it.
        waitFor("the saved picture") { SaveViewController.isSaved }
        return read()!!
    }

    @Test
    fun ellipseRoundTheDiscIsKeptInTheSavedCutout() {
        val activity = cutEllipse(45f, 155f)
        val out = save(activity)
        assertEquals(200, out.width)
        assertEquals(Color.RED, out.getPixel(100, 100))
        assertEquals(Color.RED, out.getPixel(100, 55))
        assertEquals(0, Color.alpha(out.getPixel(10, 10)))
        assertEquals(0, Color.alpha(out.getPixel(190, 100)))
    }

    /** An ellipse of no size is not applied; the top bar's Back then leaves the editor, as the system back does. */
    @Test
    fun emptyEllipseIsNotAppliedAndBackLeaves() {
        val activity = cutEllipse(100f, 100f, applied = false)
        tap(activity, activity.binding.ivBack)
        assertTrue(activity.isFinishing)
    }

    /** The hue tool, its picker dragged onto the blue ground and let go, cuts the blue away and keeps the disc. */
    @Test
    fun hueToolOnTheBlueKeepsTheDiscInTheSavedCutout() {
        val activity = open()
        val view = activity.binding.cutoutView
        val layer = view.renderContent!!
        tapTool(activity, 10)
        val picker = (view.controller as HueEraseController).pickColorView
        waitFor("the colour picker") { picker.isShown }
        val to = floatArrayOf(10f, 10f)
        layer.getImageMatrix().mapPoints(to)
        val x = picker.currentPoint.x.toFloat()
        val y = picker.currentPoint.y.toFloat()
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, px: Float, py: Float) = picker.dispatchTouchEvent(MotionEvent.obtain(t, t, action, px, py, 0))
        touch(MotionEvent.ACTION_DOWN, x, y)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, x + ((to[0] - x) * i / 10).toInt(), y + ((to[1] - y) * i / 10).toInt())
        val before = layer.editedBitmap
        touch(MotionEvent.ACTION_UP, x + (to[0] - x).toInt(), y + (to[1] - y).toInt())
        waitFor("the hue cut") { layer.editedBitmap !== before }
        val out = save(activity)
        assertEquals(Color.RED, out.getPixel(100, 100))
        assertEquals(0, Color.alpha(out.getPixel(10, 190)))
    }

    /** The magic wand, its tolerance set low, tapped on the blue ground erases the blue round the disc. */
    @Test
    fun magicWandOnTheBlueKeepsTheDiscInTheSavedCutout() {
        val activity = open()
        val view = activity.binding.cutoutView
        val layer = view.renderContent!!
        tapTool(activity, 9)
        (view.controller as RangEraseController).binding!!.toleranceSeekBar.progress = 0.5f
        val at = floatArrayOf(10f, 10f)
        layer.getImageMatrix().mapPoints(at)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0], at[1], 0))
        waitFor("the wand") { Color.alpha(layer.resultBitmap.getPixel(190, 10)) == 0 }
        val out = save(activity)
        assertEquals(Color.RED, out.getPixel(100, 100))
        assertEquals(0, Color.alpha(out.getPixel(10, 190)))
    }

    /** An ellipse wholly outside the picture cuts nothing. */
    @Test
    fun ellipseOutsideThePictureIsNotApplied() {
        cutEllipse(-80f, -20f, applied = false)
    }

    /** The eraser dragged across the disc's middle clears its stroke and keeps the rest of the picture. */
    @Test
    fun eraserStrokeClearsOnlyItsPath() {
        val activity = open()
        val view = activity.binding.cutoutView
        tapTool(activity, 7)
        // The brush paints its offset above the finger.
        drag(view, floatArrayOf(60f, 100f, 140f, 100f), (view.controller as EraseController).binding!!.isbOffset.progress)
        waitFor("the stroke") { Color.alpha(view.renderContent!!.resultBitmap.getPixel(100, 100)) == 0 }
        val out = save(activity)
        assertEquals(0, Color.alpha(out.getPixel(100, 100)))
        assertEquals(Color.RED, out.getPixel(100, 60))
        assertEquals(Color.BLUE, out.getPixel(10, 10))
    }

    /** The recovery brush dragged back along an erased stroke brings the picture back there. */
    @Test
    fun recoveryStrokeBringsBackTheErasedPath() {
        val activity = open()
        val view = activity.binding.cutoutView
        tapTool(activity, 7)
        val brush = (view.controller as EraseController).binding!!
        val stroke = { drag(view, floatArrayOf(60f, 100f, 140f, 100f), brush.isbOffset.progress) }
        stroke()
        waitFor("the stroke") { Color.alpha(view.renderContent!!.resultBitmap.getPixel(100, 100)) == 0 }
        tap(activity, brush.sivRecovery)
        stroke()
        waitFor("the recovery") { Color.alpha(view.renderContent!!.resultBitmap.getPixel(100, 100)) == 255 }
        assertEquals(Color.RED, save(activity).getPixel(100, 100))
    }

    /**
     * Quick select, opened from the tool list: its Size bar opens at 20. A finger drawn across the blue above the disc
     * shows a line on screen and, let go, leaves a band cut out of the picture; the bar dragged at its place to about 95
     * makes both wider. Each is read in the window's column near the stroke's start, as the rows round the stroke's that
     * differ from the screen before the stroke (the line) or as it opened (the band).
     */
    @Test
    fun quickSelectSizeBarWidensTheBrush() {
        val activity = open()
        val view = activity.binding.cutoutView
        val decor = activity.window.decorView
        tapTool(activity, 5)
        val quick = view.controller as QuickSelectController
        waitFor("quick select") { quick.cutoutMode?.ready == true && activity.binding.llTopCtlLayout.translationY == 0f }
        val size = quick.binding!!.isbSize
        assertEquals(20f, size.progress)
        val shown = { Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) } }
        val first = shown()
        // The stroke's ends in the window: the picture's points as the view (shrunk while a panel is up) shows them.
        val at = IntArray(2).also { (view.parent as View).getLocationInWindow(it) }
        val pts = floatArrayOf(10f, 20f, 190f, 20f).also { view.renderContent!!.getImageMatrix().mapPoints(it); view.matrix.mapPoints(it) }
            .mapIndexed { i, p -> p + at[i % 2] + if (i % 2 == 0) view.left else view.top }
        val x = (pts[0] + (pts[2] - pts[0]) / 20).toInt()
        val y = pts[1].toInt()
        fun band(a: Bitmap, b: Bitmap) = (y downTo 0).takeWhile { a.getPixel(x, it) != b.getPixel(x, it) }.size + (y until b.height).takeWhile { a.getPixel(x, it) != b.getPixel(x, it) }.size - 1
        fun stroke(): List<Int> {
            val t = SystemClock.uptimeMillis()
            fun touch(action: Int, k: Int) = decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, pts[0] + (pts[2] - pts[0]) * k / 10, pts[1], 0))
            // The stroke's step ends when its pushed undo step enables the undo button.
            activity.binding.selUndo.isEnabled = false
            val before = shown()
            touch(MotionEvent.ACTION_DOWN, 0)
            for (k in 1..10) touch(MotionEvent.ACTION_MOVE, k)
            val line = band(before, shown())
            touch(MotionEvent.ACTION_UP, 10)
            waitFor("the stroke's step") { activity.binding.selUndo.isEnabled }
            return listOf(line, band(first, shown()))
        }
        val thin = stroke()
        dragAt(size, 0.95f)
        assertTrue("the Size bar at ${size.progress}", size.progress in 90f..100f)
        val wide = stroke()
        assertTrue("the line and the band: $thin at 20, $wide at ${size.progress}", wide[0] > 2 * thin[0] && wide[1] > 2 * thin[1])
    }

    /** A near-blue disc stays at the bar's starting tolerance; the bar pushed to its top re-runs the tap and takes it too. */
    @Test
    fun wandToleranceBarDecidesWhetherANearColourGoes() {
        val activity = open(Color.rgb(0, 0, 200))
        val view = activity.binding.cutoutView
        val layer = view.renderContent!!
        tapTool(activity, 9)
        val at = floatArrayOf(10f, 10f)
        layer.getImageMatrix().mapPoints(at)
        val t = SystemClock.uptimeMillis()
        // The wand's step ends (and takes taps again) when its pushed undo step enables the undo button.
        activity.binding.selUndo.isEnabled = false
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0], at[1], 0))
        waitFor("the wand") { activity.binding.selUndo.isEnabled && Color.alpha(layer.resultBitmap.getPixel(190, 10)) == 0 }
        assertEquals(255, Color.alpha(layer.resultBitmap.getPixel(100, 100)))
        val bar = (view.controller as RangEraseController).binding!!.toleranceSeekBar
        bar.progress = bar.maxValue
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitFor("the re-run") { Color.alpha(layer.resultBitmap.getPixel(100, 100)) == 0 }
    }

    /** The crop frame's corner dragged from the picture's top left to (60, 60) and confirmed saves the 140 px square below it. */
    @Test
    fun cropCornerDraggedInSavesTheSquareBelowIt() {
        val activity = open()
        val view = activity.binding.cutoutView
        tapTool(activity, 18)
        waitFor("the crop frame") { (view.controller as CropController).cropUtils?.visible == true }
        drag(view, floatArrayOf(0f, 0f, 60f, 60f))
        tap(activity, activity.binding.bottomTitle.submitButton)
        waitFor("the crop") { view.renderContent!!.editedBitmap.width == 140 }
        val out = save(activity)
        assertEquals(140, out.width)
        assertEquals(140, out.height)
        assertEquals(Color.RED, out.getPixel(40, 40))
        assertEquals(Color.BLUE, out.getPixel(135, 5))
    }

    /**
     * Each tool panel's confirm (lasso, eraser, hue, wand), tapped at its place, closes the panel; while a panel is up the
     * shrunk picture is drawn below the top bar (the eraser's slides away), and the hue switch's "Keep color" has room for its word. The top bar is there to tap.
     */
    @Test
    fun panelConfirmClosesThePanel() {
        val activity = open()
        val view = activity.binding.cutoutView
        val panels = activity.binding.llTopCtlLayout
        for (type in intArrayOf(12, 7, 10, 9)) {
            tapTool(activity, type)
            waitFor("panel $type") { panels.isShown && panels.translationY == 0f }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            val drawn = android.graphics.RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
            view.matrix.mapRect(drawn)
            drawn.offset(view.left.toFloat(), view.top.toFloat())
            // The eraser slides the top bar away (its panel has its own undo and redo); a bar on screen is below nothing.
            assertTrue("tool $type: the picture drawn at $drawn covers the top bar", !activity.binding.selUndo.isShown || drawn.top >= activity.binding.head.bottom - 1)
            if (type == 10) {
                val keep = (view.controller as HueEraseController).binding!!.magicIndicator.allText().first { it.text == "Keep color" }
                assertTrue("\"Keep color\" is cut", keep.width >= keep.paint.measureText("Keep color") + keep.totalPaddingLeft + keep.totalPaddingRight)
            }
            tap(activity, activity.binding.bottomTitle.submitButton)
            waitFor("panel $type closed") { !panels.isShown }
        }
        tap(activity, activity.binding.selUndo)
    }


    /**
     * After the lasso's ellipse round the disc (and a thin ring of the blue round it), a colour of the Background tool's
     * list, tapped at its place, fills the ground behind the disc on screen; the row's Pick, its ring dragged onto the
     * blue, makes the ground that blue; the panel's confirm (which traces the cut-out with OpenCV) puts it into the saved
     * picture, behind the disc.
     */
    @Test
    fun backgroundColourShowsBehindTheDisc() {
        val activity = cutEllipse(45f, 155f)
        tap(activity, activity.binding.bottomTitle.submitButton)
        waitFor("the lasso's panel closed") { !activity.binding.llTopCtlLayout.isShown }
        tapTool(activity, 11)
        val view = activity.binding.cutoutView
        val colours = (view.controller as BackgroundController).binding!!.rvColors
        waitFor("the colours") { colours.findViewHolderForAdapterPosition(5) != null }
        val colour = (colours.adapter as OutlineAdapter).getItem(5).color!!
        tap(activity, colours.findViewHolderForAdapterPosition(5)!!.itemView)
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val at = floatArrayOf(10f, 10f, 100f, 100f).also { view.renderContent!!.getImageMatrix().mapPoints(it) }
        assertEquals(colour, shown.getPixel(at[0].toInt(), at[1].toInt()))
        assertEquals(Color.RED, shown.getPixel(at[2].toInt(), at[3].toInt()))
        pick(activity, colours, 1)
        assertEquals(Color.BLUE, Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(at[0].toInt(), at[1].toInt()))
        val before = view.renderContent!!.resultBitmap
        tap(activity, activity.binding.bottomTitle.submitButton)
        waitFor("the background's step") { !activity.binding.llTopCtlLayout.isShown && view.renderContent!!.resultBitmap !== before }
        val out = save(activity)
        assertEquals(Color.RED, out.getPixel(100, 100))
        for ((x, y) in listOf(10 to 10, 190 to 10, 10 to 190, 190 to 190)) assertEquals("the ground at ($x, $y)", Color.BLUE, out.getPixel(x, y))
    }

    /** The colour row's Pick at [i], tapped; its ring, drawn by a finger through the window from its middle onto the blue the window shows above the disc, let go there. */
    private fun pick(activity: CutoutActivity, colours: androidx.recyclerview.widget.RecyclerView, i: Int) {
        val decor = activity.window.decorView
        val shown = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val blue = (0 until shown.height).filter { shown.getPixel(shown.width / 2, it) == Color.BLUE }.let { ys -> ys.filterIndexed { k, y -> y == ys[0] + k } }
        assertTrue("no blue on screen", blue.isNotEmpty())
        colours.scrollToPosition(i)
        idle()
        tap(activity, colours.findViewHolderForAdapterPosition(i)!!.itemView)
        val picker = activity.binding.flContainer.let { c -> (0 until c.childCount).map(c::getChildAt) }.filterIsInstance<com.ralsato.common_ui.pickcolor.PickColorView>().single()
        waitFor("the picker") { picker.isShown }
        val from = box(picker).let { intArrayOf(it.centerX(), it.centerY()) }
        val end = intArrayOf(shown.width / 2, blue[blue.size / 2])
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, k: Int) = decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (from[0] + (end[0] - from[0]) * k / 10).toFloat(), (from[1] + (end[1] - from[1]) * k / 10).toFloat(), 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (k in 1..10) touch(MotionEvent.ACTION_MOVE, k)
        touch(MotionEvent.ACTION_UP, 10)
        idle()
        assertTrue(!picker.isShown)
    }

    /**
     * After the lasso's ellipse round the disc, the Background tool's palette entry opens the colour sheet; its green grid
     * swatch, tapped in the sheet's window, closes the sheet and becomes the ground; the panel's confirm closes the panel
     * and the saved picture's ground is that green.
     */
    @Test
    fun paletteSwatchBecomesTheSavedGround() {
        val activity = cutEllipse(45f, 155f)
        tap(activity, activity.binding.bottomTitle.submitButton)
        waitFor("the lasso's panel closed") { !activity.binding.llTopCtlLayout.isShown }
        tapTool(activity, 11)
        val view = activity.binding.cutoutView
        val colours = (view.controller as BackgroundController).binding!!.rvColors
        waitFor("the colours") { colours.findViewHolderForAdapterPosition(2) != null }
        tap(activity, colours.findViewHolderForAdapterPosition(2)!!.itemView)
        waitFrames(activity, "the colour sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val sheet = dialog.window!!.decorView
        var frames = 0
        waitFrames(activity, "the sheet's grid") { hasText(sheet, "Opacity") && ++frames > 20 }
        val shown = Bitmap.createBitmap(sheet.width, sheet.height, Bitmap.Config.ARGB_8888).also { sheet.draw(Canvas(it)) }
        // The grid lies above the opacity bar (the history row below it holds a green too).
        val grid = semanticsNodes(sheet).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Opacity" } == true }.boundsInWindow.top.toInt()
        val green = Color.GREEN
        val xs = (0 until shown.width).filter { x -> (0 until grid).any { shown.getPixel(x, it) == green } }
        val ys = (0 until grid).filter { y -> xs.any { shown.getPixel(it, y) == green } }
        assertTrue("no green swatch in the sheet's grid", xs.isNotEmpty())
        tapAt(sheet, box = Rect(xs.first(), ys.first(), xs.last() + 1, ys.last() + 1))
        waitFrames(activity, "the sheet closed") { !dialog.isShowing }
        val at = floatArrayOf(10f, 10f).also { view.renderContent!!.getImageMatrix().mapPoints(it) }
        assertEquals(green, Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(at[0].toInt(), at[1].toInt()))
        val before = view.renderContent!!.resultBitmap
        tap(activity, activity.binding.bottomTitle.submitButton)
        waitFor("the background's step") { !activity.binding.llTopCtlLayout.isShown && view.renderContent!!.resultBitmap !== before }
        val out = save(activity)
        assertEquals(Color.RED, out.getPixel(100, 100))
        for ((x, y) in listOf(10 to 10, 190 to 10, 10 to 190, 190 to 190)) assertEquals("the ground at ($x, $y)", green, out.getPixel(x, y))
    }

    /**
     * After the lasso's ellipse round the disc, the Outline tool's solid type, its row's Pick dragged onto the blue kept
     * round the disc and its size bar pushed up, confirmed at their place: the saved cut-out has a ring of that blue round
     * the disc, clear beyond it.
     */
    @Test
    fun outlineConfirmedIsSavedRoundTheDisc() {
        val activity = cutEllipse(45f, 155f)
        tap(activity, activity.binding.bottomTitle.submitButton)
        waitFor("the lasso's panel closed") { !activity.binding.llTopCtlLayout.isShown }
        tapTool(activity, 17)
        val view = activity.binding.cutoutView
        val panel = (view.controller as OutlineController).binding!!
        waitFor("the outline panel") { activity.binding.llTopCtlLayout.let { it.isShown && it.translationY == 0f } && panel.rvColors.findViewHolderForAdapterPosition(5) != null }
        tap(activity, panel.rvType.findViewHolderForAdapterPosition(0)!!.itemView)
        // The row's Pick, its ring dragged onto the blue kept round the disc.
        val colour = Color.BLUE
        pick(activity, panel.rvColors, 0)
        dragAt(panel.isbOutlineRadius, 0.9f)
        val ring = floatArrayOf(42f, 100f).also { view.renderContent!!.getImageMatrix().mapPoints(it) }
        waitFor("the ring on screen") { Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(ring[0].toInt(), ring[1].toInt()) == colour }
        val before = view.renderContent!!.resultBitmap
        tap(activity, activity.binding.bottomTitle.submitButton)
        waitFor("the outline's step") { !activity.binding.llTopCtlLayout.isShown && view.renderContent!!.resultBitmap !== before }
        val out = save(activity)
        assertEquals(200, out.width)
        assertEquals(Color.RED, out.getPixel(100, 100))
        for ((x, y) in listOf(42 to 100, 158 to 100, 100 to 42, 100 to 158)) assertEquals("the ring at ($x, $y)", colour, out.getPixel(x, y))
        assertEquals(0, Color.alpha(out.getPixel(10, 100)))
        assertEquals(0, Color.alpha(out.getPixel(10, 10)))
    }

    /** An eraser stroke, confirmed, then the top bar's undo and redo: the stroke is back in the saved picture. */
    @Test
    fun redoAfterUndoGivesBackTheStroke() {
        val activity = open()
        val view = activity.binding.cutoutView
        val alpha = { Color.alpha(view.renderContent!!.resultBitmap.getPixel(100, 100)) }
        tapTool(activity, 7)
        drag(view, floatArrayOf(60f, 100f, 140f, 100f), (view.controller as EraseController).binding!!.isbOffset.progress)
        waitFor("the stroke's step") { alpha() == 0 && TransitionHistory.getOrCreateStack(view.renderContent!!.stackKey).hasUndo() }
        tap(activity, activity.binding.bottomTitle.submitButton)
        waitFor("the top bar") { activity.binding.head.isShown && activity.binding.head.translationY == 0f }
        tap(activity, activity.binding.selUndo)
        waitFor("the undo") { alpha() == 255 }
        tap(activity, activity.binding.selRedo)
        waitFor("the redo") { alpha() == 0 }
        val out = save(activity)
        assertEquals(0, Color.alpha(out.getPixel(100, 100)))
        assertEquals(Color.RED, out.getPixel(100, 60))
    }

    /** An eraser stroke offers undo and no redo, asked with the eraser attached and with no tool. */
    @Test
    fun strokeOffersUndoAndNoRedo() {
        val activity = open()
        val view = activity.binding.cutoutView
        tapTool(activity, 7)
        drag(view, floatArrayOf(60f, 100f, 140f, 100f), (view.controller as EraseController).binding!!.isbOffset.progress)
        waitFor("the stroke's step") { TransitionHistory.getOrCreateStack(view.renderContent!!.stackKey).hasUndo() }
        assertEquals(true to false, view.canUndo() to view.canRedo())
        view.controller = null
        assertEquals(true to false, view.canUndo() to view.canRedo())
    }

    /**
     * The batch screen's background step, pushed as its background panel does, with the layer's history written to a
     * parcel and read back (as the draft keeps it): undo draws that background again, and redo, read back after the
     * undo, draws the one the undo took off.
     */
    @Test
    fun batchBackgroundStepIsUndoneAndRedoneAfterTheHistoryIsReadBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = DataBindingUtil.inflate<ActivityBatchMattingBinding>(activity.layoutInflater, R.layout.activity_batch_matting, null, false)
        val layer = MaskLayer(ImageSource2.BitmapSource(BitmapFactory.decodeFile(discPng().path)), null, "batch_bg_parcel", true)
        val ground = { layer.maskedEdBitmap!!.getPixel(5, 5) }
        val panel = BackgroundControllerBatch(activity, binding, R.string.cutout_background).apply { renderContent = layer }
        panel.bean.color = Color.GREEN
        var pushed = false
        panel.pushStack { pushed = true }
        waitFor("the background step") { pushed }
        BatchLargeAdapter.drawBean(layer, BackgroundControllerBatch.Bean(Color.YELLOW, null), Paint())
        fun readBack(stack: TransitionStack) = TransitionStack().apply { readFromParcel(ParcelUtils.bytesToParcel(ParcelUtils.parcelToBytes(stack))) }
        val restored = readBack(TransitionHistory.getOrCreateStack(layer.stackKey))
        val step = restored.popUndo()!!
        step.undo(restored.cacheDisk, layer)
        assertEquals(Color.GREEN, ground())
        // The step read on its own, as a Parcelable, keeps its background too.
        assertEquals(Color.GREEN, (Transition.createFromParcel(ParcelUtils.bytesToParcel(ParcelUtils.parcelToBytes(step))) as BatchBgTransition).bean.color)
        val again = readBack(restored)
        again.popRedo()!!.redo(again.cacheDisk, layer)
        assertEquals(Color.YELLOW, ground())
    }

    /** A denoise run by the Denoise panel's tolerance bar, whose loading goes when it ends, then the panel's previous (undo) and next (redo) buttons. */
    @Test
    fun denoisePreviousTakesTheStepBackAndNextBringsItAgain() {
        val activity = open()
        val view = activity.binding.cutoutView
        tapTool(activity, 14)
        val panel = (view.controller as DenoisingController).binding!!
        val stack = { TransitionHistory.getOrCreateStack(view.renderContent!!.stackKey) }
        dragAt(panel.toleranceSeekBar, 0.6f)
        waitFor("the denoise step") { stack().hasUndo() && panel.previousView.isSelected }
        assertFalse("the loading stayed after the denoise run", activity.loadDialog.isShowing)
        tap(activity, panel.previousView)
        assertTrue("previous left the step: undo ${stack().hasUndo()}, redo ${stack().hasRedo()}", !stack().hasUndo() && stack().hasRedo())
        assertTrue(!panel.previousView.isSelected && panel.nextView.isSelected)
        tap(activity, panel.nextView)
        assertTrue("next did not bring the step back", stack().hasUndo() && !stack().hasRedo())
    }

    /** The Move tool's rotate bar turns the picture; the rotate row's reset turns it back to 0 and the bar with it. */
    @Test
    fun moveRotateResetTurnsThePictureBack() {
        val activity = open()
        val view = activity.binding.cutoutView
        tapTool(activity, 8)
        val panel = (view.controller as MoveScaleController).binding!!
        val layer = view.renderContent!!
        dragAt(panel.rotateSeekBar, 0.9f)
        assertTrue("the bar did not turn the picture", layer.rotation != 0f)
        tap(activity, panel.rotateRefreshButton)
        assertEquals(0f, layer.rotation)
        assertEquals(0f, panel.rotateSeekBar.progress)
    }

    /** A turn by the Move tool's rotate bar; the size row's reset leaves the turn (and the bar) as it is. */
    @Test
    fun moveSizeResetKeepsTheTurn() {
        val activity = open()
        val view = activity.binding.cutoutView
        tapTool(activity, 8)
        val panel = (view.controller as MoveScaleController).binding!!
        val layer = view.renderContent!!
        dragAt(panel.rotateSeekBar, 0.9f)
        val turn = layer.rotation
        assertTrue("the bar did not turn the picture", turn != 0f)
        tap(activity, panel.scaleRefreshButton)
        assertEquals("the size reset changed the turn", turn, layer.rotation)
        assertEquals(1f, layer.userScale.x)
    }

    /**
     * The top bar's five buttons each show their own picture (none the platform's stand-in icon). The eraser, magic wand,
     * outline, refine hair and AI panels, each opened from the tool list: their buttons show pictures, no word, picture or
     * slider lies over another, and a finger on a slider moves that slider alone; outline's styles show
     * their pictures, refine hair's switch reads Auto / Manual; cancel and confirm have their words. Cancel closes each.
     */
    @Test
    fun panelsShowTheirWordsPicturesAndSlidersApart() {
        val activity = open()
        val b = activity.binding
        val top = listOf(b.selMark, b.ivSwitchInsideAndOutside, b.selUndo, b.selRedo, b.selReset)
        assertEquals(5, top.map { it.drawable.constantState }.toSet().size)
        assertTrue(top.none { it.drawable is BitmapDrawable })
        assertTrue(listOf(b.bottomTitle.cancelButton, b.bottomTitle.submitButton).all { !it.contentDescription.isNullOrBlank() })
        val panels = b.llTopCtlLayout
        for (type in intArrayOf(7, 9, 17, 16, 2)) {
            tapTool(activity, type)
            waitFor("panel $type") { panels.isShown && panels.translationY == 0f }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            val panel = (0 until panels.childCount).map { panels.getChildAt(it) }.single { it.isShown && it !== b.llBottomCtlLayout }
            // The AI panel sets its sliders' ranges once its picture is read (ImageSegUtil1.initRecyclerView).
            if (type == 2) waitFor("the AI panel's set-up") { (viewNamed(panel, "rv_split") as androidx.recyclerview.widget.RecyclerView).adapter != null }
            val shown = panel.leaves().filter { it.isShown && it.width > 0 && (it is TextView || it is ImageView || it is IndicatorSeekBar) }
            for (v in shown) for (w in shown) assertTrue("tool $type: $v at ${box(v)} lies over $w at ${box(w)}", v === w || !Rect.intersects(box(v), box(w)))
            assertTrue("tool $type: a button shows the platform's icon", shown.filterIsInstance<SelImageView>().none { it.drawable is BitmapDrawable })
            val bars = shown.filterIsInstance<IndicatorSeekBar>()
            for (bar in bars) {
                val before = bars.map { it.progress }
                dragAt(bar, if (bar.progress > (bar.minValue + bar.maxValue) / 2) 0.1f else 0.9f)
                // The wand's white-edge bar goes back to 0 when let go (RangEraseController.kt:286).
                val back = bar.id == com.ralsato.cutout.R.id.isb_remove_white_edge
                bars.forEachIndexed { i, other -> assertEquals("tool $type: a drag on ${bars.indexOf(bar)} moved $i: $before to ${bars.map { it.progress }}", other === bar && !back, other.progress != before[i]) }
            }
            if (type == 17) {
                val style = (viewNamed(panel, "rv_type") as ViewGroup).getChildAt(0).findViewById<ImageView>(com.ralsato.graft.R.id.iv_main)!!
                assertTrue("the outline style's picture", style.isShown && style.width > 0 && style.drawable != null)
            }
            if (type == 16) assertEquals(listOf("Auto", "Manual"), viewNamed(panel, "manual_auto_switch").allText().map { it.text.toString() })
            tap(activity, b.bottomTitle.cancelButton)
            waitFor("panel $type closed") { !panels.isShown }
        }
    }

    /**
     * The tool list's words and refine hair's Auto / Manual titles each show whole inside the screen, their words at least
     * 4dp apart; a tap on Manual's centre selects it.
     */
    @Test
    fun toolWordsAndTabTitlesShowWholeAndApart() {
        val activity = open()
        val screen = activity.window.decorView.let { Rect(0, 0, it.width, it.height) }
        // Each word's ink: its widest line, centred between the view's paddings.
        fun apart(words: List<TextView>) = words.map { t -> box(t).let { b -> b to (0 until t.lineCount).maxOf { t.layout.getLineWidth(it) / 2.0 }.let { w ->
            (b.left + t.totalPaddingLeft + (t.width - t.totalPaddingLeft - t.totalPaddingRight) / 2.0).let { Rect(Math.floor(it - w).toInt(), b.top, Math.ceil(it + w).toInt(), b.bottom) } } } }
            .sortedBy { it.first.left }.zipWithNext().forEach { (a, b) ->
                for (w in listOf(a, b)) assertTrue("${w.second} whole in ${w.first} on screen", w.first.contains(w.second) && screen.contains(w.first))
                assertTrue("${a.second} and ${b.second} apart", !Rect.intersects(a.first, b.first) && b.second.left - a.second.right >= 4 * activity.resources.displayMetrics.density)
            }
        apart(activity.binding.rvCtlList.allText().filter { it.isShown && box(it).right <= screen.right })
        tapTool(activity, 16)
        waitFor("refine hair") { activity.binding.llTopCtlLayout.let { it.isShown && it.translationY == 0f } }
        val tabs = viewNamed(activity.binding.llTopCtlLayout, "manual_auto_switch").allText()
        apart(tabs)
        tap(activity, tabs[1])
        assertTrue(tabs[1].isSelected && !tabs[0].isSelected)
    }

    private fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    private fun viewNamed(root: View, id: String): View = root.findViewById<View>(root.resources.getIdentifier(id, "id", root.context.packageName))!!

    /** The views under [this] that hold no others, lists taken whole (their items may lie over each other). */
    private fun View.leaves(): List<View> =
        if (this is ViewGroup && this !is androidx.recyclerview.widget.RecyclerView) (0 until childCount).flatMap { getChildAt(it).leaves() } else listOf(this)

    private fun View.allText(): List<android.widget.TextView> =
        if (this is android.widget.TextView) listOf(this) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allText() } else emptyList()
}
