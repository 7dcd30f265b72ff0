package com.ralsato.selnozo

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.ConnectivityManager
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import album.cache.TestMediaProvider
import app.config4.ComponentNavigator
import com.ralsato.album.AlbumActivity
import com.ralsato.common_ui.dialog.week.WeekDialog
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.ProvidersRunner
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.selnozo.adapter.IdPhotoGroupAdapter
import com.ralsato.selnozo.ui.SelnoZoFragment
import com.ralsato.selnozo.ui.save.SelnoZoSaveFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * ID photo job: the component opens the home, a spec is tapped, the sheet's album gives a made portrait, the page
 * cuts it out (offline: on the device), a blue background is chosen and the save page saves the photo to MediaStore.
 */
@RunWith(ProvidersRunner::class)
// The EXIF read of a file descriptor throws under Robolectric (as in LordeVoStitchingTest): the PNG carries none.
@Config(
    application = BaseApp::class, qualifiers = "w360dp-h640dp",
    instrumentedPackages = ["org.libpag", "com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class],
)
class IdPhotoJobTest {
    private fun idleUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 1000) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("waited for $what")
    }

    /** A pale wall, a skin oval with darker eyes and mouth, navy shoulders. */
    private fun portrait(): Bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).also {
        val c = Canvas(it)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        c.drawColor(0xFFEDEBE6.toInt())
        p.color = 0xFF1F2A44.toInt(); c.drawOval(60f, 560f, 540f, 1000f, p)
        p.color = 0xFFE8B896.toInt(); c.drawOval(190f, 180f, 410f, 480f, p)
        p.color = 0xFF3B2A20.toInt(); c.drawCircle(255f, 300f, 14f, p); c.drawCircle(345f, 300f, 14f, p)
        p.color = 0xFFA0483C.toInt(); c.drawOval(260f, 390f, 340f, 415f, p)
    }

    private fun savedRows(): List<android.net.Uri> {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val rows = mutableListOf<android.net.Uri>()
        resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "mime_type=?", arrayOf("image/jpeg"), null)!!.use {
            while (it.moveToNext()) rows += android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
        }
        return rows
    }

    /** What the window shows at the left edge of [row], a view of the home (a spec row, the search bar). */
    private fun shownBeside(home: android.app.Activity, row: View): Int {
        val window = home.window.decorView
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        return shot.getPixel(at[0] + 4, at[1] + row.height / 2)
    }

    private fun click(view: View) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS) // past the pages' fast-click guard
        view.performClick()
    }

    private fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** A finger on the middle of [view], through the window: a view drawn over it takes the touch. */
    private fun tap(home: android.app.Activity, view: View) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        val (x, y) = box(view).run { centerX().toFloat() to centerY().toFloat() }
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { home.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0)) }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pickedPortraitIsSavedAtTheSpecSizeOnTheChosenBlue() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val file = File(app.filesDir, "portrait.png")
        portrait().compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val row = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        })!!
        // No network: the page asks, and its cancel cuts the portrait out on the device.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())

        ComponentNavigator.openIdPhotoFromString("test")
        val home = Robolectric.buildActivity(IdPhotoMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val specs = home.requireViewById<RecyclerView>(R.id.bottom_id_photo_type)
        val passport = (specs.adapter as IdPhotoGroupAdapter).data.indexOfFirst { !it.isHeader && it.getIdType()?.name == "Passport" }
        idleUntil("the passport row") { specs.findViewHolderForAdapterPosition(passport) != null }
        val passportRow = specs.findViewHolderForAdapterPosition(passport)!!.itemView
        val ground = ContextCompat.getColor(app, com.ralsato.material.R.color.id_photo_main_bg)
        assertNotEquals(ground, shownBeside(home, passportRow)) // the list shows there first
        click(passportRow)

        val sheet = ShadowDialog.getLatestDialog()
        val choices = sheet.requireViewById<RecyclerView>(R.id.dialog_btn_list_view)
        idleUntil("the sheet's album row") { choices.findViewHolderForAdapterPosition(2) != null }
        click(choices.findViewHolderForAdapterPosition(2)!!.itemView)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        album.onImage(ImageBean(ImageType.SD, MediaFile().apply { absolutePath = file.path; uri = row }))

        var page: SelnoZoFragment? = null
        idleUntil("the editing page") { page = home.supportFragmentManager.fragments.filterIsInstance<SelnoZoFragment>().firstOrNull(); page?.view != null }
        idleUntil("the offline question") { ShadowDialog.getLatestDialog()?.findViewById<View>(com.ralsato.common_ui.R.id.tv_cancel)?.isShown == true }
        click(ShadowDialog.getLatestDialog().requireViewById<View>(com.ralsato.common_ui.R.id.tv_cancel))
        val photo = page!!.binding!!.idPhotoView
        idleUntil("the mask") { photo.mask != null }
        // The editing page covers the spec list and the search bar with its ground; its eight tools stand side by side in the bar.
        val tools = page!!.binding!!.rvController
        val lefts = (0 until tools.childCount).map { tools.getChildAt(it) }.sortedBy { it.left }
        val covered = listOf(passportRow, home.getBinding().searchView)
        assertEquals(listOf(ground, ground), covered.map { shownBeside(home, it) })
        assertEquals(8, lefts.size)
        assertTrue(lefts.zipWithNext().all { (a, b) -> a.right <= b.left } && lefts.last().right <= tools.width)
        // Each tool's words show whole: no word broken, no line beyond those shown.
        val titles = lefts.map { androidx.databinding.DataBindingUtil.getBinding<com.ralsato.selnozo.databinding.ItemIdPhotoControllerBinding>(it)!!.itemTitle }
        assertTrue(titles.joinToString { "${it.text}: ${it.lineCount}" }, titles.all { t ->
            t.isShown && t.lineCount <= t.maxLines && (0 until t.lineCount - 1).all { t.text[t.layout.getLineEnd(it) - 1].isWhitespace() }
        })

        val colors = home.requireViewById<RecyclerView>(R.id.color_list)
        idleUntil("the colour panel") { colors.findViewHolderForAdapterPosition(4) != null }
        // The first entry, the palette's, shows its word on its mark: not white as the white swatch beside it.
        val panelShown = home.window.decorView.let { w -> Bitmap.createBitmap(w.width, w.height, Bitmap.Config.ARGB_8888).also { w.draw(Canvas(it)) } }
        val (entry, white) = (0..1).map { box(colors.findViewHolderForAdapterPosition(it)!!.itemView) }.map { panelShown.getPixel(it.centerX(), it.top + it.height() / 4) }
        assertTrue("${Integer.toHexString(entry)} ${Integer.toHexString(white)}", white == Color.WHITE && entry != white)
        click(colors.findViewHolderForAdapterPosition(4)!!.itemView)
        val blue = ContextCompat.getColor(app, R.color.id_photo_blue)
        assertEquals(blue, photo.bgColor)
        // The colour panel stands on the tools bar, clear of the header's back and save.
        val panel = box(page!!.binding!!.topControllerLayout.root)
        assertEquals(box(tools).top, panel.bottom)
        assertTrue(listOf(page!!.binding!!.ivBack, page!!.binding!!.tvSave).all { it.isShown && !Rect.intersects(panel, box(it)) })

        // The move tool's panel lies over the bottom with its controls: an arrow moves the portrait, reset puts it back.
        com.ralsato.tapAt(tools.findViewHolderForAdapterPosition(5)!!.itemView, 600)
        val left = home.requireViewById<View>(R.id.siv_move_left)
        idleUntil("the move panel") { left.isShown }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // its slide-in
        val panelBox = box(page!!.binding!!.bottomControllerLayout.root)
        // Its Portrait/Clothing tabs read on their ground, the chosen one (Portrait) in its own colour.
        fun texts(v: View): List<android.widget.TextView> = if (v is android.widget.TextView) listOf(v)
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        val tabs = texts(home.requireViewById(R.id.people_sticker_indicator))
        val panelShot = home.window.decorView.let { w -> Bitmap.createBitmap(w.width, w.height, Bitmap.Config.ARGB_8888).also { w.draw(Canvas(it)) } }
        assertEquals(listOf("Portrait", "Clothing"), tabs.map { it.text.toString() })
        assertTrue(tabs.all { androidx.core.graphics.ColorUtils.calculateContrast(it.currentTextColor, panelShot.getPixel(box(it).left + 1, box(it).top + 1)) >= 2 })
        assertNotEquals(tabs[0].currentTextColor, tabs[1].currentTextColor)
        assertEquals(home.window.decorView.height, panelBox.bottom)
        assertTrue("$panelBox", panelBox.top > box(photo).top)
        val x = { FloatArray(9).also { photo.drawMatrix.getValues(it) }[android.graphics.Matrix.MTRANS_X] }
        val before = x()
        com.ralsato.tapAt(left, 600)
        assertEquals(before - 1.5f, x(), 1e-3f)
        com.ralsato.tapAt(home.requireViewById(R.id.siv_refresh), 600)
        assertEquals(before, x(), 1e-3f)
        for (id in listOf(R.id.people_sticker_indicator, R.id.siv_move_top, R.id.siv_move_bottom, R.id.siv_move_right, R.id.siv_center, R.id.siv_filling)) {
            val b = box(home.requireViewById(id))
            assertTrue("$b", !b.isEmpty && panelBox.contains(b))
        }
        com.ralsato.tapAt(page!!.binding!!.bottomControllerLayout.confirmIcon, 600)
        idleUntil("the move panel's close") { !left.isShown }

        // The size tool lists the sizes side by side.
        click(tools.findViewHolderForAdapterPosition(6)!!.itemView)
        idleUntil("the size rows") { home.findViewById<RecyclerView>(R.id.specifications_list)?.let { it.childCount > 2 && it.isShown } == true }
        val sizes = home.requireViewById<RecyclerView>(R.id.specifications_list)
        assertTrue((0 until sizes.childCount).map { sizes.getChildAt(it) }.sortedBy { it.left }.zipWithNext().all { (a, b) -> a.right <= b.left })
        // Its first item opens the custom size dialog: each field shows its whole number, and the unit row, tapped, gives the size in mm.
        com.ralsato.tapAt(sizes.findViewHolderForAdapterPosition(0)!!.itemView, 600)
        val custom = ShadowDialog.getLatestDialog() as com.ralsato.selnozo.dialog.NewCustomSizeDialog
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val fields = custom.binding.run { listOf(edWidth, edHeight, edFileMinSize, edFileMaxSize, edDpi) }
        assertTrue(fields.joinToString { "${it.text}" }, fields.all { it.layout.getLineWidth(0) <= it.width - it.totalPaddingLeft - it.totalPaddingRight })
        com.ralsato.tapAt(custom.binding.mpSize, 600)
        assertEquals(listOf("25", "35"), listOf(custom.binding.edWidth.text.toString(), custom.binding.edHeight.text.toString()))
        com.ralsato.tapAt(custom.binding.tvCancel, 600)
        assertTrue(!custom.isShowing)

        tap(home, page!!.binding!!.tvSave)
        var save: SelnoZoSaveFragment? = null
        idleUntil("the save page") { save = home.supportFragmentManager.fragments.filterIsInstance<SelnoZoSaveFragment>().firstOrNull(); save?.binding != null }
        // The save page lies over the whole home, the search bar too.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue(box(save!!.requireView()).contains(box(passportRow)))
        assertTrue(save!!.requireView().isShown && top(save!!.requireView()) <= top(covered[1]))
        // Its photo (standard and HD side by side) shows at a visible size, centred below the header.
        val previews = save!!.binding!!.run { listOf(singleFormatImage, hdFormatImage) }
        idleUntil("the preview") { previews[0].drawable != null }
        val width = home.window.decorView.width
        assertTrue(previews.all { it.isShown && it.width >= width / 3 && box(it).top >= box(save!!.binding!!.titleLayout).bottom })
        assertEquals(width, box(previews[0]).left + box(previews[1]).right)
        assertNotEquals(ground, shownBeside(home, previews[0]))
        // Both photos show (the clarity view lies under the standard one), and the background colour row lists its colours.
        val shot = home.window.decorView.let { w -> Bitmap.createBitmap(w.width, w.height, Bitmap.Config.ARGB_8888).also { w.draw(Canvas(it)) } }
        val (single, hd) = previews.map { shot.getPixel(box(it).centerX(), box(it).centerY()) }
        assertTrue("${Integer.toHexString(single)} ${Integer.toHexString(hd)}", listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(single) - it(hd)) < 24 })
        val colorRow = save!!.binding!!.colorList
        idleUntil("the colour row") { colorRow.childCount > 0 && colorRow.childCount == colorRow.adapter!!.itemCount }
        val swatches = (0 until colorRow.childCount).map { colorRow.getChildAt(it) }.sortedBy { it.left }
        assertTrue(colorRow.isShown && swatches.all { it.width > 0 && it.height > 0 } && swatches.zipWithNext().all { (a, b) -> a.right <= b.left })
        // Print is not chosen: its sheet is not shown (over the photo), and the order reads it as no print.
        assertTrue(!save!!.binding!!.printFormatImage.isShown && !save!!.binding!!.optionalServiceBinding.cbPrint.isSelected)
        // A finger on the print box (scrolled into sight) ticks it: the print sheet shows below the photos; a second tap unticks it.
        val print = save!!.binding!!.optionalServiceBinding.cbPrint
        val tapPrint = {
            ShadowLooper.idleMainLooper()
            save!!.binding!!.scrollView.run { scrollTo(0, Rect().also { print.getDrawingRect(it); offsetDescendantRectToMyCoords(print, it) }.bottom - height) }
            tap(home, print)
        }
        tapPrint()
        val printSheet = save!!.binding!!.printFormatImage
        assertTrue(print.isSelected && printSheet.isShown && box(printSheet).top >= box(previews[0]).bottom)
        tapPrint()
        assertTrue(!print.isSelected && !printSheet.isShown)
        tap(home, save!!.binding!!.saveText)
        // The result dialog follows the whole save (two photos, half a second apart; each row is inserted before its photo is written).
        idleUntil("the saved photo") { savedRows().isNotEmpty() && ShadowDialog.getLatestDialog() !is com.ralsato.selnozo.ui.save.SaveProgressDialog }
        val rows = savedRows().size
        val saved = app.contentResolver.openInputStream(savedRows()[0])!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(listOf(390, 567), listOf(saved.width, saved.height))
        // The corners lie outside the mask's subject: they are the chosen blue (JPEG, so nearly).
        for ((x, y) in listOf(3 to 3, 386 to 3)) {
            val c = saved.getPixel(x, y)
            assertTrue("($x, $y) ${Integer.toHexString(c)}", listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(c) - it(blue)) < 12 })
        }
        val centre = saved.getPixel(195, 283)
        assertTrue("centre ${Integer.toHexString(centre)}", Math.abs(Color.blue(centre) - Color.blue(blue)) > 40)

        // The six background colours are paid: ticked, save then shows the pay offer (the week dialog, its sheet laid out
        // on the screen) and saves nothing more.
        val bgColor = save!!.binding!!.optionalServiceBinding.cbBgColor
        ShadowLooper.idleMainLooper()
        save!!.binding!!.scrollView.run { scrollTo(0, Rect().also { bgColor.getDrawingRect(it); offsetDescendantRectToMyCoords(bgColor, it) }.bottom - height) }
        tap(home, bgColor)
        assertTrue(bgColor.isSelected)
        tap(home, save!!.binding!!.saveText)
        idleUntil("the payment offer") { (ShadowDialog.getLatestDialog() as? WeekDialog)?.isShowing == true }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val offer = (ShadowDialog.getLatestDialog() as WeekDialog).requireViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        assertTrue("${box(offer)}", offer.isShown && offer.height > 0 && box(offer).bottom <= home.window.decorView.height)
        assertEquals(rows, savedRows().size)
    }
}
