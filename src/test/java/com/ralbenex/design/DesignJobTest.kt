package com.ralbenex.design

import android.app.ActivityManager
import android.app.Application
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.billy.cc.core.component.CC
import com.ralbenex.design.cup.CupDesignActivity
import com.ralbenex.design.cup.CupDesignShareFragment
import com.ralbenex.design.cup.sticker.TextSticker
import com.ralbenex.design.cup.widgets.CupView
import com.ralbenex.design.cup.widgets.ShareShowCupView
import com.ralbenex.design.cup.widgets.share.CupTypeInfo2
import com.ralbenex.design.databinding.ProductFragmentChooseTShirtBinding
import com.ralbenex.design.databinding.ProductFragmentPhoneEditBinding
import com.ralbenex.design.databinding.ProductFragmentPhoneShowBinding
import com.ralbenex.design.databinding.ProductFragmentShirtShowBinding
import com.ralbenex.design.initializer.DesignInitializer
import com.ralbenex.design.phone.ChoosePhoneMaterialActivity
import com.ralbenex.design.phone.EditCreativeHardShellFragment
import com.ralbenex.design.phone.ProductPhoneFragment
import com.ralbenex.design.phone.adapter.PhoneFilterAdapter
import com.ralbenex.design.phone.beans.PhoneObject
import com.ralbenex.design.shirt.ChooseTShirtMaterialFragment
import com.ralbenex.design.shirt.TShirtEditFragment
import com.ralbenex.design.widgets.utils.PhoneModelUtil
import com.ralsato.account.initializer.AccountInitializer
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.dragAt
import com.ralsato.tapAt
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast

/**
 * The product mock-up as the design component opens it: the chooser asks the album for a picture (left
 * half magenta, right half lime) and shows it on its three products; a cup, a phone case and a T-shirt
 * each save a picture whose print area shows it (the phone case's tools tapped at their place on screen). A pick that
 * does not decode closes the chooser.
 * (ShadowImageUtils2: the EXIF read of a file descriptor throws under Robolectric; the PNGs carry none.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class DesignJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val lime = Color.rgb(0, 255, 0)

    private fun pump(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!runCatching(done).getOrDefault(false)) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** Each of [views] inside the screen, a finger's size (32dp or more each way), each after the one before it. */
    private fun assertSideBySide(views: List<View>) {
        val d = views[0].resources.displayMetrics.density
        val screen = views[0].rootView.let { Rect(0, 0, it.width, it.height) }
        views.forEach { assertTrue("$it at ${box(it)}", it.isShown && screen.contains(box(it)) && it.width >= 32 * d && it.height >= 32 * d) }
        views.zipWithNext().forEach { (a, b) -> assertTrue("${box(a)} before ${box(b)}", box(a).right <= box(b).left) }
    }

    /** The word under each of [tools] (a tool and its word share a column). */
    private fun words(tools: List<View>) = tools.map { (it.parent as ViewGroup).children.filterIsInstance<TextView>().single().text.toString() }

    private fun assertNear(expected: Int, actual: Int) = assertTrue(
        "expected %08x, got %08x".format(expected, actual),
        listOf(16, 8, 0).all { Math.abs((expected shr it and 255) - (actual shr it and 255)) < 48 })

    /** Calls the design component and picks, in the album it opens, a file holding [bytes] (else the made picture). */
    private fun chooser(bytes: ByteArray? = null): BaseChooseProductActivity {
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(DesignInitializer::class.java)
        val file = File(app.filesDir, "made.png")
        if (bytes != null) file.writeBytes(bytes) else Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.MAGENTA)
            Canvas(this).drawRect(100f, 0f, 200f, 200f, Paint().apply { color = lime })
            file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        CC.obtainBuilder("ComponentDesign").setActionName("design").setContext(app).build().call()
        val chooser = Robolectric.buildActivity(BaseChooseProductActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(chooser).nextStartedActivity).setup().get()
        // The album's tap (onImage) past its fast-click guard, whose last tap time outlives a test.
        album.handleImage(ImageBean(ImageType.SD, MediaFile().apply { absolutePath = file.path; uri = Uri.fromFile(file) }))
        shadowOf(Looper.getMainLooper()).idle()
        return chooser
    }

    /** The chooser's page at [position] (30 the phone case, 31 the cup, 32 the T-shirt), once its products show. */
    private fun page(chooser: BaseChooseProductActivity, position: Int): View {
        val pager = chooser.getBinding().vpProductType
        pump("the chooser's products") { chooser.getBinding().pdLoad.visibility == View.GONE && pager.findViewWithTag<View>(position) != null }
        return pager.findViewWithTag(position)
    }

    private fun savedRows() = app.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null
    )!!.use { c -> List(c.count) { c.moveToPosition(it); c.getLong(0) } }

    private fun savedPicture(): Bitmap {
        var saved: Bitmap? = null
        pump("the saved picture") {
            saved = app.contentResolver.openInputStream(android.content.ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, savedRows().last()))!!.use { BitmapFactory.decodeStream(it) }
            saved != null
        }
        return saved!!
    }

    @Test
    fun theChooserShowsThePickOnItsThreeProducts() {
        val chooser = chooser()
        val labels = listOf(R.string.label_phone_design, R.string.label_cup_design, R.string.label_shirt_design)
        for (i in 0..2) {
            val p = page(chooser, 30 + i)
            assertEquals(chooser.getString(labels[i]), p.findViewById<TextView>(R.id.product_type)!!.text.toString())
            assertNotNull(p.findViewById<ImageView>(R.id.imgModelView)!!.drawable)
        }
        // The phone case's preview holds the picture in the case's print area.
        val phone = (page(chooser, 30).findViewById<ImageView>(R.id.imgModelView)!!.drawable as BitmapDrawable).bitmap
        val area = PhoneModelUtil.setDestRect(0, 0, Point(480, 640))
        assertNear(Color.MAGENTA, phone.getPixel((area.left + area.width() / 4).toInt(), area.centerY().toInt()))
        assertNear(lime, phone.getPixel((area.right - area.width() / 4).toInt(), area.centerY().toInt()))
        // Swiped on to page 36, a page built from one swiped away: it shows the phone case again.
        val pager = chooser.getBinding().vpProductType
        repeat(12) { if (pager.currentItem < 36) { dragAt(pager, -0.3f); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) } }
        assertEquals(36, pager.currentItem)
        assertEquals(chooser.getString(labels[0]), page(chooser, 36).findViewById<TextView>(R.id.product_type)!!.text.toString())
    }

    @Test
    fun anUndecodablePickClosesTheChooser() {
        val chooser = chooser("not a picture".toByteArray())
        assertTrue(chooser.isFinishing)
    }

    /** The cup screen, once the picture lies under the cup. */
    private fun cupScreen(chooser: BaseChooseProductActivity): CupDesignActivity {
        // The cup screen's GPUImage asks the device for OpenGL ES 2.0, which a phone reports.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        page(chooser, 31).performClick()
        val cup = Robolectric.buildActivity(CupDesignActivity::class.java, shadowOf(chooser).nextStartedActivity).setup().get()
        val cupView = cup.findViewById<CupView>(R.id.mCupView)!!
        pump("the picture under the cup") { cup.mCupDesign!!.mainBitmap != null && cupView.getmCupBmp() != null && !cupView.isNeedUpdate }
        return cup
    }

    /** The cup's share page (the cup photo with the design on it), as the cup screen's done opens it. */
    private fun cupShare(chooser: BaseChooseProductActivity): View {
        val cup = cupScreen(chooser)
        cup.findViewById<View>(R.id.mDone)!!.performClick()
        pump("the cup photo") { cup.findViewById<View>(R.id.mShareShowCupView) != null }
        val shareView = cup.supportFragmentManager.fragments.filterIsInstance<CupDesignShareFragment>().single().requireView()
        val share = shareView.findViewById<ShareShowCupView>(R.id.mShareShowCupView)!!
        pump("the design on the cup photo") { share.getmBmp() != null && share.width > 1 }
        return shareView
    }

    @Test
    fun aPictureOnACupIsSaved() {
        val shareView = cupShare(chooser())
        shareView.findViewById<BottomNavigationBar>(R.id.mBottomNavigationBar)!!.selectTab(3)
        val camera = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        // The save's toast follows the whole file: a file still being written decodes with its last rows empty.
        pump("the saved cup") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.stringSaveDone) }
        val saved = BitmapFactory.decodeFile(camera.listFiles()!!.single().path)
        // The first cup's print rect on its photo (CupTypeInfo2) shows the picture, left half magenta, right half lime.
        val rect = CupTypeInfo2().getmList()[0].getmRect()
        assertNear(Color.MAGENTA, saved.getPixel(rect.left + rect.width() / 4, rect.centerY()))
        assertNear(lime, saved.getPixel(rect.right - rect.width() / 4, rect.centerY()))
    }

    /** The cup screen's rotate tool: its left turn, confirmed, turns the picture a quarter (its lime right half on top). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aPictureTurnedLeftOnTheCupIsTurned() {
        val cup = cupScreen(chooser())
        val picture = cup.mCupDesign!!.mainBitmap
        tapAt(cup.findViewById<ViewGroup>(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)!!.getChildAt(3), 600)
        tapAt(cup.findViewById(R.id.mLeftRotate)!!, 600)
        tapAt(cup.findViewById(R.id.mMakeDone)!!, 600)
        pump("the turned picture") { cup.mCupDesign!!.mainBitmap !== picture }
        val turned = cup.mCupDesign!!.mainBitmap
        assertNear(lime, turned.getPixel(turned.width / 2, turned.height / 4))
        assertNear(Color.MAGENTA, turned.getPixel(turned.width / 2, turned.height * 3 / 4))
    }

    /** The phone case's show page, as the hard shell's edit page confirms the picture on the case. */
    private fun phoneShow(chooser: BaseChooseProductActivity): ProductFragmentPhoneShowBinding {
        page(chooser, 30).performClick()
        val material = Robolectric.buildActivity(ChoosePhoneMaterialActivity::class.java, shadowOf(chooser).nextStartedActivity).setup().get()
        material.findViewById<View>(R.id.btn_creativeScale)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = material.supportFragmentManager.fragments.filterIsInstance<EditCreativeHardShellFragment>().single()
        val editBinding = DataBindingUtil.getBinding<ProductFragmentPhoneEditBinding>(edit.requireView())!!
        pump("the picture on the case") { editBinding.editView.bmpSrc != null }
        // A frame of the screen: the case view places the model over the picture as it draws.
        editBinding.editView.apply { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        editBinding.ivEditProductConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val show = material.supportFragmentManager.fragments.filterIsInstance<ProductPhoneFragment>().single()
        val showBinding = DataBindingUtil.getBinding<ProductFragmentPhoneShowBinding>(show.requireView())!!
        pump("the case") { showBinding.editView.width > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        return showBinding
    }

    /**
     * The phone case's filter list over a plain picture, its GPUImage (and the filters') on a phone's OpenGL ES 2.0
     * (the filters' render on the CPU: ShadowGPUImage).
     */
    private fun filterAdapter(): PhoneFilterAdapter {
        com.ralsato.material.BaseApp.context = app
        com.blankj.utilcode.util.Utils.init(app)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        return PhoneFilterAdapter(app, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
    }

    /** The phone case's filter list: a preview rendered out of order (a row far down, on a quick scroll) is its own. */
    @Test
    @Config(shadows = [com.ralsato.photoedit.ShadowGPUImage::class])
    fun aPhoneFilterRenderedOutOfOrderIsShown() {
        val adapter = filterAdapter()
        assertNotNull(adapter.LoadFilterAsyn().doInBackground(5))
    }

    /** A filter row bound again, its view having shown another row, shows its own preview again. */
    @Test
    @Config(shadows = [com.ralsato.photoedit.ShadowGPUImage::class])
    fun aPhoneFilterRowBoundAgainShowsItsPreview() {
        val adapter = filterAdapter()
        val row = adapter.onCreateViewHolder(android.widget.FrameLayout(app), 0)
        adapter.onBindViewHolder(row, 1)
        pump("row 1's preview") { row.filterImg.drawable != null }
        val preview = (row.filterImg.drawable as BitmapDrawable).bitmap
        row.filterImg.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
        adapter.onBindViewHolder(row, 1)
        assertTrue((row.filterImg.drawable as BitmapDrawable).bitmap === preview)
    }

    /** A point is kept on the phone case's picture (1000x500 from y 250 in a 1000x1000 view). */
    @Test
    fun aPointIsKeptOnThePhoneCasePicture() {
        val phone = PhoneObject(app, Point(1000, 1000)).apply { initPoint(); initPaint(); setBmpSrc(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) }
        assertEquals(PointF(0f, 750f), phone.rotateScale(PointF(-50f, 5000f)))
        assertEquals(PointF(1000f, 250f), phone.rotateScale(PointF(2000f, -10f)))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aPictureOnAPhoneCaseIsSaved() {
        val showBinding = phoneShow(chooser())
        val view = showBinding.editView
        tapAt(showBinding.toolSave)
        // Saved by the page's background task: its toast follows the whole file, which decodes with its last rows empty before.
        pump("the save's toast") { ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == app.getString(R.string.label_save_success) }
        val saved = savedPicture()
        // The saved picture starts at the model's offset; the case's print area shows the picture.
        val area = PhoneModelUtil.setDestRect(0, 0, Point(view.width, view.height))
        area.offset(-view.defTranslate.x, -view.defTranslate.y)
        assertNear(Color.MAGENTA, saved.getPixel((area.left + area.width() / 4).toInt(), area.centerY().toInt()))
        assertNear(lime, saved.getPixel((area.right - area.width() / 4).toInt(), area.centerY().toInt()))
    }

    /**
     * The cup share page: its cup-type toggle, with its word, folds the cup types away; its text tool (its tab tapped)
     * lists colours and fonts a finger's size; a font tapped there sets the typed text in it ("iiii" runs wider), a
     * colour tapped redraws the text. The page covers the cup screen's bar (its Done unreachable); its home tab closes it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aFontPickedInTheCupTextToolIsApplied() {
        val shareView = cupShare(chooser())
        val toggle = shareView.findViewById<ViewGroup>(R.id.mCupDownParent)!!
        assertTrue(toggle.children.filterIsInstance<TextView>().single().text.isNotEmpty())
        tapAt(toggle, 600)
        pump("the cup types folded") { shareView.findViewById<View>(R.id.mRecyclerCupType)!!.visibility == View.GONE }
        tapAt(shareView.findViewById<ViewGroup>(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)!!.getChildAt(2), 600)
        val fonts = shareView.findViewById<RecyclerView>(R.id.mRecyclerTextFontStyle)!!
        pump("the fonts") { fonts.childCount > 0 && fonts.getChildAt(0).width > 0 }
        val textPanel = shareView.findViewById<View>(R.id.mRecyclerTextParent)!!
        pump("the text panel's slide (at ${textPanel.translationY})") { textPanel.isShown && textPanel.translationY == 0f }
        tapAt(shareView.findViewById<View>(R.id.mTextAdd)!!, 600)
        shareView.findViewById<EditText>(R.id.mEdit)!!.setText("iiii")
        tapAt(shareView.findViewById<View>(R.id.mComplete)!!, 600)
        val text = shareView.findViewById<ShareShowCupView>(R.id.mShareShowCupView)!!.currentSticker as TextSticker
        val before = text.width
        pump("the text panel back") { textPanel.isShown && textPanel.translationY == 0f && fonts.getChildAt(0).width > 0 }
        tapAt(fonts.getChildAt(0), 600)
        assertTrue("the text's width ${text.width}, before $before", text.width > before)
        val colours = shareView.findViewById<RecyclerView>(R.id.mRecyclerTextColor)!!
        assertSideBySide((0..3).map { colours.getChildAt(it).findViewById(R.id.mTextColor)!! })
        val cup = shareView.findViewById<ShareShowCupView>(R.id.mShareShowCupView)!!
        fun shot() = Bitmap.createBitmap(cup.width, cup.height, Bitmap.Config.ARGB_8888).also { cup.draw(Canvas(it)) }
        val black = shot()
        tapAt(colours.getChildAt(0), 600)
        assertFalse("the text in the tapped colour", black.sameAs(shot()))
        // The page lies over the cup bar: a tap at the bar's Done saves no second time; the home tab closes the page.
        val cupScreen = androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(shareView).requireActivity()
        tapAt(shareView.rootView.findViewById(R.id.mDone)!!, 600)
        fun sharepages() = cupScreen.supportFragmentManager.fragments.filterIsInstance<CupDesignShareFragment>().size
        assertEquals(1, sharepages())
        tapAt(shareView.findViewById<ViewGroup>(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)!!.getChildAt(0), 600)
        assertEquals(0, sharepages())
    }

    /**
     * The phone case's text tool opens on a first text with its panel: seven tools with their words, colours and fonts
     * (each its sample) a finger's size side by side; a font tapped there redraws the typed text in it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aFontPickedInThePhoneTextToolIsApplied() {
        val showBinding = phoneShow(chooser())
        val view = showBinding.editView
        tapAt(showBinding.toolText)
        // The text typed shows in the input box, over the case.
        val input = showBinding.root.findViewById<EditText>(R.id.ed_text)!!
        fun shown(v: View): Bitmap {
            val window = v.rootView
            val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            return Bitmap.createBitmap(shot, at[0], at[1], v.width, v.height)
        }
        val decor = view.rootView
        val middle = IntArray(2).also { view.getLocationInWindow(it) }.let { floatArrayOf(it[0] + view.width / 2f, it[1] + view.height / 2f) }
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))) // a frame places the text's box
        val t0 = android.os.SystemClock.uptimeMillis()
        repeat(2) { // a double tap on the text opens the input box
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                MotionEvent.obtain(t0, t0 + 20, action, middle[0], middle[1], 0).also { decor.dispatchTouchEvent(it); it.recycle() }
        }
        pump("the input box") { input.isShown && input.width > 0 }
        val empty = shown(input)
        input.setText("WWWW")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the typed text on screen", empty.sameAs(shown(input)))
        input.setText("iiii")
        val root = showBinding.root
        val tools = listOf(R.id.btn_TextSizeAee, R.id.btn_TextSizeAdd, R.id.btn_TextLeft, R.id.btn_TextCenter, R.id.btn_TextRight, R.id.addText, R.id.text_confirm).map { root.findViewById<View>(it)!! }
        assertSideBySide(tools)
        assertEquals(7, words(tools).filter { it.isNotEmpty() }.distinct().size)
        val fonts = root.findViewById<RecyclerView>(R.id.recycler_text_style_list)!!
        fonts.scrollToPosition(5) // the list's first font file after the five system typefaces
        pump("the fonts") { fonts.findViewHolderForAdapterPosition(5) != null }
        assertSideBySide((0..2).map { root.findViewById<RecyclerView>(R.id.recycler_color_list)!!.getChildAt(it) })
        val fontItems = (0..5).mapNotNull { fonts.findViewHolderForAdapterPosition(it)?.itemView }
        assertSideBySide(fontItems)
        assertTrue(fontItems.all { it.findViewById<TextView>(R.id.text_style_item)!!.text.isNotEmpty() })
        fun frame() = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val before = frame()
        tapAt(fonts.findViewHolderForAdapterPosition(5)!!.itemView)
        assertFalse("the text redrawn in the picked font", before.sameAs(frame()))
    }

    @Test
    fun aPictureOnATShirtIsSaved() {
        val chooser = chooser()
        page(chooser, 32).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val material = chooser.supportFragmentManager.fragments.filterIsInstance<ChooseTShirtMaterialFragment>().single()
        val pager = DataBindingUtil.getBinding<ProductFragmentChooseTShirtBinding>(material.requireView())!!.vpTshirtMan
        pump("the men's shirts") { pager.findViewWithTag<View>(5) != null }
        pager.findViewWithTag<View>(5).performClick() // the sixth short shirt
        shadowOf(Looper.getMainLooper()).idle()
        val edit = chooser.supportFragmentManager.fragments.filterIsInstance<TShirtEditFragment>().single()
        val b = DataBindingUtil.getBinding<ProductFragmentShirtShowBinding>(edit.requireView())!!
        val view = b.editView
        pump("the shirt and the picture") { view.srcBmp != null && view.modelBmp != null && view.shirtBmp != null }
        b.toolSave.performClick()
        val saved = savedPicture()
        val x = view.srcCp.x.toInt()
        val y = view.srcCp.y.toInt()
        assertNear(Color.MAGENTA, saved.getPixel(x - 10, y))
        assertNear(lime, saved.getPixel(x + 10, y))
        // Below the print area the shirt shows in its own colour.
        val shirt = BitmapFactory.decodeResource(app.resources, R.drawable.difshort1)
        assertNear(shirt.getPixel(shirt.width / 2, shirt.height / 2), saved.getPixel(view.width / 2, (view.shirtLeft.y + view.shirtBmp.height * 0.9f).toInt()))
    }

    /** A short shirt turned round by its last swatch: its text tool puts the new text box on the back that shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun textAddedOnTheShirtsBackShowsOnTheBack() {
        val chooser = chooser()
        page(chooser, 32).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val material = chooser.supportFragmentManager.fragments.filterIsInstance<ChooseTShirtMaterialFragment>().single()
        val pager = DataBindingUtil.getBinding<ProductFragmentChooseTShirtBinding>(material.requireView())!!.vpTshirtMan
        pump("the men's shirts") { pager.findViewWithTag<View>(1) != null }
        pager.findViewWithTag<View>(1).performClick() // the second short shirt, which has a back
        shadowOf(Looper.getMainLooper()).idle()
        val edit = chooser.supportFragmentManager.fragments.filterIsInstance<TShirtEditFragment>().single()
        val b = DataBindingUtil.getBinding<ProductFragmentShirtShowBinding>(edit.requireView())!!
        pump("the shirt's back and the picture") { b.backView.srcBmp != null && b.backView.modelBmp != null && b.shirtColorList.childCount > 4 }
        tapAt(b.shirtColorList.getChildAt(4), 600)
        assertTrue(b.backView.isShown)
        pump("the back of the shirt") { b.backView.shirtBmp != null }
        fun back() = Bitmap.createBitmap(b.backView.width, b.backView.height, Bitmap.Config.ARGB_8888).also { b.backView.draw(Canvas(it)) }
        val before = back()
        tapAt(b.toolText, 600)
        assertFalse("the new text box on the back", before.sameAs(back()))
    }

    /**
     * The T-shirt's five tools stand side by side with their words; its text tool adds an empty text box over the
     * print; a double tap on it opens the input box, and the words typed there show on the saved shirt.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun textTypedForATShirtIsOnItsSavedPicture() {
        val chooser = chooser()
        page(chooser, 32).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val material = chooser.supportFragmentManager.fragments.filterIsInstance<ChooseTShirtMaterialFragment>().single()
        val pager = DataBindingUtil.getBinding<ProductFragmentChooseTShirtBinding>(material.requireView())!!.vpTshirtMan
        pump("the men's shirts") { pager.findViewWithTag<View>(5) != null }
        pager.findViewWithTag<View>(5).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = chooser.supportFragmentManager.fragments.filterIsInstance<TShirtEditFragment>().single()
        val b = DataBindingUtil.getBinding<ProductFragmentShirtShowBinding>(edit.requireView())!!
        pump("the shirt and the picture") { b.editView.srcBmp != null && b.editView.modelBmp != null && b.editView.shirtBmp != null }
        val decor = chooser.window.decorView
        fun touch(x: Float, y: Float) {
            assertTrue(x in 0f..decor.width.toFloat() && y in 0f..decor.height.toFloat())
            val t = android.os.SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                MotionEvent.obtain(t, t + 20, action, x, y, 0).also { decor.dispatchTouchEvent(it); it.recycle() }
        }
        fun at(v: View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }
        fun tap(v: View) { at(v).run { touch(exactCenterX(), exactCenterY()) }; shadowOf(Looper.getMainLooper()).idle() }
        fun save(): Bitmap { val n = savedRows().size; tap(b.toolSave); pump("a saved shirt") { savedRows().size > n }; return savedPicture() }

        val tools = listOf(b.toolPuzzle, b.toolSticker, b.toolText, b.toolSave, b.toolShare)
        assertSideBySide(tools)
        assertEquals(5, words(tools).filter { it.isNotEmpty() }.distinct().size)
        tap(b.toolText)
        val plain = save()
        val middle = at(b.editView).run { exactCenterX() to exactCenterY() }
        touch(middle.first, middle.second)
        touch(middle.first, middle.second) // a double tap (within 200 ms) on the text
        shadowOf(Looper.getMainLooper()).idle()
        val box = b.layoutInputBox
        assertTrue(box.root.isShown)
        box.edText.setText("MMMMMM")
        tap(box.editConfirm)
        assertFalse(box.root.isShown)
        val typed = save()
        // About the text's row (the box is centred), the words typed show in white where the empty box showed nothing.
        val y = b.editView.height / 2
        fun white(c: Int) = listOf(16, 8, 0).all { (c shr it and 255) > 220 }
        assertTrue((y - 10..y + 10).any { r -> (0 until typed.width).any { x -> white(typed.getPixel(x, r)) && !white(plain.getPixel(x, r)) } })
    }
}
