package com.ralsato.collage

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import album.cache.TestMediaProvider
import app.config4.ComponentNavigator
import com.ralsato.collage.utils.CollageCache
import com.ralsato.common_utils.cache.BitmapCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.ralsato.tapAt
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Collage: pictures picked in the entry screen become the editor's pieces and the saved collage; the editor's
 * rules (a single picture doubled, delete kept at two, the background colour).
 */
@RunWith(RobolectricTestRunner::class)
// The EXIF read of a file descriptor throws under Robolectric (as in LordeVoStitchingTest): these PNGs carry none.
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [com.ralsato.longpictures.ShadowImageUtils2::class])
class CollageMainActivityTest {
    private fun png(name: String, color: Int): Uri {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        return Uri.fromFile(file)
    }

    private fun opened(pictures: ArrayList<Uri>, theme: Int = 0): CollageMainActivity {
        val app = RuntimeEnvironment.getApplication()
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        com.tencent.mmkv.MMKV.initialize(app)
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), CollageMainActivity::class.java)
            .putExtra("fromString", "test").putExtra("themeId", theme) // the layout (0: the first), as CollageEnterActivity passes it
            .putExtra("selectedImgList", pictures)
        val activity = Robolectric.buildActivity(CollageMainActivity::class.java, intent).setup().get()
        activity.binding.collageBodyView.measure(800, 800)
        activity.binding.collageBodyView.layout(0, 0, 800, 800)
        // The pictures are decoded off the main thread, then placed into the pieces.
        for (i in 0 until 800) {
            ShadowLooper.idleMainLooper()
            if (activity.binding.collageBodyView.puzzlePieces.size == maxOf(2, pictures.size)) break
            Thread.sleep(25)
        }
        return activity
    }

    @Test
    fun twoPicturesFillTwoPieces() {
        val activity = opened(arrayListOf(png("a.png", Color.RED), png("b.png", Color.BLUE)))
        assertEquals(2, activity.binding.collageBodyView.puzzleLayout.areaCount)
    }

    /** Album pictures for the entry screen: MediaStore image rows whose files are solid [colors]; the uri of each with its colour. */
    private fun album(vararg colors: Int): Map<Uri, Int> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        return colors.withIndex().associate { (i, color) ->
            val file = File(app.filesDir, "album$i.png")
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.path)
                put(MediaStore.MediaColumns.BUCKET_ID, 7L)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.DATE_MODIFIED, 100L - i)
                put(MediaStore.MediaColumns.SIZE, file.length())
            })!! to color
        }
    }

    /** The collage entry as the component opens it, with the album's pictures listed. */
    private fun entry(pictures: Int): CollageEnterActivity {
        val app = RuntimeEnvironment.getApplication()
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        com.tencent.mmkv.MMKV.initialize(app)
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(com.ralsato.collage.initializer.CollageInitializer::class.java)
        ComponentNavigator.openCollageFromString("test")
        val activity = Robolectric.buildActivity(CollageEnterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val photos = activity.binding!!.photoListView
        // The list takes its height half a second after the screen shows (a user's first tap comes later).
        idleUntil { photos.findViewHolderForAdapterPosition(pictures - 1) != null && activity.rvPhotoListOriginHeight > 0 }
        return activity
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 800) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(25)
        }
    }

    /**
     * Collage job: four album pictures tapped in the entry screen, next, then save in the editor (the pictures and next tapped where they show): the editor's view
     * and the saved collage hold each picture in its own cell only, over the whole picture (the editor's view is
     * square, as the save expects).
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone's tall screen: the editor's space is taller than wide
    fun fourPicturesPickedInTheEntryFillTheirCellsOfTheViewAndTheSavedCollage() {
        val colors = album(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        val entry = entry(4)
        val photos = entry.binding!!.photoListView
        for (i in 0 until 4) {
            idleUntil { photos.findViewHolderForAdapterPosition(i) != null }
            tapAt(photos.findViewHolderForAdapterPosition(i)!!.itemView, 600)
        }
        idleUntil { entry.binding!!.enterHeader.nextStepText.visibility == android.view.View.VISIBLE }
        tapAt(entry.binding!!.enterHeader.nextStepText, 600)
        val intent = shadowOf(entry).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val picked = intent.getSerializableExtra("selectedImgList") as ArrayList<Uri>
        assertEquals(colors.keys, picked.toSet())

        // A first visit: the hint band slides in over the top and away after two seconds, leaving Save to its tap.
        com.tencent.mmkv.MMKV.defaultMMKV().encode("first_enter_collage", true)
        val activity = Robolectric.buildActivity(CollageMainActivity::class.java, intent).setup().get()
        val decor = activity.window.decorView as android.view.ViewGroup
        val hint = decor.getChildAt(decor.childCount - 1)
        idleUntil { hint.isAttachedToWindow }
        assertTrue(hint.isAttachedToWindow)
        val view = activity.binding.collageBodyView
        idleUntil { view.puzzlePieces.size == 4 }
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
        idleUntil { hint.height > 0 && hint.translationY <= -hint.height }
        tapAt(activity.binding.headerBinding.saveText, 600)
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val saved = BitmapFactory.decodeFile(BitmapCache.getInstance(CollageCache.RESULT_CACHE_KEY).getPath(CollageCache.RESULT_FILE_KEY))
        for (i in 0 until 4) {
            val r = view.puzzleLayout.getArea(i).areaRect
            for (fx in listOf(0.2f, 0.5f, 0.8f)) for (fy in listOf(0.2f, 0.5f, 0.8f)) {
                assertEquals("shown cell $i at ($fx, $fy)", colors[picked[i]], shown.getPixel((r.left + r.width() * fx).toInt(), (r.top + r.height() * fy).toInt()))
                val x = (r.left + r.width() * fx) / view.width * saved.width
                val y = (r.top + r.height() * fy) / view.height * saved.height
                assertEquals("cell $i at ($fx, $fy)", colors[picked[i]], saved.getPixel(x.toInt(), y.toInt()))
            }
        }
    }

    /** The entry page on a 360x640dp screen: after two picks, Next stands clear of undo/redo, the layout thumbnails and Seamless/Long picture show inside it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun entryPageControlsShowInsideTheScreen() {
        album(Color.RED, Color.GREEN)
        val entry = entry(2)
        val binding = entry.binding!!
        for (i in 0 until 2) tapAt(binding.photoListView.findViewHolderForAdapterPosition(i)!!.itemView, 600)
        val results = binding.resultListView
        idleUntil { binding.enterHeader.nextStepText.isShown && results.childCount > 1 }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the panel's slide-in
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val screen = entry.window.decorView.let { android.graphics.Rect(0, 0, it.width, it.height) }
        val next = box(binding.enterHeader.nextStepText)
        for (v in listOf(binding.enterHeader.undoView, binding.enterHeader.redoView)) assertFalse("$next, ${box(v)}", v.isShown && android.graphics.Rect.intersects(next, box(v)))
        val shown = (0 until results.childCount).map { results.getChildAt(it) }.filter { box(it).left < screen.right }
        for (v in shown + listOf(R.id.tv_seamless, R.id.ccl_long, R.id.ccl_seamless).map { entry.requireViewById<View>(it) }) {
            val b = box(v)
            assertTrue("$v at $b", v.isShown && b.height() > 0 && b.top >= screen.top && b.bottom <= screen.bottom)
        }
        tapAt(binding.enterHeader.nextStepText, 600)
        assertEquals(CollageMainActivity::class.java.name, shadowOf(entry).nextStartedActivity.component!!.className)
    }

    /**
     * Next shows only while a picture is picked: not before any pick, and not after the one picked is removed again. One
     * pick lists its layouts (the screen draws them); once it is removed the grid's first row takes its taps again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun nextShowsOnlyWhileAPictureIsPicked() {
        album(Color.RED)
        val entry = entry(1)
        val binding = entry.binding!!
        val header = binding.enterHeader
        assertTrue(header.backButton.drawable != null && header.enterTitleText.width > 0)
        assertEquals(View.GONE, header.nextStepText.visibility)
        val first = { binding.photoListView.findViewHolderForAdapterPosition(0)!!.itemView }
        tapAt(first(), 600)
        idleUntil { header.nextStepText.visibility == View.VISIBLE && binding.resultListView.childCount > 1 }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the panel's slide-in
        val decor = entry.window.decorView
        decor.draw(android.graphics.Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        tapAt(binding.selectedCountView, 600) // opens the picked pictures' panel
        idleUntil { binding.selectedImgListView.findViewHolderForAdapterPosition(0)?.itemView?.isLaidOut == true }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tapAt(binding.selectedImgListView.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById(R.id.iv_collage_remove_selected_img), 600)
        assertEquals(View.GONE, header.nextStepText.visibility)
        idleUntil { binding.photoListView.translationY == 0f } // the list slides back to the top
        tapAt(first(), 600)
        idleUntil { header.nextStepText.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, header.nextStepText.visibility)
    }

    /** A single picture is doubled: the collage still starts with two pieces. */
    @Test
    fun onePictureIsDoubledIntoTwoPieces() {
        val activity = opened(arrayListOf(png("c.png", Color.GREEN)))
        assertEquals(2, activity.binding.collageBodyView.puzzleLayout.areaCount)
        assertEquals(2, activity.binding.collageBodyView.puzzlePieces.size)
    }

    /** Delete keeps at least MIN_IMAGE_COUNT (2) pictures: from three it removes one, at two it is refused. */
    @Test
    fun deleteIsRefusedAtTwoPictures() {
        val activity = opened(arrayListOf(png("a.png", Color.RED), png("b.png", Color.BLUE), png("c.png", Color.GREEN)))
        val view = activity.binding.collageBodyView
        activity.binding.mainFunctionsList.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // the edit panel
        fun tapFirstPieceThenDelete() {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // apart from the last tap (no double tap)
            val r = view.puzzleLayout.getArea(0).areaRect
            val t = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0))
            activity.requireViewById<View>(R.id.stv_collage_delete).performClick()
            ShadowLooper.idleMainLooper()
        }
        tapFirstPieceThenDelete()
        assertEquals(2, view.puzzlePieces.size)
        tapFirstPieceThenDelete()
        assertEquals(2, view.puzzlePieces.size)
        assertEquals(2, view.puzzleLayout.areaCount)
    }

    /**
     * Four fresh pictures; Edit, the first piece tapped, Delete, Confirm; undo (the picture loads back), redo, undo (it comes
     * back from the collage's cache); then Edit, that piece tapped, Delete (4 -> 3), Cancel: the four come back; Edit, that
     * piece tapped (Replace before it opens nothing), Replace, an album picture tapped, confirm: the view draws and Save holds
     * it in that piece, the others kept.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun deleteThenCancelPutsTheFourPicturesBack() {
        val colors = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        // an earlier test's album picture is cached under the same uri and name
        album(Color.MAGENTA).keys.forEach { CollageCache.removeBitmap(it.lastPathSegment) }
        com.bumptech.glide.Glide.get(RuntimeEnvironment.getApplication()).run { clearMemory(); Thread { clearDiskCache() }.apply { start(); join() } }
        com.bumptech.glide.Glide.tearDown() // and what earlier tests' views still hold
        val activity = opened(ArrayList(colors.indices.map { png("fresh$it.png", colors[it]) }))
        val view = activity.binding.collageBodyView
        // opened() laid the view out at 800 px: it takes its place in the 360x640 screen again
        view.layoutParams = view.layoutParams.apply { width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT; height = width }
        val edit = activity.mEditController
        val header = activity.binding.headerBinding
        fun editThenTapTheFirst(before: () -> Unit = {}, button: () -> View) {
            tapAt(activity.binding.mainFunctionsList.findViewHolderForAdapterPosition(2)!!.itemView, 600)
            idleUntil { edit.controllerView?.isShown == true && edit.controllerView.translationY == 0f }
            before()
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val area = view.puzzleLayout.getArea(0).areaRect.let { android.graphics.Rect(at[0] + it.left.toInt(), at[1] + it.top.toInt(), at[0] + it.right.toInt(), at[1] + it.bottom.toInt()) }
            tapAt(view, 600, area)
            tapAt(button(), 600)
        }
        fun editThenDeleteTheFirst() = editThenTapTheFirst { edit.binding.stvCollageDelete }.also { assertEquals(3, view.puzzlePieces.size) }
        editThenDeleteTheFirst()
        tapAt(edit.binding.collageBottom.confirmImage, 600)
        idleUntil { header.collageHeaderLayout.translationY == 0f }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) // the first visit's hint gone from over undo
        tapAt(header.undoView, 600)
        idleUntil { CollageCache.hasBitmap("fresh0.png") }
        tapAt(header.redoView, 600)
        tapAt(header.undoView, 600)
        assertEquals(4, view.puzzlePieces.size)
        editThenDeleteTheFirst()
        tapAt(edit.binding.collageBottom.cancelChangesImage, 600)
        assertEquals(4, view.puzzlePieces.size)
        // no piece tapped yet: Replace opens no album
        editThenTapTheFirst({ tapAt(edit.binding.stvCollageReplace, 600); assertEquals(null, activity.mImageSelectController.controllerView) }) { edit.binding.stvCollageReplace }
        val picker = activity.mImageSelectController.binding
        idleUntil { picker.photoList.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true && picker.root.translationY == 0f }
        // the picker's own header: its back and its tick (a green shape with its white word), no undo, redo or Save
        val tick = picker.headerBinding.collageNextStepButton
        val window = activity.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }
        val inTick = IntArray(2).also { tick.getLocationInWindow(it) }.let { at -> (tick.width / 4 until tick.width * 3 / 4).flatMap { x -> (tick.height / 3 until tick.height * 2 / 3).map { y -> window.getPixel(at[0] + x, at[1] + y) } } }
        assertTrue("${inTick.toSet()}", picker.headerBinding.backButton.isShown && inTick.count { it == 0xFF2E7D32.toInt() } > 20 && inTick.count { it == Color.WHITE } > 5)
        assertFalse(picker.headerBinding.let { h -> listOf(h.undoView, h.redoView, h.saveText).any { it.isShown } })
        val old = view.puzzlePieces[0].drawable
        tapAt(picker.photoList.findViewHolderForAdapterPosition(0)!!.itemView, 600)
        fun cell0() = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
            .let { b -> view.puzzleLayout.getArea(0).areaRect.let { b.getPixel(it.centerX().toInt(), it.centerY().toInt()) } }
        idleUntil { view.puzzlePieces[0].drawable !== old && cell0() == Color.MAGENTA }
        tapAt(picker.headerBinding.collageNextStepButton, 600) // confirms the edit
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
        tapAt(activity.binding.headerBinding.saveText, 600)
        idleUntil { activity.isFinishing }
        val saved = BitmapFactory.decodeFile(BitmapCache.getInstance(CollageCache.RESULT_CACHE_KEY).getPath(CollageCache.RESULT_FILE_KEY))
        for (i in 0 until 4) {
            val r = view.puzzleLayout.getArea(i).areaRect
            assertEquals("shown cell $i", if (i == 0) Color.MAGENTA else colors[i], shown.getPixel(r.centerX().toInt(), r.centerY().toInt()))
            assertEquals("saved cell $i", if (i == 0) Color.MAGENTA else colors[i], saved.getPixel((r.centerX() / view.width * saved.width).toInt(), (r.centerY() / view.height * saved.height).toInt()))
        }
    }

    /** The Layout panel shows several previews side by side, each at the collage's aspect; a tapped one becomes the collage's layout. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun layoutPanelShowsPreviewsSideBySide() {
        val activity = opened(ArrayList(listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW).mapIndexed { i, c -> png("l$i.png", c) }))
        val panel = activity.mLayoutController
        tapAt(activity.binding.mainFunctionsList.findViewHolderForAdapterPosition(0)!!.itemView, 600)
        idleUntil { panel.controllerView?.isShown == true && panel.controllerView.translationY == 0f }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // each preview takes its width after its height
        val list = panel.binding.rvCollageResultLayouts
        val shown = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.width > 0 && it.right <= list.width }
        assertTrue("${shown.map { it.width }} in ${list.width}", shown.size >= 3)
        for ((a, b) in shown.zipWithNext()) assertTrue(a.right <= b.left)
        for (v in shown) assertEquals(v.height * panel.adapter.aspectWidth / panel.adapter.aspectHeight, v.width)
        tapAt(shown[1], 600)
        assertEquals(1, activity.mSelectedPosition)
        activity.binding.collageBodyView.puzzleLayout.let { assertTrue(it.getArea(1).areaRect.top > it.getArea(0).areaRect.top) } // rows, not columns
    }

    /**
     * The background panel lists the palette, picker and transparent items, then colours: a colour tapped is the collage's
     * background. The panel's bar draws its cancel and confirm, each a shape with its word under it; cancel restores the
     * colour, confirm keeps it (all tapped at their place on a 360x640dp screen).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun backgroundPanelColourIsTheCollageBackground() {
        val activity = opened(arrayListOf(png("a.png", Color.RED), png("b.png", Color.BLUE)))
        val panel = activity.mBackgroundController
        val origin = activity.binding.collageBodyView.backgroundColor
        fun open(): Int {
            tapAt(activity.binding.mainFunctionsList.findViewHolderForAdapterPosition(3)!!.itemView, 600)
            idleUntil { panel.controllerView.isShown && panel.controllerView.isLaidOut && panel.controllerView.translationY == 0f }
            val colour = panel.adapter.getItem(3).color
            tapAt(panel.binding.rvCollageResultLayouts.findViewHolderForAdapterPosition(3)!!.itemView, 600)
            assertEquals(colour, activity.binding.collageBodyView.backgroundColor)
            return colour
        }
        open()
        val bar = panel.binding.collageFunctionBottom
        val drawn = Bitmap.createBitmap(bar.root.width, bar.root.height, Bitmap.Config.ARGB_8888).also { bar.root.draw(android.graphics.Canvas(it)) }
        for (v in listOf(bar.cancelChangesImage, bar.confirmImage)) {
            fun ink(from: Float, to: Float) = (v.left until v.right).sumOf { x -> ((v.top + v.height * from).toInt() until (v.top + v.height * to).toInt()).count { y -> Color.alpha(drawn.getPixel(x, y)) > 128 } }
            assertTrue("$v: its shape and its word drawn", ink(0.1f, 0.4f) > 30 && ink(0.75f, 0.95f) > 30)
        }
        val closed = { !panel.controllerView.isShown || panel.controllerView.translationY >= panel.controllerView.height }
        tapAt(bar.cancelChangesImage, 600)
        assertEquals(origin, activity.binding.collageBodyView.backgroundColor)
        idleUntil(closed)
        val colour = open()
        tapAt(bar.confirmImage, 600)
        idleUntil(closed)
        assertTrue("the panel closed", closed())
        assertEquals(colour, activity.binding.collageBodyView.backgroundColor)
    }

    /**
     * Border panel, Inner border, on the 2x2 layout and the four columns (the first layout for four) at 360x640dp: the slider dragged
     * to 20, 60 and 100% widens the border while each picture stays in its own cell of the window's collage, the four alike in width
     * while drawn; the save holds the border with the pictures in place.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun borderSliderKeepsEachPictureInItsCell() = listOf(2 to 2, 0 to 4).forEach { (theme, columns) ->
        val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        val activity = opened(ArrayList(colors.indices.map { png("p$it.png", colors[it]) }), theme)
        val view = activity.binding.collageBodyView
        view.layoutParams = view.layoutParams.apply { width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT; height = width } // the screen's size, not opened()'s
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) // the first visit's hint gone from over Save
        tapAt(activity.binding.mainFunctionsList.findViewHolderForAdapterPosition(1)!!.itemView, 600)
        val panel = activity.mBorderController
        idleUntil { panel.controllerView.isShown && panel.controllerView.translationY == 0f }
        tapAt(panel.binding.innerBorderText, 600)
        val rows = 4 / columns
        fun cell(w: Int, h: Int, i: Int) = android.graphics.RectF(w * (i % columns) / columns.toFloat(), h * (i / columns) / rows.toFloat(), w * (i % columns + 1) / columns.toFloat(), h * (i / columns + 1) / rows.toFloat())
        fun assertCells(shown: Bitmap, box: (Int) -> android.graphics.RectF, what: String, drawn: Boolean) = (0 until 4).map { i ->
            val q = box(i)
            val seen = (q.left.toInt() until q.right.toInt()).flatMap { x -> (q.top.toInt() until q.bottom.toInt()).map { y -> shown.getPixel(x, y) } }.toSet()
            assertTrue("$what: cell $i holds picture $i only", (!drawn || colors[i] in seen) && colors.none { it != colors[i] && it in seen })
            (q.left.toInt() until q.right.toInt()).count { x -> shown.getPixel(x, q.centerY().toInt()) == colors[i] }
        }.let { widths -> assertTrue("$what: widths $widths alike", !drawn || widths.max() - widths.min() <= 2) }
        val at = IntArray(2).also { (view.parent as View).getLocationInWindow(it) }
        val decor = activity.window.decorView
        for (to in listOf(0.2f, 0.6f, 1f)) {
            com.ralsato.dragAt(panel.binding.borderTenseSeekBar, to)
            val shown = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            assertCells(shown, { i -> cell(view.width, view.height, i).also { view.matrix.mapRect(it); it.offset(at[0] + view.left.toFloat(), at[1] + view.top.toFloat()) } },
                "$columns columns, slider at $to (border ${view.piecePadding}, view ${view.width}x${view.height})", columns == 2 || to < 1f)
        }
        tapAt(panel.binding.collageBottom.confirmImage, 600)
        tapAt(activity.binding.headerBinding.saveText, 600)
        idleUntil { activity.isFinishing }
        val saved = BitmapFactory.decodeFile(BitmapCache.getInstance(CollageCache.RESULT_CACHE_KEY).getPath(CollageCache.RESULT_FILE_KEY))
        assertCells(saved, { i -> cell(saved.width, saved.height, i) }, "$columns columns saved", columns == 2)
        assertEquals("the border between the pictures", Color.WHITE, saved.getPixel(saved.width / 2, saved.height / 2))
    }
}
