package com.ralsato.graft

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.album.AlbumActivity
import com.ralsato.album.PagingAlbumFragment
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.initializer.GraftInitializer
import com.ralsato.knockout.newMain.ui.template.shows
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.getLocalFile
import com.ralsato.material.utils.ImageType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The graft job as the album hands a picture in (openGraftBackground): the editor opens on it as the
 * background layer and the saved render shows it; a second picture chosen through the add menu and the
 * album comes in as a layer that the saved render shows too, and where a drag on the blend view moves it;
 * so does a text typed in the text tool (tapped in the bottom bar), with its words, in a colour picked in the palette's sheet, until undo takes it back; redo brings it again, and undo takes the
 * text and then the added picture back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class, com.ralsato.cutout.ShadowCUtils::class])
class GraftJobTest {
    private val GROUND = Color.rgb(200, 210, 220)
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private lateinit var editor: org.robolectric.android.controller.ActivityController<BlendActivity>

    /** The editor's draft factory, a singleton that the editor's end drops (BlendActivity.onDestroy), dropped after the test: the next editor took it over, with its draft folder. */
    @After
    fun dropDraftFactory() {
        com.ralsato.graft.blend.draft.GraftDraftFactory.peekInstance()?.clearInstance()
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun png(name: String, w: Int = 200, draw: Bitmap.() -> Unit) = File(app.filesDir, name).also { f ->
        Bitmap.createBitmap(w, w / 2, Bitmap.Config.ARGB_8888).apply { draw(); f.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) } }
        ScreenshotStore.files += f
    }
    private fun render(activity: BlendActivity, mode: Int = 3) = runBlocking { activity.onGetResultAsync(mode).executeWithProgress(null) }!!

    /** A red left quarter on a flat ground, opened the way the album hands it in. */
    private fun openGround(): BlendActivity {
        startApp()
        val ground = png("ground.png") {
            eraseColor(GROUND)
            for (x in 0 until 50) for (y in 0 until 100) setPixel(x, y, Color.RED)
        }
        ComponentNavigator.openGraftBackground(ImageParcelable(path = ground.path), true, "album")
        shadowOf(Looper.getMainLooper()).idle()
        editor = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = editor.get()
        val view = activity.getBinding().blendView
        // The content starts on a default ground layer with a render of its own: wait for the picture's layer.
        waitFor("the picture") { view.renderContent?.layers?.firstOrNull()?.let { it.layerType == "BG_IMAGE_LAYER" && it.delegate.srcRender != null } == true }
        assertEquals("BG_IMAGE_LAYER", view.renderContent!!.layers[0].layerType)
        return activity
    }

    /** The app's start as the editor needs it, and the MediaStore stand-in that the save page writes to. */
    private fun startApp() {
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.blankj.utilcode.util.Utils.init(app) // utilcode keeps an earlier test's application (BitmapCache's folder)
        com.ralsato.material.BaseApp.context = app
        org.litepal.LitePal.initialize(app) // as material's module init does (the text tool's fonts)
        // The screens' fast-click guard keeps its last time in a static field across tests, while the
        // test clock starts again at each test: a time from an earlier test would drop every tap here.
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        // Bitmaps an earlier test's editor cached (and recycled) stay in the shared memory cache across tests.
        runCatching { com.ralsato.common_utils.cache.BitmapCache.clearAll() }
        ScreenshotStore.files.clear()
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
    }

    @Test
    fun theSavedRenderShowsTheOpenedAndTheAddedPictures() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        val before = render(activity)
        assertEquals(2 * before.height, before.width)
        assertEquals(Color.RED, before.getPixel(5, before.height / 2))

        val content = addPicture(activity, Color.BLUE)
        assertEquals(1, content.layers.count { it.layerType == "FG_IMAGE_LAYER" && it.delegate.srcRender != null })
        val after = render(activity)
        assertEquals(Color.BLUE, after.pixelAt(content, content.layers.first { it.layerType == "FG_IMAGE_LAYER" }))
        assertEquals(Color.RED, after.getPixel(5, after.height / 2))

        // A tap selects the added layer and a drag on the blend view moves it up and left, onto ground.
        val added = android.graphics.RectF(content.layers.last { it.layerType == "FG_IMAGE_LAYER" }.bounds)
        val (toX, toY) = added.centerX() - 120f to added.centerY() - 60f
        assertEquals(GROUND, after.at(content, toX, toY))
        drag(activity.getBinding().blendView, added.centerX(), added.centerY(), 0f, 0f)
        idle(600) // past the double-tap time
        drag(activity.getBinding().blendView, added.centerX(), added.centerY(), -120f, -60f)
        assertEquals(Color.BLUE, render(activity).at(content, toX, toY))

        // The text tool tapped in the bottom bar opens on a new text layer; the typed text (black by
        // default) shows in the saved render inside the layer's place.
        idle(600)
        // The bar shows its tools side by side.
        assertTrue("tools shown side by side", activity.getBinding().blendBtnGlobalRecyclerView.childCount > 1)
        val tool = tapTool(activity, R.string.graft_btn_ctl_text) as com.ralsato.graft.controller.text.TextController
        waitFor("the text layer") { content.layers.any { it.layerType == "FG_TEXT_LAYER" } }
        val input = activity.window.decorView.shownInput()!!
        input.setText("WWWW")
        waitFor("the typed text") { content.layers.any { it.layerType == "FG_TEXT_LAYER" && it.isReady && !it.bounds.isEmpty } }
        idle(500)
        val text = content.layers.last { it.layerType == "FG_TEXT_LAYER" }
        val black = render(activity).also { assertTrue(it.darkPixelsIn(content, text) > 0) }.box { Color.red(it) < 60 && Color.green(it) < 60 && Color.blue(it) < 60 }
        // The typed text shows on the canvas above the open panel: the window's dark pixels where it lies.
        com.ralsato.photoedit.settle(activity)
        val (place, panelTop) = groundInWindow(activity, text) to box(activity.getBinding().graftControllerIncludeLayout.controlLayout).top
        val window = activity.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }
        assertTrue("the typed text $place above the panel ($panelTop)", place.top >= 0 && place.bottom <= panelTop && (place.left until place.right).sumOf { x ->
            (place.top until place.bottom).count { y -> window.getPixel(x, y).let { Color.red(it) < 60 && Color.green(it) < 60 && Color.blue(it) < 60 } } } > 0)
        // The colour row's palette entry and the sheet's green swatch colour the text, whose words stay in the field and
        // the saved render: the same box as in black (earlier, the field emptied, the layer drew its "Enter text").
        val colours = tool.binding!!.rvColor
        waitFor("the colour row") { colours.findViewHolderForAdapterPosition(1) != null }
        com.ralsato.photoedit.tapPaletteSwatch(activity, colours.findViewHolderForAdapterPosition(1)!!.itemView, Color.GREEN)
        assertEquals("WWWW", input.text.toString())
        val green = render(activity).box { Color.green(it) > 150 && Color.red(it) < 100 && Color.blue(it) < 100 }
        assertTrue("the green text $green where the black one was, $black", listOf(green.left - black.left, green.top - black.top, green.right - black.right, green.bottom - black.bottom).all { Math.abs(it) <= 2 })

        // The panel's tick keeps the text as a step; undo takes it back, the ground stays.
        activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton.performClick()
        idle(600)
        activity.getBinding().sivUndo.performClick()
        waitFor("the undone text") { content.layers.none { it.layerType == "FG_TEXT_LAYER" } }
        val undone = render(activity)
        assertEquals(0, undone.pixelsIn(content, text, Color.GREEN))
        assertEquals(Color.RED, undone.getPixel(5, undone.height / 2))

        // Redo brings the text back; undo twice takes the text and then the added picture back.
        idle(600)
        activity.getBinding().sivRedo.performClick()
        waitFor("the redone text") { content.layers.any { it.layerType == "FG_TEXT_LAYER" } }
        idle(500)
        assertTrue(render(activity).pixelsIn(content, text, Color.GREEN) > 0)
        idle(600); activity.getBinding().sivUndo.performClick()
        waitFor("the text undone again") { content.layers.none { it.layerType == "FG_TEXT_LAYER" } }
        idle(600); activity.getBinding().sivUndo.performClick()
        waitFor("the undone picture") { content.layers.none { it.layerType == "FG_IMAGE_LAYER" || it.layerType == "FG_TEXT_LAYER" } }
        assertEquals(GROUND, render(activity).at(content, toX, toY))

        // "WWW" typed, the Style tab tapped, its size bar dragged to 50, confirm, Save: the saved text's box on the ground
        // as large as the window's (earlier, the save page's binding set the bar's 20 as a user's move).
        val d = activity.window.decorView
        idle(600); tapTool(activity, R.string.graft_btn_ctl_text)
        waitFor("the new text layer") { content.layers.any { it.layerType == "FG_TEXT_LAYER" } }
        d.shownInput()!!.setText("WWW")
        com.ralsato.tapAt(d.findViewById<View>(R.id.tv_style)!!, 600)
        waitFor("the size bar") { d.findViewById<View>(R.id.tsb_font_size)?.isShown == true }
        val size = d.findViewById<com.ralsato.common_ui.TextSeekBar>(R.id.tsb_font_size)!!.isbSeekBar
        com.ralsato.dragAt(size, 0.375f)
        assertEquals(50f, size.progress, 3f)
        com.ralsato.tapAt(d.findViewById<View>(R.id.tv_edit_ok)!!, 600)
        com.ralsato.photoedit.settle(activity)
        val ground = groundInWindow(activity)
        val drawn = Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) }
        val dark = { c: Int -> Color.red(c) < 60 && Color.green(c) < 60 && Color.blue(c) < 60 }
        val shown = Bitmap.createBitmap(drawn, ground.left, ground.top, ground.width(), ground.height()).box(dark)
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val saved = saveThroughPage(activity) { clOrdinary }!!
        val inSave = saved.box(dark)
        assertEquals("the saved text $inSave of ${saved.width} px as the window's $shown of ${ground.width()}",
            shown.width().toFloat() / ground.width(), inSave.width().toFloat() / saved.width, 0.05f)
    }

    /** The change-picture tool on an added picture loads the album into its panel; a picture picked there takes the picture's place. */
    @Test
    fun aPicturePickedInTheChangeImageAlbumReplacesTheLayersPicture() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        val content = addPicture(activity, Color.BLUE)
        val green = png("green.png") { eraseColor(Color.GREEN) }
        tapTool(activity, R.string.graft_btn_ctl_change_fg)
        val albumFragment = { activity.supportFragmentManager.findFragmentById(R.id.album_fl_container) as? PagingAlbumFragment }
        waitFor("the album") { albumFragment()?.view?.isShown == true }
        idle(1000) // the album drops taps closer than 500 ms
        albumFragment()!!.let { it.onClickItem(it.pagingAdapter, 0, MediaFile().apply { absolutePath = green.path }) }
        waitFor("the picked picture in the layer's place") {
            content.layers.lastOrNull { it.layerType == "FG_IMAGE_LAYER" }?.let { render(activity).pixelAt(content, it) } == Color.GREEN
        }
    }

    /**
     * The top bar's labelled Save button, above the blend view, opens the save page over the whole editor; the page's
     * save button writes the render (the red left quarter on the ground) into MediaStore.
     */
    @Test
    fun theSaveButtonWritesTheRenderIntoMediaStore() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val save = activity.getBinding().tvSave
        assertTrue(save.isShown && save.width > 0 && save.text.isNotEmpty())
        assertTrue("the blend view lies under the top bar", activity.getBinding().blendView.top >= save.bottom)
        idle(600)
        save.performClick()
        var page: View? = null
        waitFor("the save page") { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? com.ralsato.common_ui.save.SaveFragment)?.view }?.takeIf { it.isShown }.also { page = it } != null }
        assertEquals(activity.window.decorView.width, page!!.width)
        val binding = androidx.databinding.DataBindingUtil.getBinding<com.ralsato.common_ui.databinding.SaveViewNewBinding>(page!!)!!
        com.ralsato.common_ui.save.assertSavePageShown(binding)
        com.ralsato.tapAt(binding.nextText, 600)
        // The save's toast follows the whole picture: its row is inserted before the picture is written into it.
        waitFor("the save's toast") { ShadowToast.getTextOfLatestToast() == app.getString(com.ralsato.common_ui.R.string.label_save_album_success) }
        var saved: Bitmap? = null
        waitFor("the saved picture") {
            saved = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!.use { c ->
                if (!c.moveToLast()) null else runCatching { app.contentResolver.openInputStream(android.content.ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)))!!.use { android.graphics.BitmapFactory.decodeStream(it) } }.getOrNull()
            }
            saved != null
        }
        assertEquals(Color.RED, saved!!.getPixel(5, saved!!.height / 2))
        assertEquals(GROUND, saved!!.getPixel(saved!!.width - 5, saved!!.height / 2))
    }

    /** The stack's first entry is the layers from before the opened picture: undo has nothing to take back yet. */
    @Test
    fun undoRightAfterOpeningKeepsThePicture() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        waitFor("undo off once the stack holds the opening") { !activity.getBinding().sivUndo.isEnabled }
        activity.getBinding().sivUndo.performClick()
        idle(1000)
        assertEquals("BG_IMAGE_LAYER", activity.getBinding().blendView.renderContent!!.layers[0].layerType)
        assertEquals(Color.RED, render(activity).let { it.getPixel(5, it.height / 2) })
    }

    /**
     * Each size row of the save page, the custom one (confirmed in its size dialog) included, tapped at its centre,
     * gives a saved picture of the size it names.
     */
    @Test
    fun eachSaveRowGivesAPictureOfTheSizeItNames() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val rows = listOf<com.ralsato.common_ui.databinding.SaveViewNewBinding.() -> Pair<View, android.widget.TextView>>(
            { clOriginal to tvOriginalSize }, { clOrdinary to tvOrdinarySize }, { clHd to tvHdSize }, { clHd2 to tvHdSize2 },
            { listOf(clCustomize0 to tvCustomizeSize0, clCustomize1 to tvCustomizeSize1, clCustomize2 to tvCustomizeSize2).first { it.first.visibility == View.VISIBLE } })
        var saves = 0
        for (row in rows) {
            var named = ""
            val saved = saveThroughPage(activity) { named = row().second.text.toString(); row().first } ?: continue // a row the page doesn't offer
            saves++
            assertEquals(named, "${saved.width} * ${saved.height} px")
        }
        assertTrue("rows saved: $saves", saves >= 3)
    }

    /** After an HD save the editor still draws both pictures, and the next ordinary save holds them. */
    @Test
    fun afterAnHdSaveTheEditorAndTheNextSaveHoldThePictures() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE)
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        var hd = ""
        val hdSaved = saveThroughPage(activity) { hd = tvHdSize.text.toString(); clHd }!!
        assertEquals(hd, "${hdSaved.width} * ${hdSaved.height} px")
        val view = activity.getBinding().blendView
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
        assertEquals("the added picture on screen", Color.BLUE, shown.getPixel(layer.bounds.centerX().toInt(), layer.bounds.centerY().toInt()))
        val next = saveThroughPage(activity) { clOrdinary }!!
        assertEquals(Color.BLUE, next.pixelAt(content, layer))
        assertEquals(Color.RED, next.getPixel(5, next.height / 2))
    }

    /**
     * Two pictures listed in MediaStore (the album hands each in with its row's uri), the first larger and moved aside: the
     * HD and custom saves, which read a layer's file where it is larger than the layer, show each where the ordinary save
     * does.
     */
    @Test
    fun theHdAndCustomSavesShowEachPicture() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE, "first.png", listed = true)
        val blue = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val view = activity.getBinding().blendView
        drag(view, blue.bounds.centerX(), blue.bounds.centerY(), 0f, 0f)
        idle(600) // past the double-tap time
        drag(view, blue.bounds.centerX(), blue.bounds.centerY(), -120f, -60f)
        addPicture(activity, Color.GREEN, "second.png", 100, listed = true)
        val green = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        for (row in listOf<com.ralsato.common_ui.databinding.SaveViewNewBinding.() -> View>({ clOrdinary }, { clHd },
            { listOf(clCustomize0, clCustomize1, clCustomize2).first { it.visibility == View.VISIBLE } })) {
            val saved = saveThroughPage(activity, row)!!
            assertEquals("the first picture in the ${saved.width}x${saved.height} save", Color.BLUE, saved.pixelAt(content, blue))
            assertEquals("the second picture in the ${saved.width}x${saved.height} save", Color.GREEN, saved.pixelAt(content, green))
            assertEquals(Color.RED, saved.getPixel(5, saved.height / 2))
        }
    }

    /**
     * The template service's Poster template (api.example), tapped at its place on the templates page as its More opens
     * it: the editor opens on the template's cover and photo, fetched from the template host (en.assets.example; both
     * TLS stand-ins here) and drawn with no touch; a tap at the photo's centre chooses it, and the save page's ordinary
     * row saves both. The same template applied from graft's Template panel and confirmed is in the next save.
     */
    @Test // A sandbox of its own, not shared with the other served-material tests: an earlier one's state there kept the template's layers out.
    @Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "com.ralsato.material.repository.RemoteMaterialRepository",
        "com.ralsato.graft.controller.template.MakeRenderLayerTask"])
    fun aServedTemplateOpensDrawnAndItsPicturesAreSaved() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        startApp()
        com.ralsato.wakeCompose()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val photo = """[{"type":"photo","width":100,"height":100,"centerx":150,"centery":200,"angle":0,"zoomscale":1,"imageurl":"m1.png","content":""}]"""
        val template = """{"poster":[{"id":"p1","categoryId":"","sequence":0,"backgroundwidth":300,"backgroundheight":400,"coverurl":"c1.png",""" +
            """"isRecommend":false,"viewNum":0,"materialStr":${org.json.JSONObject.quote(photo)}}]}"""
        materialServer("", mapOf("/templateUp/findTemplateJson" to """{"code":"200","msg":"ok","data":$template}""".toByteArray())).use {
            val page = Robolectric.buildActivity(com.ralsato.knockout.newMain.ui.template.TemplateActivity::class.java, android.content.Intent(app,
                com.ralsato.knockout.newMain.ui.template.TemplateActivity::class.java).putExtra("template_category", com.ralsato.material.bean.TemplateCategory(en = "Poster", ch = "Poster"))).setup().get()
            val cell = { com.ralsato.photoedit.semanticsNodes(page.window.decorView).firstOrNull {
                androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config && !it.shows() } }
            com.ralsato.photoedit.waitFrames(page, "the served template") { cell() != null }
            com.ralsato.tapAt(page.window.decorView, box = cell()!!.boundsInWindow.run { android.graphics.Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) })
        }
        fun picture(w: Int, h: Int, color: Int) = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val activity = com.ralsato.TlsStandIn("assets-example", 443, "", mapOf("/template/covers/c1.png" to picture(300, 400, GROUND),
            "/template/materials/m1.png" to picture(100, 100, Color.BLUE))).use {
            waitFor("the editor started") { shadowOf(app).peekNextStartedActivity() != null }
            editor = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val content = { editor.get().getBinding().blendView.renderContent?.layers.orEmpty() }
            // The template's cover and photo become the editor's own layers, in place of its default ones.
            waitFor("the template's two layers") { content().size == 2 && content().map { (it.delegate.srcRender as? Bitmap)?.takeIf { b -> !b.isRecycled }?.let { b -> b.getPixel(b.width / 2, b.height / 2) } } == listOf(GROUND, Color.BLUE) }
            editor.get()
        }
        val view = activity.getBinding().blendView
        val content = view.renderContent!!
        val (cover, photoLayer) = content.layers
        idle(600)
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
        assertEquals("the photo drawn with no touch", Color.BLUE, shown.getPixel(photoLayer.bounds.centerX().toInt(), photoLayer.bounds.centerY().toInt()))
        assertEquals("the cover drawn with no touch", GROUND, shown.getPixel(cover.bounds.left.toInt() + 5, cover.bounds.top.toInt() + 5))
        val window = activity.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }
        window.compress(Bitmap.CompressFormat.PNG, 100, File("target/graft_template.png").outputStream())
        val at = IntArray(2).also { (view.parent as View).getLocationInWindow(it) }
        assertEquals("the cover in the window where the canvas is laid out", GROUND, window.getPixel(at[0] + view.left + cover.bounds.left.toInt() + 5, at[1] + view.top + cover.bounds.top.toInt() + 5))
        // The cover chosen by a tap on it: its frame is drawn, the photo stays over it.
        drag(view, cover.bounds.left + 5, cover.bounds.top + 5, 0f, 0f)
        waitFor("the cover chosen") { content.currentLayer === cover }
        idle(600) // past the double-tap time
        val chosen = activity.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }
        assertEquals("the photo in the window with the cover chosen", Color.BLUE, chosen.getPixel(at[0] + view.left + photoLayer.bounds.centerX().toInt(), at[1] + view.top + photoLayer.bounds.centerY().toInt()))
        drag(view, photoLayer.bounds.centerX(), photoLayer.bounds.centerY(), 0f, 0f)
        waitFor("the photo chosen") { content.currentLayer === photoLayer }
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val saved = saveThroughPage(activity) { clOrdinary }!!
        assertEquals("the photo in the ordinary save", Color.BLUE, saved.pixelAt(content, photoLayer))
        assertEquals("the cover in the ordinary save", GROUND, saved.getPixel(5, 5))

        // The photo dragged aside, then the same template applied from graft's Template panel (its Poster page, the
        // template tapped at its place) and confirmed: its layers take the content's place, the photo at its own again.
        val (x, y) = photoLayer.bounds.centerX() to photoLayer.bounds.centerY()
        drag(view, x, y, 0f, 0f) // the save page leaves no layer chosen
        idle(600) // past the double-tap time
        drag(view, x, y, -90f, -120f)
        assertTrue("the photo dragged aside", photoLayer.bounds.centerX() < x - 45)
        val classes = """{"TemplateCategory":[{"en":"Poster","ch":"Poster","index":0}],"TemplateOperations":[],"TemplateLatest":[]}"""
        materialServer("", listOf("/templateUp/findClassJson" to classes, "/templateUp/findTemplateJson" to template)
            .associate { (path, data) -> path to """{"code":"200","msg":"ok","data":$data}""".toByteArray() }).use {
            val tool = openTool(activity, R.string.graft_btn_ctl_template) as com.ralsato.graft.controller.template.TemplateController
            fun lists(v: View): Sequence<RecyclerView> = (v as? ViewGroup)?.children?.flatMap { (if (it is RecyclerView) sequenceOf(it) else emptySequence()) + lists(it) } ?: emptySequence()
            var item: View? = null
            waitFor("the template on the panel's Poster page") {
                item = lists((tool.binding as com.ralsato.graft.databinding.GraftCtlTemplateBinding).vpTemplate).firstNotNullOfOrNull { list ->
                    (list.adapter as? com.ralsato.graft.controller.template.NewTemplateImageAdapter)?.data?.indexOfFirst { it.id == "p1" }
                        ?.takeIf { it >= 0 }?.let { list.findViewHolderForAdapterPosition(it)?.itemView } }
                item?.isShown == true
            }
            // Online, as the panel loads a template only then (TemplateController.loadTemplate).
            val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
            com.ralsato.tapAt(item!!, 600)
            waitFor("the template built on the panel") { runCatching { tool.loadUtil.layers.let { it.size == 2 && it.all { l -> l?.delegate?.srcRender != null } } }.getOrDefault(false) }
            closeTool(activity, tool)
        }
        waitFor("the panel's template in the content") { content.layers.size == 2 && content.layers.none { it === cover || it === photoLayer } }
        val applied = saveThroughPage(activity) { clOrdinary }!!
        assertEquals("the applied photo in the ordinary save", Color.BLUE, applied.at(content, x, y))
        assertEquals("the ground where the photo was dragged", GROUND, applied.at(content, x - 90f, y - 120f))
    }

    /** A template material's failed download counts as an error, so success plus error can reach the total. */
    @Test
    fun aFailedTemplateMaterialDownloadCountsTowardTheTotal() {
        val saved = kotlin.jvm.internal.Ref.IntRef().apply { element = 1 }
        val failed = kotlin.jvm.internal.Ref.IntRef()
        var reported = -1
        com.ralsato.graft.controller.template.reportDownloadError(Result.failure<Unit>(java.io.IOException()), 2, saved, failed) { _, _, errors, _ -> reported = errors }
        assertEquals(1, reported)
        assertEquals(2, saved.element + failed.element)
    }

    /**
     * The top bar's Save tapped, the page's row that [row] picks tapped at its centre (a custom row's size dialog
     * confirmed as it opens), the page's save tapped; the picture then saved in MediaStore, null when the page doesn't
     * offer the row. The page is left with back.
     */
    private fun saveThroughPage(activity: BlendActivity, row: com.ralsato.common_ui.databinding.SaveViewNewBinding.() -> View): Bitmap? {
        val count = { app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!.use { it.count } }
        val before = count()
        com.ralsato.tapAt(activity.getBinding().tvSave, 600)
        var page: View? = null
        waitFor("the save page") { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? com.ralsato.common_ui.save.SaveFragment)?.view }?.takeIf { it.isShown }.also { page = it } != null }
        val binding = androidx.databinding.DataBindingUtil.getBinding<com.ralsato.common_ui.databinding.SaveViewNewBinding>(page!!)!!
        idle(2500) // the page fills its size labels 2 s after it opens
        val chosen = binding.row()
        var saved: Bitmap? = null
        if (chosen.isShown) {
            val at = IntArray(2).also { chosen.getLocationInWindow(it) }
            binding.scrollView.scrollBy(0, at[1] + chosen.height / 2 - page!!.height / 2)
            idle(100)
            com.ralsato.tapAt(chosen, 600)
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as? com.ralsato.common_ui.dialog.CustomizeSizeDialog
            if (dialog != null && dialog.isShowing) com.ralsato.tapAt(dialog.binding.tvConfirm, 600)
            waitFor("the row chosen") { chosen.isSelected }
            com.ralsato.tapAt(binding.nextText, 600)
            waitFor("the saved picture") {
                saved = if (count() <= before) null else app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!.use { c ->
                    c.moveToLast(); runCatching { app.contentResolver.openInputStream(android.content.ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)))!!.use { android.graphics.BitmapFactory.decodeStream(it) } }.getOrNull()
                }
                saved != null
            }
        }
        val pageShown = { activity.supportFragmentManager.fragments.any { it is com.ralsato.common_ui.save.SaveFragment && it.view?.isShown == true } }
        for (i in 1..5) if (pageShown()) { activity.onBackPressedDispatcher.onBackPressed(); idle(600) }
        assertTrue("the save page left", !pageShown())
        return saved
    }

    /** A finger on the middle of [view], through its window: a view drawn over it takes the touch. */
    private fun tap(view: View) {
        idle(600)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val root = view.rootView
        assertTrue("$view inside the window", view.isShown && view.width > 0 && view.height > 0 && x < root.width && y < root.height)
        val t = android.os.SystemClock.uptimeMillis()
        for (a in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            android.view.MotionEvent.obtain(t, t, a, x, y, 0).also { root.dispatchTouchEvent(it); it.recycle() }
        idle(100)
    }

    /**
     * The bottom bar's tool named [titleRes], swiped into sight and tapped at the centre of its icon (the icon hands
     * the touch on to the item); its controller.
     */
    private fun tapTool(activity: BlendActivity, titleRes: Int): com.ralsato.graft.controller.base.BaseBlendController<*> {
        val bar = activity.getBinding().blendBtnGlobalRecyclerView
        val data = { (bar.adapter as com.ralsato.graft.adapter.BlendBottomAdapter).data }
        val i = { data().indexOfFirst { it.controller.titleRes == titleRes } }
        waitFor("the tool in the bar") { i() >= 0 }
        bar.scrollToPosition(i())
        // A bar still scrolling takes a finger as a stop, not as a tap.
        waitFor("the tool in sight") { bar.scrollState == RecyclerView.SCROLL_STATE_IDLE && bar.findViewHolderForAdapterPosition(i()) != null }
        val tool = data()[i()].controller // read before the tap: a tool may switch the bar's tools
        com.ralsato.tapAt(androidx.databinding.DataBindingUtil.getBinding<com.ralsato.graft.databinding.GraftItemGraftBottomCtlBinding>(
            bar.findViewHolderForAdapterPosition(i())!!.itemView)!!.itemImg, 600)
        return tool
    }

    /** A picture of one [color] (its right half [right]) chosen through the add menu and the album, once its layer is in. */
    private fun addPicture(activity: BlendActivity, color: Int, name: String = "added.png", w: Int = 200, listed: Boolean = false, right: Int = color): com.ralsato.graft.blend.RenderContent {
        val file = png(name, w) { eraseColor(color); for (x in w / 2 until w) for (y in 0 until height) setPixel(x, y, right) }
        // A picture MediaStore lists comes from the album with its row's uri.
        val row = if (!listed) null else app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            android.content.ContentValues().apply { put(MediaStore.Images.Media.DATA, file.path) })
        val added = { activity.getBinding().blendView.renderContent!!.layers.count { it.layerType == "FG_IMAGE_LAYER" && it.delegate.srcRender != null && it.isReady } }
        val before = added()
        val layers = activity.getBinding().blendView.renderContent!!.layers.toList()
        chooseFromAddMenu(activity, R.string.graft_btn_ctl_img)
        editor.pause() // the album covers the editor
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idle(600)
        album.onImage(ImageBean(ImageType.SD, MediaFile().apply { absolutePath = file.path; uri = row }))
        editor.resume()
        val content = activity.getBinding().blendView.renderContent!!
        // The content holds a default foreground layer from the start: wait for the picture's own layer. The layer is in
        // the content once built off the main thread; the add ends on the main thread, where it is selected (and the bar
        // switches to the picture's tools).
        waitFor("the added layer") { added() > before && content.currentLayer.let { it != null && it.layerType == "FG_IMAGE_LAYER" && it !in layers } }
        return content
    }

    /** A finger put down at the view's point (x, y) through its window and moved by (dx, dy), then lifted. */
    private fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        val t = android.os.SystemClock.uptimeMillis()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        fun ev(action: Int, f: Float, dt: Long) = android.view.MotionEvent.obtain(t, t + dt, action, at[0] + x + dx * f, at[1] + y + dy * f, 0)
            .also { view.rootView.dispatchTouchEvent(it); it.recycle() }
        ev(android.view.MotionEvent.ACTION_DOWN, 0f, 0)
        for (i in 1..5) ev(android.view.MotionEvent.ACTION_MOVE, i / 5f, i * 20L)
        ev(android.view.MotionEvent.ACTION_UP, 1f, 120)
        idle(300)
    }

    private fun View.shownInput(): EditText? =
        if (this is EditText && isShown) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.shownInput() }

    /** The box of the render's pixels that [ink] picks. */
    private fun Bitmap.box(ink: (Int) -> Boolean) = (0 until width).flatMap { x -> (0 until height).filter { ink(getPixel(x, it)) }.map { x to it } }
        .let { p -> android.graphics.Rect(p.minOf { it.first }, p.minOf { it.second }, p.maxOf { it.first }, p.maxOf { it.second }) }

    /** The number of near-black pixels of the saved render inside the layer's place. */
    private fun Bitmap.darkPixelsIn(content: com.ralsato.graft.blend.RenderContent, layer: com.ralsato.graft.blend.RenderLayer): Int {
        val bg = content.layers[0].originalBounds
        val b = layer.bounds
        fun x(v: Float) = ((v - bg.left) * width / bg.width()).toInt().coerceIn(0, width - 1)
        fun y(v: Float) = ((v - bg.top) * height / bg.height()).toInt().coerceIn(0, height - 1)
        return (x(b.left)..x(b.right)).sumOf { px -> (y(b.top)..y(b.bottom)).count { py ->
            getPixel(px, py).let { Color.red(it) < 60 && Color.green(it) < 60 && Color.blue(it) < 60 } } }
    }

    /**
     * Shape & fill opened on [layer] and the shape the material server serves (opaque on its left half) tapped at its place
     * in the list, until it reaches the layer (its download lands on the main thread later); then [more] on the panel,
     * while the server still serves. Answers the panel's tool.
     */
    private fun applyServedShape(activity: BlendActivity, layer: com.ralsato.graft.blend.RenderLayer,
                                 more: (com.ralsato.graft.databinding.GraftCtlShapeBinding) -> Unit = {}): com.ralsato.graft.controller.shape.separate.NewShapeFillController {
        val shape = java.io.ByteArrayOutputStream().also { out ->
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { for (x in 0 until 50) for (y in 0 until 100) setPixel(x, y, Color.BLACK) }
                .compress(Bitmap.CompressFormat.PNG, 100, out)
        }.toByteArray()
        return materialServer("", mapOf("/s1.png" to shape, "/shapes/s1/" to shape,
            "/shape/findClassJson" to """{"code":"200","msg":"ok","data":[{"className":"s1","classNameUrl":"","names":"{\"en\":\"Basic\"}","materialType":"SHAPE","index":0,"updateTime":"1"}]}""".toByteArray(),
            "/shape/findShapeJson" to """{"code":"200","msg":"ok","data":{"s1":[{"id":1,"small":"https://api.example/s1.png","big":"https://api.example/shapes/s1/"}]}}""".toByteArray())).use {
            val tool = tapTool(activity, R.string.graft_btn_ctl_shape) as com.ralsato.graft.controller.shape.separate.NewShapeFillController
            waitFor("the panel on the chosen picture") { tool.isShowing() && tool.shapeFillDelegate?.let { it.hasShapeFillBean() &&
                layer.getDelegateAs(com.ralsato.graft.blend.delegate.BitmapLayerDelegate::class.java)?.layerRenderer === it.newShapeFillDrawer } == true }
            fun lists(v: View): Sequence<RecyclerView> = (v as? ViewGroup)?.children?.flatMap { (if (it is RecyclerView) sequenceOf(it) else emptySequence()) + lists(it) } ?: emptySequence()
            val panel = tool.binding as com.ralsato.graft.databinding.GraftCtlShapeBinding
            var bean: ImageBean? = null
            var item: View? = null
            waitFor("the served shape in the list") {
                item = lists(panel.vpShapeContent).firstNotNullOfOrNull { list ->
                    (list.adapter as? com.ralsato.graft.controller.shape.ShapeContentAdapter)?.data?.indexOfFirst { it.imageBean?.materialBean?.id == 1 }
                        ?.takeIf { it >= 0 }?.let { i -> bean = (list.adapter as com.ralsato.graft.controller.shape.ShapeContentAdapter).data[i].imageBean; list.findViewHolderForAdapterPosition(i)?.itemView } }
                item?.isShown == true
            }
            val before = layer.shapeMatrix()
            com.ralsato.tapAt(item!!, 600)
            waitFor("the downloaded shape on the picture") { bean!!.getLocalFile()?.exists() == true && layer.shapeMatrix() != before }
            more(panel)
            tool
        }
    }

    /** The layer's shape matrix: applying a shape bitmap (a served shape, the feather's shadow, both delivered on the main thread later) moves it. */
    private fun com.ralsato.graft.blend.RenderLayer.shapeMatrix() =
        FloatArray(9).also { getDelegateAs(com.ralsato.graft.blend.delegate.BitmapLayerDelegate::class.java)!!.shapeMatrixRef.getValues(it) }.toList()

    /** The number of the saved render's pixels of [color] inside the layer's place. */
    private fun Bitmap.pixelsIn(content: com.ralsato.graft.blend.RenderContent, layer: com.ralsato.graft.blend.RenderLayer, color: Int): Int {
        val bg = content.layers[0].originalBounds
        val b = layer.bounds
        fun x(v: Float) = ((v - bg.left) * width / bg.width()).toInt().coerceIn(0, width - 1)
        fun y(v: Float) = ((v - bg.top) * height / bg.height()).toInt().coerceIn(0, height - 1)
        return (x(b.left)..x(b.right)).sumOf { px -> (y(b.top)..y(b.bottom)).count { py -> getPixel(px, py) == color } }
    }

    /** The saved render's pixel under the layer's centre (the render is the background's bounds, scaled). */
    private fun Bitmap.pixelAt(content: com.ralsato.graft.blend.RenderContent, layer: com.ralsato.graft.blend.RenderLayer): Int =
        at(content, layer.bounds.centerX(), layer.bounds.centerY())

    /** The saved render's pixel under the view point (x, y). */
    private fun Bitmap.at(content: com.ralsato.graft.blend.RenderContent, x: Float, y: Float): Int {
        val bg = content.layers[0].originalBounds
        return getPixel(((x - bg.left) * width / bg.width()).toInt(), ((y - bg.top) * height / bg.height()).toInt())
    }

    /** The add menu opened and its row [titleRes] tapped; every row shows. */
    private fun chooseFromAddMenu(activity: BlendActivity, titleRes: Int) {
        tap(activity.getBinding().blendBtnMore)
        val list = activity.getPopupWindow().contentView.findViewById<RecyclerView>(R.id.add_list_view)!!
        waitFor("every row of the add menu") { list.childCount == list.adapter!!.itemCount }
        tap(list.children.first { it.findViewById<android.widget.TextView>(R.id.item_tv)!!.text == app.getString(titleRes) })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Graft's crop tool, tapped with an added picture chosen, crops that 2:1 picture to 4:3 on the crop page. */
    @Test
    fun aFourByThreeCropComesBackToTheEditor() {
        com.ralsato.wakeCompose() // the crop page is Compose: an earlier class in this sandbox may have left its frame post dropped
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        val layer = addPicture(activity, Color.BLUE).layers.first { it.layerType == "FG_IMAGE_LAYER" && it.delegate.srcRender != null }
        idle(3000) // the bar switches to the picture's tools
        val bar = activity.getBinding().blendBtnGlobalRecyclerView
        bar.scrollToPosition((bar.adapter as com.ralsato.graft.adapter.BlendBottomAdapter).data.indexOfFirst { it.controller.titleRes == R.string.graft_btn_ctl_crop })
        idle(600)
        // The guide's popup asks for frames without end: frames come only when the test makes them.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        tapTool(activity, R.string.graft_btn_ctl_crop)
        com.ralsato.photoedit.cropToRatio(activity, "4 : 3")
        com.ralsato.photoedit.waitFrames(activity, "the cropped picture") { layer.bounds.let { Math.abs(it.width() / it.height() - 4 / 3f) < 0.01f } }
    }
    // Shape & fill, and the tools that open other pages (Liquify, Beautify, Manual cutout, Watermark)
    /**
     * After Change picture the Shape & fill panel opens by itself on the layer's new picture (the first commit's
     * callback); its confirm, tapped at its place, closes it and the picture stays. Tapped in the bar, the tool opens
     * again on the first tap, and its confirm closes it. The save page's ordinary row then saves the picture.
     */
    @Test
    fun theShapePanelAfterChangePictureAndTappedInTheBarClosesOnItsConfirm() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE)
        val green = png("green.png") { eraseColor(Color.GREEN) }
        tapTool(activity, R.string.graft_btn_ctl_change_fg)
        val albumFragment = { activity.supportFragmentManager.findFragmentById(R.id.album_fl_container) as? PagingAlbumFragment }
        waitFor("the album") { albumFragment()?.view?.isShown == true }
        idle(1000)
        albumFragment()!!.let { it.onClickItem(it.pagingAdapter, 0, MediaFile().apply { absolutePath = green.path }) }
        val shape = (activity.getBinding().blendBtnGlobalRecyclerView.adapter as com.ralsato.graft.adapter.BlendBottomAdapter).items[25].blendController!!
        val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
        for (step in 0..1) {
            if (step == 1) assertTrue(tapTool(activity, R.string.graft_btn_ctl_shape) === shape)
            // The panel's delegate (made anew at each opening) has the layer's picture and draws the layer.
            waitFor("the shape panel on the layer") { shape.isShowing() && (shape as com.ralsato.graft.controller.shape.separate.NewShapeFillController).shapeFillDelegate?.let {
                it.hasShapeFillBean() && content.currentLayer?.getDelegateAs(com.ralsato.graft.blend.delegate.BitmapLayerDelegate::class.java)?.layerRenderer === it.newShapeFillDrawer } == true }
            idle(1000)
            // Over the bottom like the other panels: its title bar under the top bar, the title once, its lists shown.
            val title = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding
            assertTrue("the panel's title bar under the top bar", IntArray(2).also { title.root.getLocationInWindow(it) }[1] >= activity.getBinding().clHead.bottom)
            assertEquals("the title once", 1, listOf(title.title, title.bottomMid, title.bottomShape, title.bottomFill).count { it.isShown && it.text.isNotEmpty() })
            val panel = shape.binding as com.ralsato.graft.databinding.GraftCtlShapeBinding
            for (list in listOf(panel.rvShapeTitle, panel.vpShapeContent)) assertTrue("$list shown", list.isShown && list.width > 0 && list.height > 0)
            com.ralsato.tapAt(submit, 600)
            waitFor("the panel closed") { !shape.isShowing() }
            val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
            assertEquals(Color.GREEN, render(activity).pixelAt(content, layer))
            idle(3000)
        }
        // The save page's ordinary row, tapped at its place, renders with no layer selected: the picture is in it too.
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        assertEquals("the changed picture in the ordinary save", Color.GREEN, saveThroughPage(activity) { clOrdinary }!!.pixelAt(content, layer))
    }

    /**
     * Watermark (on the ground alone, the only place the bar offers it), then Beautify, Manual cutout and Liquify on
     * an added picture, each tapped at its place in the bar, open their own pages.
     */
    @Test
    fun thePageToolsOpenTheirPages() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.cutout.initializer.CutoutInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.beautify.initializer.BeautifyInitializer::class.java)
        val activity = openGround()
        val started = mutableListOf<String?>()
        fun opens(page: String) = waitFor(page) { generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component?.className }; page in started }
        tapTool(activity, R.string.label_watermark_plus)
        opens("com.ralsato.photoedit.watermark.BatchWatermarkActivity")
        idle(3000)
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        tapTool(activity, R.string.graft_btn_ctl_beautify)
        opens("com.ralsato.beautify.BeautifyMainActivity")
        tapTool(activity, R.string.graft_btn_ctl_manual_cutout)
        opens("com.ralsato.cutout.CutoutActivity")
        tapTool(activity, R.string.graft_btn_ctl_liquify)
        waitFor("the liquify page") { activity.supportFragmentManager.fragments.any { it is com.ralsato.liquify.LiquifyFragment && it.view?.isShown == true } }
    }

    /**
     * Shape & fill with a picture chosen works on that picture: a shape the material server serves (opaque on its left
     * half), tapped at its place in the list, cuts the picture to it; the confirm closes the panel and the render shows
     * the cut picture. With a ground and two pictures (the first moved aside), the save page's ordinary and HD rows,
     * tapped at their places, each save the ground, the other picture at its place and the cut picture inside its own
     * place.
     */
    @Test // A sandbox of its own: the material service keeps the client of its first use.
    @Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "com.ralsato.material.repository.RemoteMaterialRepository"])
    fun aServedShapeCutsTheChosenPictureAndTheSaveKeepsTheGround() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE, "first.png", listed = true)
        val other = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val view = activity.getBinding().blendView
        drag(view, other.bounds.centerX(), other.bounds.centerY(), 0f, 0f)
        idle(600) // past the double-tap time
        drag(view, other.bounds.centerX(), other.bounds.centerY(), -120f, -60f)
        addPicture(activity, Color.GREEN, "second.png", 100, listed = true)
        idle(3000) // the bar switches to the picture's tools
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        fun green(r: Bitmap) = (0 until r.width).sumOf { x -> (0 until r.height).count { y -> r.getPixel(x, y) == Color.GREEN } }
        val first = render(activity)
        val whole = green(first)
        val tool = applyServedShape(activity, layer)
        closeTool(activity, tool)
        val cut = green(render(activity))
        assertTrue("the picture cut to the shape: $cut of $whole green pixels", cut in 1 until whole * 3 / 4)
        for (row in listOf<com.ralsato.common_ui.databinding.SaveViewNewBinding.() -> View>({ clOrdinary }, { clHd })) {
            val saved = saveThroughPage(activity, row)!!
            val size = "the ${saved.width}x${saved.height} save"
            assertEquals("the ground in $size", Color.RED, saved.getPixel(5, saved.height / 2))
            assertEquals("the ground in $size", GROUND, saved.getPixel(saved.width - 5, saved.height / 2))
            assertEquals("the other picture in $size", Color.BLUE, saved.pixelAt(content, other))
            // The same share of the picture at the save's size, all of it inside the picture's place.
            val wholeSaved = whole.toLong() * saved.width * saved.height / (first.width * first.height)
            val shown = green(saved)
            assertTrue("the saved picture cut to the shape in $size: $shown of $wholeSaved green pixels", shown in 1 until wholeSaved * 3 / 4)
            assertEquals("the cut picture inside its place in $size", shown, saved.pixelsIn(content, layer, Color.GREEN))
        }
    }

    /**
     * Shape & fill's feather, the shape's soft shadow edge (blurred with OpenCV): a shape the material server serves
     * (opaque on its left half), tapped at its place, cuts the chosen picture; the feather slider drawn up at its place and
     * the confirm tapped, the saved render shows the cut picture's edges shading off from its blue into the ground.
     */
    @Test // A sandbox of its own: the material service keeps the client of its first use.
    @Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "com.ralsato.material.repository.RemoteMaterialRepository"])
    fun theShapesFeatherShowsASoftEdgeOnTheSavedRender() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val tool = applyServedShape(activity, layer) { panel ->
            val before = layer.shapeMatrix()
            com.ralsato.dragAt(panel.isbShapeFillFeather, 0.9f)
            waitFor("the feather's shadow on the picture") { layer.shapeMatrix() != before }
        }
        closeTool(activity, tool)
        val saved = saveThroughPage(activity) { clOrdinary }!!
        // Along a row through the cut picture: the pixels between its blue and the ground (a sharp edge has one or none).
        val y = saved.height * 3 / 4
        val soft = (0 until saved.width).count { x -> saved.getPixel(x, y).let { Color.red(it) in 20..180 && Color.blue(it) > Color.red(it) } }
        assertTrue("the cut picture's edge shades off into the ground: $soft pixels", soft >= 8)
        assertEquals(Color.RED, saved.getPixel(5, y))
        assertEquals(GROUND, saved.getPixel(saved.width - 5, y))
    }

    /**
     * Outline (Stroke) on the added picture: a colour tapped at its place and the panel's confirm tapped at its place bake the
     * outline (traced with OpenCV) into the layer; the saved render shows that colour round the picture, left, right, above
     * and below its middle, and the picture's blue inside.
     */
    @Test
    fun theOutlinesConfirmShowsItsColourRoundThePictureOnTheSavedRender() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val tool = openTool(activity, R.string.graft_btn_ctl_stroke)
        val colors = (tool.binding as com.ralsato.graft.databinding.GraftCtlOutlineBinding).rvColors
        val adapter = colors.adapter as com.ralsato.graft.adapter.GraftOutlineAdapter
        val i = adapter.data.indexOfFirst { it.color == app.getColor(R.color.outline_2) }
        val color = adapter.data[i].color!!
        com.ralsato.photoedit.waitFrames(activity, "the colour in sight") { colors.findViewHolderForAdapterPosition(i)?.itemView?.isShown == true }
        com.ralsato.tapAt(colors.findViewHolderForAdapterPosition(i)!!.itemView, 600)
        closeTool(activity, tool)
        assertTrue("the outline in the layer's operations", layer.getDelegateAs(com.ralsato.graft.blend.delegate.BitmapLayerDelegate::class.java)!!
            .operations!!.any { it.type == "out_line" })
        val saved = saveThroughPage(activity) { clOrdinary }!!
        fun near(c: Int) = Math.abs(Color.red(c) - Color.red(color)) < 30 && Math.abs(Color.green(c) - Color.green(color)) < 30 && Math.abs(Color.blue(c) - Color.blue(color)) < 30
        val b = android.graphics.RectF(layer.bounds).apply { intersect(content.layers[0].originalBounds) } // the part inside the render
        val (cx, cy) = layer.bounds.centerX() to layer.bounds.centerY()
        val steps = 200
        fun line(x0: Float, y0: Float, x1: Float, y1: Float) = (0..steps).count { k -> near(saved.at(content, x0 + (x1 - x0) * k / steps, y0 + (y1 - y0) * k / steps)) }
        assertEquals("the picture's blue inside", Color.BLUE, saved.pixelAt(content, layer))
        assertTrue("the outline's colour left of the picture", line(b.left + 1, cy, cx, cy) > 0)
        assertTrue("the outline's colour right of the picture", line(cx, cy, b.right - 1, cy) > 0)
        assertTrue("the outline's colour above the picture", line(cx, b.top + 1, cx, cy) > 0)
        assertTrue("the outline's colour below the picture", line(cx, cy, cx, b.bottom - 1) > 0)
    }

    // Layers, Clone and Mask
    /**
     * Layers, Clone and Mask, each tapped once at its place in the bar, open their panel; its confirm, tapped at its place,
     * closes it. A panel takes touches once its tool's opening step (the draft saved on IO) is done: the test waits for it.
     * Layers' Hide, tapped at its place twice, hides the chosen layer and shows it again; Lock twice locks and unlocks it.
     * Layers' Swap, tapped at its place, moves the chosen layer to the first place.
     */
    @Test
    fun layersCloneAndMaskOpenOnTheFirstTapAndTheirConfirmClosesThem() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
        for (tool in intArrayOf(R.string.graft_btn_ctl_layer, R.string.graft_btn_ctl_clone, R.string.graft_btn_ctl_mask)) {
            val panel = tapTool(activity, tool)
            waitFor("${app.getString(tool)} open, taking touches") { panel.isShowing() && !(panel.rootLayout as com.ralsato.graft.utils.InterceptLinearLayout).lock }
            if (tool == R.string.graft_btn_ctl_layer) {
                val content = activity.getBinding().blendView.renderContent!!
                val chosen = content.currentLayer!!
                val layers = panel.binding as com.ralsato.graft.databinding.GraftCtlLayerBinding
                // The chosen layer's show flag (isReady) and lock flag (isHidden), as the handlers write them.
                for ((button, state) in listOf(layers.sivBtnHide to { !chosen.isReady() }, layers.sivBtnLock to { chosen.isHidden() }))
                    for (on in listOf(true, false)) {
                        com.ralsato.tapAt(button, 600)
                        waitFor("${button.contentDescription} tapped: $on") { state() == on && button.isSelected == on }
                    }
                com.ralsato.tapAt(layers.sivBtnSwap, 600)
                waitFor("the chosen layer in the first place") { content.layers.first() === chosen }
            }
            com.ralsato.tapAt(submit, 600)
            waitFor("${app.getString(tool)} closed by its confirm") { !panel.isShowing() && !submit.isShown }
        }
    }

    /**
     * Layers' Opacity, tapped at its place twice, hides its row and shows it again, the picture whole in the window between
     * the top bar and the panel each time; Layers' Add, tapped at its place, opens the album, whose cell tapped
     * adds that picture as a new layer, which the save page's ordinary row saves once the panel is confirmed;
     * the confirm puts the canvas back where it was before the panel opened.
     */
    @Test
    fun layersOpacityTogglesItsRowAndAddPutsTheAlbumsPictureIntoTheSave() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        val blue = content.currentLayer!!
        val opened = groundInWindow(activity)
        val layersTool = openTool(activity, R.string.graft_btn_ctl_layer)
        val layersPanel = layersTool.binding as com.ralsato.graft.databinding.GraftCtlLayerBinding
        assertTrue("the opacity row shown", layersPanel.llAlpha.isShown)
        for (on in listOf(false, true)) {
            com.ralsato.tapAt(layersPanel.sivBtnAlpha, 600)
            // The row slides: in, it ends at its place; out, it is gone at the end.
            waitFor("Opacity tapped: its row shown $on") { layersPanel.llAlpha.isShown == on && layersPanel.sivBtnAlpha.isSelected == on && (!on || layersPanel.llAlpha.translationY == 0f) }
            assertPictureShown(activity, blue, "Opacity tapped, its row shown $on")
        }
        val green = png("green.png") { eraseColor(Color.GREEN) }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.content.ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, green.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/png"); put(MediaStore.MediaColumns.SIZE, green.length())
        })
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val before = content.layers.toList()
        com.ralsato.tapAt(layersPanel.sivBtnAdd, 600)
        editor.pause() // the album covers the editor
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The album opens on its "All images" page: the picture's cell.
        val cell = { album.findViewById<RecyclerView>(com.ralsato.album.R.id.rv_image_list_view)?.getChildAt(0) }
        waitFor("the picture's cell in the album") { cell()?.isShown == true }
        idle(1000) // the album drops taps closer than 500 ms
        com.ralsato.tapAt(cell()!!)
        editor.resume()
        waitFor("the picked picture as a new layer") { content.currentLayer.let { it != null && it !in before && it.layerType == "FG_IMAGE_LAYER" && it.delegate.srcRender != null && it.isReady } }
        val picked = content.currentLayer!!
        closeTool(activity, layersTool)
        waitFor("the opacity row put away with the panel") { layersPanel.llAlpha.visibility == View.GONE }
        assertEquals("the canvas where it was before Layers opened", opened, groundInWindow(activity))
        assertEquals("the added picture in the ordinary save", Color.GREEN, saveThroughPage(activity) { clOrdinary }!!.pixelAt(content, picked))
    }

    /**
     * A mask of the material server (api.example, a TLS stand-in here), tapped at its place in the mask panel, covers the
     * picture where the mask is opaque (its left half), the rest still showing; the confirm closes it. A saved sticker
     * and a doodle stroke added after it: the saved render shows the three.
     */
    @Test // A sandbox of its own: the material service keeps the client of its first use (as in TemplatePageTest).
    @Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "com.ralsato.material.repository.RemoteMaterialRepository"])
    fun aMaskAStickerAndADoodleStrokeShowOnTheSavedRender() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        val content = addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        val panel = applyMask(activity)
        val masked = render(activity)
        assertEquals(Color.BLACK, masked.getPixel(5, masked.height / 2))
        assertEquals(GROUND, masked.getPixel(masked.width - 5, masked.height / 2))
        val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
        com.ralsato.tapAt(submit, 600)
        waitFor("the mask panel closed by its confirm") { !panel.isShowing() && !submit.isShown }
        assertTrue("the sticker on the saved render", addSticker(activity) > 0)
        val at = drawDoodle(activity)
        val saved = render(activity)
        assertEquals("the mask on the saved render", Color.BLACK, saved.getPixel(5, saved.height / 2))
        assertEquals("the doodle stroke on the saved render", Color.CYAN, saved.at(content, at.x, at.y))
    }

    /**
     * The material server's mask category "m1" and the picture of its one mask (opaque black on its left half; the download
     * takes the mask's address as its base, so it ends in "/"), and the category's list of masks.
     */
    private fun maskServer(): com.ralsato.TlsStandIn {
        val mask = java.io.ByteArrayOutputStream().also { out ->
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { for (x in 0 until 50) for (y in 0 until 100) setPixel(x, y, Color.BLACK) }
                .compress(Bitmap.CompressFormat.PNG, 100, out)
        }.toByteArray()
        // The first commit asks for mask categories at the sticker path (and for sticker categories at the mask path).
        return materialServer("", mapOf("/m1.png" to mask, "/masks/m1/" to mask,
            "/mask/findMaskJson" to """{"code":"200","msg":"ok","data":{"m1":[{"id":1,"small":"https://api.example/m1.png","big":"https://api.example/masks/m1/"}]}}""".toByteArray(),
            "/sticker/findClassJson" to """{"code":"200","msg":"ok","data":[{"className":"m1","classNameUrl":"","names":"{\"en\":\"Shapes\"}","materialType":"MASK","index":0,"updateTime":"1"}]}""".toByteArray()))
    }

    /** The material server (api.example) as a TLS stand-in, and the material service's client built anew to trust it. */
    private fun materialServer(reply: String, replies: Map<String, ByteArray> = emptyMap()) =
        com.ralsato.TlsStandIn("api-example", 443, reply, replies).also {
            com.ralsato.material.api.net.ApiService.httpClient = okhttp3.OkHttpClient.Builder()
                .apply { com.ralsato.material.api.net.ApiService.httpClient.interceptors.forEach { addInterceptor(it) } }.cache(com.ralsato.material.api.net.ApiService.cache).build()
        }

    /**
     * The mask tool opened on the chosen layer and the served mask tapped at its place, once the mask's layer is in; the
     * tool. Its test's sandbox instruments `RemoteMaterialRepository` (whose service keeps the client of its first use).
     */
    private fun applyMask(activity: BlendActivity) = maskServer().use {
        val content = activity.getBinding().blendView.renderContent!!
        val layers = content.layers.size
        val panel = tapTool(activity, R.string.graft_btn_ctl_mask)
        waitFor("the mask panel taking touches") { panel.isShowing() && !(panel.rootLayout as com.ralsato.graft.utils.InterceptLinearLayout).lock }
        fun lists(v: View): Sequence<RecyclerView> = (v as? ViewGroup)?.children?.flatMap { (if (it is RecyclerView) sequenceOf(it) else emptySequence()) + lists(it) } ?: emptySequence()
        var item: View? = null
        waitFor("the served mask in the panel") {
            item = lists((panel.binding as com.ralsato.graft.databinding.GraftCtlMaskBinding).vpMask).firstNotNullOfOrNull { list ->
                (list.adapter as? com.chad.library.adapter.base.BaseBinderAdapter)?.data?.indexOfFirst { (it as? ImageBean)?.materialBean?.id == 1 }
                    ?.takeIf { it >= 0 }?.let { list.findViewHolderForAdapterPosition(it)?.itemView } }
            item?.isShown == true
        }
        com.ralsato.tapAt(item!!, 600)
        waitFor("the mask's layer") { content.layers.size > layers && content.layers.last().isReady }
        idle(1000)
        panel
    }

    // Sticker and Change background
    /**
     * Sticker and Change background, each tapped once at its place in the bar, open their panels; each confirm, tapped at
     * its place, closes it. A colour chosen in Change background takes the ground's place on the saved render.
     */
    @Test
    fun theStickerAndBackgroundPanelsOpenOnTheFirstTapAndTheirConfirmsCloseThem() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        for (tool in listOf(R.string.graft_btn_ctl_sticker, R.string.graft_btn_ctl_change_bg)) {
            val panel = tapTool(activity, tool)
            idle(1000)
            waitFor("the panel opening on the first tap") { panel.isShowing() }
            waitFor("the panel taking touches") { !(panel.rootLayout as com.ralsato.graft.utils.InterceptLinearLayout).lock }
            if (tool == R.string.graft_btn_ctl_change_bg) { // the grid's second colour (black), tapped at its place
                val grid = (panel.binding as com.ralsato.graft.databinding.GraftCtlChangImageBinding).rvImages
                com.ralsato.photoedit.waitFrames(activity, "the colours") { grid.findViewHolderForAdapterPosition(3) != null }
                com.ralsato.tapAt(grid.findViewHolderForAdapterPosition(3)!!.itemView, 600)
                com.ralsato.photoedit.settle(activity)
            }
            val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
            com.ralsato.tapAt(submit, 600)
            com.ralsato.photoedit.waitFrames(activity, "the confirm closing the panel of ${app.getString(tool)}") { !panel.isShowing() && !submit.isShown }
        }
        assertEquals("the colour in the ground's place", Color.BLACK, render(activity).let { it.getPixel(5, it.height / 2) })
    }

    /**
     * A green sticker saved before (Mine) chosen at its place in the sticker panel, whose tabs come from the material
     * server (a stand-in serving one category); the panel's confirm closes it. The saved render's green pixels.
     */
    private fun addSticker(activity: BlendActivity): Int {
        File(com.ralsato.common_utils.files.FileUtils2.getFileDir(app, "mine_sticker"), "saved.png").outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val content = activity.getBinding().blendView.renderContent!!
        val layers = content.layers.size
        val panel = materialServer("""{"code":"200","msg":"ok","data":[{"className":"cute","classNameUrl":"",""" +
            """"names":"{\"en\":\"Cute\"}","materialType":"","index":0,"updateTime":"1"}]}""").use {
            val tool = tapTool(activity, R.string.graft_btn_ctl_sticker)
            val panel = tool.binding as com.ralsato.graft.databinding.GraftCtlStickerBinding
            waitFor("the served category") { panel.rvStickerCategory.adapter!!.itemCount == 2 }
            waitFor("the panel taking touches") { !(tool.rootLayout as com.ralsato.graft.utils.InterceptLinearLayout).lock }
            panel
        }
        // The tabs centre the served category: Mine, the first, swiped into sight and tapped.
        panel.rvStickerCategory.scrollToPosition(0)
        com.ralsato.photoedit.waitFrames(activity, "the Mine tab") { panel.rvStickerCategory.findViewHolderForAdapterPosition(0) != null }
        com.ralsato.tapAt(panel.rvStickerCategory.findViewHolderForAdapterPosition(0)!!.itemView, 600)
        val page = { ((panel.rvStickerItem.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView as? RecyclerView) }
        com.ralsato.photoedit.waitFrames(activity, "the saved sticker after the camera and album") { page()?.findViewHolderForAdapterPosition(2) != null }
        com.ralsato.tapAt(page()!!.findViewHolderForAdapterPosition(2)!!.itemView, 600)
        waitFor("the sticker's layer") { content.layers.size > layers && content.layers.last().isReady }
        val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
        com.ralsato.tapAt(submit, 600)
        com.ralsato.photoedit.waitFrames(activity, "the confirm closing the panel") { !submit.isShown }
        return render(activity).let { r -> (0 until r.width).sumOf { x -> (0 until r.height).count { y -> r.getPixel(x, y) == Color.GREEN } } }
    }

    // Slice "tools": the tools of the bar owned by no other slice.
    /**
     * With two pictures, each tool tapped once on its label opens its panel over the bottom (its confirm below the top
     * bar, inside the screen); its confirm, tapped at its place, closes it. Text and Change picture's album hide the
     * title bar and show their own confirm. The device has OpenGL ES 2 (the filters' GPUImage asks).
     */
    @Test
    fun eachToolOpensOnTheFirstTapAndItsConfirmClosesIt() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val activity = openGround()
        val picture = addPicture(activity, Color.BLUE).let { content -> content.layers.last { it.layerType == "FG_IMAGE_LAYER" } }
        idle(3000) // the bar switches to the picture's tools
        val d = activity.window.decorView
        for (tool in ("change_fg free_deformation alpha mosaic fg_flip toning blend filter effects text stroke shadow edge_feathering fuse " +
            "round_corner move_scale combine template").split(" ").map { app.resources.getIdentifier("graft_btn_ctl_$it", "string", app.packageName) }) {
            val name = app.getString(tool)
            val panel = tapTool(activity, tool)
            val ok = { listOf(activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton,
                d.findViewById(R.id.tv_edit_ok), d.findViewById<View>(R.id.iv_album_confirm)).firstOrNull { it?.isShown == true } }
            waitFor("$name open with its confirm") { panel.isShowing() && ok() != null && activity.getBinding().graftControllerIncludeLayout
                .root.findViewById<com.ralsato.graft.utils.InterceptLinearLayout>(R.id.include_graft_controller_binding_1)?.lock == false }
            val confirm = ok()!!
            val canvas = activity.getBinding().blendView.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(android.graphics.Canvas(it)) } }
            assertTrue("$name open: the picture still shown", (0 until canvas.width step 3).any { x -> (0 until canvas.height step 3).any { canvas.getPixel(x, it).let { p -> Color.blue(p) > Color.red(p) + 100 } } })
            // The chosen picture itself, at its centre and its lower right part, where the panel's tool draws it.
            val place = android.graphics.RectF(picture.bounds).also { activity.getBinding().blendView.renderContent!!.transformMatrix.mapRect(it) }
            for ((what, x, y) in listOf(Triple("centre", place.centerX(), place.centerY()), Triple("lower right part", place.left + place.width() * 0.8f, place.top + place.height() * 0.8f)))
                assertEquals("$name open: the picture's $what at $place", Color.BLUE, canvas.getPixel(x.toInt(), y.toInt()))
            assertTrue("$name's confirm below the top bar", IntArray(2).also { confirm.getLocationInWindow(it) }[1] >= activity.getBinding().clHead.height)
            com.ralsato.tapAt(confirm, 600)
            waitFor("$name closed") { !panel.isShowing() && !confirm.isShown }
            idle(600)
        }
    }

    /**
     * Mosaic: a stroke drawn across the chosen picture makes the panel's undo button usable, and not its redo button.
     * The device has OpenGL ES 2 (the mosaic's GPUImage asks).
     */
    @Test
    fun aMosaicStrokeMakesUndoUsableAndNotRedo() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val activity = openGround()
        val picture = addPicture(activity, Color.BLUE).let { content -> content.layers.last { it.layerType == "FG_IMAGE_LAYER" } }
        idle(3000) // the bar switches to the picture's tools
        val tool = tapTool(activity, R.string.graft_btn_ctl_mosaic)
        val panel = tool.binding as com.ralsato.graft.databinding.GraftCtlMosaicBinding
        waitFor("the mosaic open") { tool.isShowing() && panel.previousButton.isShown }
        assertTrue("nothing to undo before a stroke", !panel.previousButton.isEnabled)
        val view = activity.getBinding().blendView
        val place = android.graphics.RectF(picture.bounds).also { view.renderContent!!.transformMatrix.mapRect(it) }
        drag(view, (place.centerX() - place.width() / 4) * view.scaleX, place.centerY() * view.scaleY, place.width() / 2 * view.scaleX, 0f)
        waitFor("the stroke's undo usable") { panel.previousButton.isEnabled }
        assertTrue("nothing to redo after a stroke", !panel.nextButton.isEnabled)
    }

    /**
     * Opacity's slider drawn halfway on the chosen picture, then the back key: the panel closes and the picture is opaque
     * again, as the cancel does; a second back key leaves the editor open. Opened again, drawn halfway and
     * confirmed: the save shows the ground through the picture.
     */
    @Test
    fun theOpacitySliderConfirmedShowsTheGroundThroughThePictureInTheSave() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val back = { for (a in intArrayOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP))
            activity.window.decorView.dispatchKeyEvent(android.view.KeyEvent(a, android.view.KeyEvent.KEYCODE_BACK)); idle(600) }
        val tool = openTool(activity, R.string.graft_btn_ctl_alpha)
        com.ralsato.dragAt((tool.binding as com.ralsato.graft.databinding.GraftCtlAlphaBinding).alphaSeekbar, 0.5f)
        assertTrue("the slider made the picture see-through: ${layer.alpha}", layer.alpha < 255)
        back()
        waitFor("Opacity closed by the back key, the picture opaque again (${layer.alpha})") { !tool.isShowing() && layer.alpha == 255 }
        back()
        assertTrue("a second back key leaves the editor open", !activity.isFinishing)
        openTool(activity, R.string.graft_btn_ctl_alpha)
        com.ralsato.dragAt((tool.binding as com.ralsato.graft.databinding.GraftCtlAlphaBinding).alphaSeekbar, 0.5f)
        closeTool(activity, tool)
        val saved = saveThroughPage(activity) { clOrdinary }!!.pixelAt(content, layer)
        assertTrue("the picture see-through in the save: ${Integer.toHexString(saved)}", saved != Color.BLUE && saved != GROUND && saved != Color.RED && Color.blue(saved) > 0)
    }

    /**
     * Flip opened on a chosen picture (blue, its right half green), Flip horizontal tapped at its centre: the window shows
     * it mirrored; the back key closes the panel and shows it as before, as the cancel does; a second back key leaves the
     * editor open.
     */
    @Test
    fun flipsBackKeyClosesThePanelAndUndoesTheFlip() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        val content = addPicture(activity, Color.BLUE, right = Color.GREEN)
        idle(3000) // the bar switches to the picture's tools
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val view = activity.getBinding().blendView
        // The window's pixels a quarter into the picture from its left and from its right.
        val sides = { val w = activity.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val b = android.graphics.RectF(layer.bounds).also { content.transformMatrix.mapRect(it) }
            listOf(0.25f, 0.75f).map { f -> w.getPixel((at[0] + (b.left + b.width() * f) * view.scaleX).toInt(), (at[1] + b.centerY() * view.scaleY).toInt()) } }
        val back = { for (a in intArrayOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP))
            activity.window.decorView.dispatchKeyEvent(android.view.KeyEvent(a, android.view.KeyEvent.KEYCODE_BACK)); idle(600) }
        val tool = openTool(activity, R.string.graft_btn_ctl_fg_flip)
        assertEquals("Flip open: blue left, green right", listOf(Color.BLUE, Color.GREEN), sides())
        tap((tool.binding as com.ralsato.graft.databinding.GraftCtlMoreBinding).flipHorizontalButton)
        waitFor("the picture mirrored in the window: ${sides().map { Integer.toHexString(it) }}") { sides() == listOf(Color.GREEN, Color.BLUE) }
        idle(600)
        back()
        waitFor("Flip closed by the back key (open: ${tool.isShowing()}), the picture as before: ${sides().map { Integer.toHexString(it) }}") { !tool.isShowing() && sides() == listOf(Color.BLUE, Color.GREEN) }
        back()
        assertTrue("a second back key leaves the editor open", !activity.isFinishing)
    }

    /**
     * Round corners opened on a chosen picture drawn larger than its file: the panel shows the whole picture at its place;
     * its slider drawn near its end and confirmed: the save shows the ground at the picture's corner.
     */
    @Test
    fun theRoundCornersSliderConfirmedRoundsThePictureInTheSave() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE, w = 60)
        idle(3000) // the bar switches to the picture's tools
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val tool = openTool(activity, R.string.graft_btn_ctl_round_corner)
        val view = activity.getBinding().blendView
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
        val place = android.graphics.RectF(layer.bounds).also { content.transformMatrix.mapRect(it) }
        assertEquals("the picture's lower right part with the panel open, at $place", Color.BLUE, shown.getPixel((place.left + place.width() * 0.8f).toInt(), (place.top + place.height() * 0.8f).toInt()))
        com.ralsato.dragAt((tool.binding as com.ralsato.graft.databinding.GraftCtlRoundCornerBinding).isbGraftRadius, 0.95f)
        closeTool(activity, tool)
        val saved = saveThroughPage(activity) { clOrdinary }!!
        val b = layer.bounds
        assertEquals("the picture's centre in the save", Color.BLUE, saved.pixelAt(content, layer))
        assertTrue("the ground at the picture's corner in the save", saved.at(content, b.left + 2, b.top + 2) != Color.BLUE)
    }

    /**
     * Shadow opened on a chosen picture, then the back key: no shadow round the picture, and a second back key
     * leaves the editor open. Opened again: its first shadow (45 degrees, distance 18) lies below right of the
     * picture in the window; Distance drawn further moves it further, Direction near its end turns it straight down, and
     * Scale (its tab, then the bar) makes it larger; confirmed, then opened and left by the back key, the save page's
     * ordinary row saves that shadow.
     */
    @Test
    fun theShadowsBarsMoveTurnAndScaleItsShadowAndTheSaveKeepsIt() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE, w = 60)
        idle(3000) // the bar switches to the picture's tools
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val view = activity.getBinding().blendView
        // The picture comes in low on the ground, which clips what lies below it: a drag moves it up and left, onto ground.
        val at = android.graphics.RectF(layer.bounds).also { content.transformMatrix.mapRect(it) }
        drag(view, at.centerX(), at.centerY(), 0f, 0f)
        idle(600) // past the double-tap time
        drag(view, at.centerX(), at.centerY(), -50f, -50f)
        val tool = openTool(activity, R.string.graft_btn_ctl_shadow)
        val panel = tool.binding as com.ralsato.graft.databinding.GraftCtlShadowBinding
        // The shadow (black at its opacity) over the ground's grey or its red: its box in [image] round the picture's [place].
        fun grey(p: Int) = Color.red(p) in 41..235 && (Color.green(p) < 40 && Color.blue(p) < 40 ||
            Color.red(p) < Color.red(GROUND) - 25 && Math.abs(Color.green(p) - Color.red(p)) < 25 && Math.abs(Color.blue(p) - Color.green(p)) < 25)
        fun shadow(image: Bitmap, place: android.graphics.RectF): android.graphics.RectF {
            val box = android.graphics.RectF(place.left - place.width(), place.top - place.height(), place.right + place.width(), place.bottom + place.height() * 2)
            val found = android.graphics.RectF(Float.MAX_VALUE, Float.MAX_VALUE, -1f, -1f)
            for (x in box.left.toInt().coerceAtLeast(0) until box.right.toInt().coerceAtMost(image.width)) for (y in box.top.toInt().coerceAtLeast(0) until box.bottom.toInt().coerceAtMost(image.height))
                if (grey(image.getPixel(x, y))) found.union(x.toFloat(), y.toFloat())
            return found
        }
        val place = android.graphics.RectF(layer.bounds).also { content.transformMatrix.mapRect(it) }
        fun shown() = shadow(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }, place)
        // The back key undoes the opened shadow, and a second one leaves the editor open.
        val back = { for (a in intArrayOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP))
            activity.window.decorView.dispatchKeyEvent(android.view.KeyEvent(a, android.view.KeyEvent.KEYCODE_BACK)); idle(600) }
        back()
        waitFor("Shadow closed by the back key") { !tool.isShowing() }
        assertTrue("no shadow round the picture after the back key: ${shown()}", shown().isEmpty)
        back()
        assertTrue("a second back key leaves the editor open", !activity.isFinishing)
        openTool(activity, R.string.graft_btn_ctl_shadow)
        val first = shown()
        com.ralsato.dragAt(panel.isbGraftShadowDistance, 0.9f)
        val further = shown()
        com.ralsato.dragAt(panel.isbGraftShadowDirection, 0.95f)
        val turned = shown()
        tap(panel.controllerList.findViewHolderForAdapterPosition(1)!!.itemView)
        com.ralsato.dragAt(panel.isbGraftShadowCommonBar, 0.9f)
        val scaled = shown()
        closeTool(activity, tool)
        openTool(activity, R.string.graft_btn_ctl_shadow) // opened again, the back key keeps the confirmed shadow
        back()
        waitFor("Shadow closed again by the back key") { !tool.isShowing() }
        val saved = saveThroughPage(activity) { clOrdinary }!!
        val bg = content.layers[0].originalBounds
        val inSave = android.graphics.RectF(layer.bounds).also { it.offset(-bg.left, -bg.top); android.graphics.Matrix().apply { setScale(saved.width / bg.width(), saved.height / bg.height()) }.mapRect(it) }
        val savedShadow = shadow(saved, inSave)
        val (dx, dy) = first.right - place.right to first.bottom - place.bottom
        assertTrue("the first shadow below right of the picture at 45 degrees: $first beside $place", dx > 3 && dy > 3 && Math.abs(dx - dy) <= 3)
        assertTrue("Distance drawn further: the shadow further right ($further, was $first)", further.right > first.right + 10)
        assertTrue("Direction near its end: the shadow turned straight down ($turned)", turned.right < place.right && turned.bottom > place.bottom + 10)
        assertTrue("Scale near its end: the shadow wider than the picture ($scaled, the picture $place)", scaled.width() > place.width() * 1.4f)
        assertTrue("the scaled shadow below the picture in the save ($savedShadow, the picture $inSave)",
            savedShadow.width() > inSave.width() * 1.4f && savedShadow.top >= inSave.bottom - 1)
    }

    /**
     * Group: two pictures tapped on the canvas are chosen, each tag shows its own page, Align's "Top" lines up their tops, Group tapped at its place joins them, confirmed: the
     * Layers panel lists one group where there were two pictures, and the save page's ordinary row shows both where Top left them.
     * Before that, "Top" then the title bar's cancel, and again "Top" then the back key: the panel closed, the pictures back where they were (their bounds and the window);
     * after the confirm the ground lies where it lay before Group opened. A Touch frame inside one picture chooses it alone; All chooses the pictures, not the ground, Left
     * leaves the ground in place, and the save is the ground's size with no clear pixels.
     */
    @Test
    fun theGroupPanelJoinsTwoTappedPicturesAndTheSaveShowsBoth() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val view = activity.getBinding().blendView
        val content = addPicture(activity, Color.BLUE, w = 60)
        idle(3000) // the bar switches to the picture's tools
        val blue = content.currentLayer!!
        val at = android.graphics.RectF(blue.bounds).also { content.transformMatrix.mapRect(it) }
        drag(view, at.centerX(), at.centerY(), 0f, 0f)
        idle(600) // past the double-tap time
        drag(view, at.centerX(), at.centerY(), -140f, -40f) // clear of where the next picture comes in
        addPicture(activity, Color.GREEN, "green.png", w = 60, right = Color.TRANSPARENT) // lined up at the top and the left, it leaves blue's right half shown
        idle(3000)
        val at2 = listOf(content.layers.indexOf(blue), content.layers.indexOf(content.currentLayer!!))
        var pictures = at2.map { content.layers[it] }
        val count = content.layers.size
        // Each picture's box in the window (its colour's pixels on the canvas), and its bounds, before the panel opens.
        val inWindow = { activity.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }.let { w ->
            val c = box(view); listOf(Color.BLUE, Color.GREEN).map { color -> android.graphics.Rect(w.width, w.height, -1, -1).also { r ->
                for (x in c.left.coerceAtLeast(0) until c.right.coerceAtMost(w.width)) for (y in c.top.coerceAtLeast(0) until c.bottom.coerceAtMost(w.height)) if (w.getPixel(x, y) == color) r.union(x, y) } } } }
        val (placed, shownBefore) = pictures.map { android.graphics.RectF(it.bounds) } to inWindow()
        val ground = groundInWindow(activity)
        val back = { for (a in intArrayOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP))
            activity.window.decorView.dispatchKeyEvent(android.view.KeyEvent(a, android.view.KeyEvent.KEYCODE_BACK)); idle(600) }
        val cancel = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.cancelButton
        var spots = emptyList<Pair<Float, Float>>()
        for (leave in listOf("the title bar's cancel", "the back key", null)) {
            val tool = openTool(activity, R.string.graft_btn_ctl_combine)
            val panel = tool.binding as com.ralsato.graft.databinding.GraftCtlCombinationBinding
            val group = (tool as com.ralsato.graft.controller.group.GraftGroupController).delegate!!
            fun placeOf(p: com.ralsato.graft.blend.RenderLayer) = android.graphics.RectF(p.bounds).also { content.transformMatrix.mapRect(it) }.let { r ->
                IntArray(2).also { view.getLocationInWindow(it) }.let { a -> android.graphics.Rect((a[0] + r.left * view.scaleX).toInt(), (a[1] + r.top * view.scaleY).toInt(),
                    (a[0] + r.right * view.scaleX).toInt(), (a[1] + r.bottom * view.scaleY).toInt()) } }
            if (leave == null) {
                // Touch tapped at its centre, a frame drawn inside the blue picture: that picture chosen alone, not the ground.
                com.ralsato.tapAt(panel.sivBtnTouchEdgeSelection, 600)
                val frame = placeOf(blue).also { it.inset(it.width() / 4, it.height() / 4) }
                IntArray(2).also { view.getLocationInWindow(it) }.let { a -> drag(view, frame.left - a[0] + 0f, frame.top - a[1] + 0f, frame.width() + 0f, frame.height() + 0f) }
                assertEquals("the Touch frame inside the blue picture chooses it alone", listOf(content.layers.indexOf(blue)), group.selectedIndices)
                assertTrue("one picture chosen: Align not enabled", !panel.stvBtnAlign.isEnabled)
                com.ralsato.tapAt(panel.sivBtnUncheck, 600)
            }
            for (p in pictures) com.ralsato.tapAt(view, 600, placeOf(p))
            waitFor("both pictures chosen: Group enabled") { panel.stvBtnGroup.isEnabled }
            // Each tag tapped at its centre shows its own page's controls and no other's.
            val pages = listOf(panel.stvBtnAlign to listOf(panel.stvBtnAlignLeft, panel.stvBtnAlignLrCenter, panel.stvBtnAlignRight, panel.stvBtnAlignTop,
                panel.stvBtnAlignTbCenter, panel.stvBtnAlignBottom), panel.stvBtnDistributionPitch to listOf(panel.stvBtnDistributionHorizontal,
                panel.stvBtnDistributionVertical), panel.stvBtnCombination to listOf(panel.stvBtnGroup, panel.stvBtnUngroup))
            for ((tag, page) in pages) {
                com.ralsato.tapAt(tag, 600)
                whole(tag)
                page.forEach { usable("${tag.text}'s control", it) }
                assertTrue("${tag.text} shows no other page", pages.all { (t, p) -> t == tag || p.none { it.isShown } })
            }
            // Align's one button drawn with the "Top" art, tapped at its centre: the lower picture's top goes up to the other's, no picture moves sideways.
            com.ralsato.tapAt(panel.stvBtnAlign, 600)
            val shown = activity.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }
            val art = box(panel.stvBtnAlignLeft).let { b -> Bitmap.createBitmap(b.width(), b.height(), Bitmap.Config.ARGB_8888).also {
                androidx.core.content.ContextCompat.getDrawable(app, R.drawable.graft_align_top)!!.apply { setBounds(0, 0, b.width(), b.height()) }.draw(android.graphics.Canvas(it)) } }
            val top = pages[0].second.single { v -> box(v).let { b -> (0 until art.width step 2).all { x -> (0 until art.height step 2).all { y -> Color.alpha(art.getPixel(x, y)) < 255 || art.getPixel(x, y) == shown.getPixel(b.left + x, b.top + y) } } } }
            val (tops, lefts) = pictures.map { it.bounds.top } to pictures.map { it.bounds.left }
            com.ralsato.tapAt(top, 600)
            val moved = pictures.map { it.bounds.top - tops.min() } + pictures.zip(lefts) { p, left -> p.bounds.left - left }
            assertTrue("'${top.contentDescription}' lines up the tops $tops, keeps the lefts: $moved", tops[0] != tops[1] && moved.all { Math.abs(it) < 0.5f })
            if (leave != null) {
                if (leave == "the back key") back() else com.ralsato.tapAt(cancel, 600)
                waitFor("Group closed by $leave") { !tool.isShowing() && !cancel.isShown }
                idle(600)
                pictures = at2.map { content.layers[it] }
                assertEquals("after $leave the pictures' bounds as before Top", placed, pictures.map { android.graphics.RectF(it.bounds) })
                val shownAfter = inWindow()
                assertTrue("after $leave the window shows the pictures where they were: $shownAfter, before $shownBefore", shownAfter.zip(shownBefore).all { (a, b) ->
                    listOf(a.left - b.left, a.top - b.top, a.right - b.right, a.bottom - b.bottom).all { Math.abs(it) <= 2 } })
                continue
            }
            // None, then All tapped at their centres: the two pictures chosen and not the ground; Left lines up their lefts and leaves the ground in place.
            val groundBounds = android.graphics.RectF(content.layers[0].bounds)
            com.ralsato.tapAt(panel.sivBtnUncheck, 600)
            com.ralsato.tapAt(panel.sivBtnAll, 600)
            assertEquals("All chooses the two pictures", pictures.map { content.layers.indexOf(it) }.sorted(), group.selectedIndices.orEmpty().sorted())
            com.ralsato.tapAt(panel.stvBtnAlign, 600)
            com.ralsato.tapAt(panel.stvBtnAlignLeft, 600)
            assertTrue("'${panel.stvBtnAlignLeft.contentDescription}' lines up the lefts ${pictures.map { it.bounds.left }}, the ground ${content.layers[0].bounds} stays at $groundBounds",
                Math.abs(pictures[0].bounds.left - pictures[1].bounds.left) < 0.5f && content.layers[0].bounds == groundBounds)
            spots = pictures.zip(listOf(0.75f, 0.25f)) { p, x -> p.bounds.let { it.left + it.width() * x to it.centerY() } }
            com.ralsato.tapAt(panel.stvBtnCombination, 600)
            com.ralsato.tapAt(panel.stvBtnGroup, 600)
            closeTool(activity, tool)
            assertEquals("after the confirm the ground where it was before Group opened", ground, groundInWindow(activity))
        }
        val layersTool = openTool(activity, R.string.graft_btn_ctl_layer)
        val listed = ((layersTool.binding as com.ralsato.graft.databinding.GraftCtlLayerBinding).layerRecyclerView.adapter as com.ralsato.graft.controller.layer.LayerAdapter).data
        assertTrue("the Background and one group listed where the two pictures were: ${listed.map { it.layerType }}", listed.size == count - 1 && listed.none { it in pictures } &&
            listed.count { it.getDelegateAs(com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate::class.java) != null } == 1 && listed.any { it.layerType == "BG_IMAGE_LAYER" })
        closeTool(activity, layersTool)
        val saved = saveThroughPage(activity) { clOrdinary }!!
        assertEquals("the blue and green pictures (${pictures.map { it.bounds }}) at $spots in the save", listOf(Color.BLUE, Color.GREEN), spots.map { (x, y) -> saved.at(content, x, y) })
        assertEquals("the save at the ground's shape ${ground.width()} * ${ground.height()}: ${saved.width} * ${saved.height}", ground.width().toFloat() / ground.height(), saved.width.toFloat() / saved.height, 0.02f)
        assertEquals("no clear pixels in the save", 0, (0 until saved.width).sumOf { x -> (0 until saved.height).count { y -> Color.alpha(saved.getPixel(x, y)) < 255 } })
    }

    /**
     * Blend tapped in the bar and its confirm tapped at its place: the picture area stays moved up under the top bar
     * (the first commit's MixController), and Save, tapped at its place, still opens the save page.
     */
    @Test
    fun afterBlendsConfirmSaveTakesItsTap() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        val blend = tapTool(activity, R.string.graft_btn_ctl_blend)
        waitFor("Blend open, taking touches") { blend.isShowing() && !(blend.rootLayout as com.ralsato.graft.utils.InterceptLinearLayout).lock }
        val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
        com.ralsato.tapAt(submit, 600)
        waitFor("Blend closed by its confirm") { !blend.isShowing() && !submit.isShown }
        val save = activity.getBinding().tvSave
        waitFor("the top bar back in place") { save.isShown && IntArray(2).also { save.getLocationInWindow(it) }[1] >= 0 }
        com.ralsato.tapAt(save, 600)
        waitFor("the save page") { activity.supportFragmentManager.fragments.any { it is com.ralsato.common_ui.save.SaveFragment && it.view?.isShown == true } }
    }

    private fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
    private fun usable(what: String, v: View) = app.resources.displayMetrics.density.let { density ->
        assertTrue("$what shown inside the screen at a finger's size: ${box(v)}", v.isShown &&
            v.width >= 30 * density && v.height >= 30 * density && android.graphics.Rect(0, 0, v.rootView.width, v.rootView.height).contains(box(v)))
    }
    /** The text shown on one line, whole inside its view. */
    private fun whole(t: android.widget.TextView) = assertTrue("'${t.text}' whole on one line", t.isShown && t.lineCount == 1 &&
        t.layout.getLineWidth(0) <= t.width - t.totalPaddingLeft - t.totalPaddingRight + 1)

    /** The tool [titleRes] tapped in the bar; its controller once its panel shows and takes touches. */
    private fun openTool(activity: BlendActivity, titleRes: Int) = tapTool(activity, titleRes).also { tool ->
        waitFor("${app.getString(titleRes)} open, taking touches") { tool.isShowing() && !(tool.rootLayout as com.ralsato.graft.utils.InterceptLinearLayout).lock }
        com.ralsato.photoedit.settle(activity)
    }

    /** The panel's confirm tapped at its place; the panel closed. */
    private fun closeTool(activity: BlendActivity, tool: com.ralsato.graft.controller.base.BaseBlendController<*>) {
        val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
        com.ralsato.tapAt(submit, 600)
        waitFor("the panel closed") { !tool.isShowing() && !submit.isShown }
        idle(600)
    }

    /** The ground's (or [layer]'s) place in the window (the canvas's scale and shift). */
    private fun groundInWindow(activity: BlendActivity, layer: com.ralsato.graft.blend.RenderLayer = activity.getBinding().blendView.renderContent!!.layers[0]) = activity.getBinding().blendView.let { view ->
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        layer.bounds.let { android.graphics.Rect((at[0] + it.left * view.scaleX).toInt(), (at[1] + it.top * view.scaleY).toInt(),
            (at[0] + it.right * view.scaleX).toInt(), (at[1] + it.bottom * view.scaleY).toInt()) }
    }

    /** The window drawn once: the ground lies whole between the top bar and the panel, [picture] shows there whole. */
    private fun assertPictureShown(activity: BlendActivity, picture: com.ralsato.graft.blend.RenderLayer, what: String) {
        val window = activity.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }
        val view = activity.getBinding().blendView
        val ground = groundInWindow(activity)
        val barBottom = box(activity.getBinding().vTopView).bottom
        val panelTop = box(activity.getBinding().graftControllerIncludeLayout.controlLayout).top
        assertTrue("$what: the ground $ground between the top bar ($barBottom) and the panel ($panelTop)",
            !ground.isEmpty && ground.top >= barBottom && ground.bottom <= panelTop + 1)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val b = picture.bounds
        val (dx, dy) = b.width() / 8 to b.height() / 8 // clear of the chosen layer's frame
        for ((x, y) in listOf(b.left + dx to b.top + dy, b.centerX() to b.centerY(), b.right - dx to b.bottom - dy))
            assertEquals("$what: the picture at its ($x, $y) in the window", Color.BLUE, window.getPixel((at[0] + x * view.scaleX).toInt(), (at[1] + y * view.scaleY).toInt()))
    }

    /** The ground's picture lies in the window between its top and the shown panel's top. */
    private fun assertPictureInside(activity: BlendActivity, what: String) {
        val view = activity.getBinding().blendView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val ground = view.renderContent!!.layers[0].bounds
        val (top, bottom) = at[1] + ground.top * view.scaleY to at[1] + ground.bottom * view.scaleY
        val panel = box(activity.getBinding().graftControllerIncludeLayout.controlLayout)
        assertTrue("$what: the picture ($top..$bottom) inside the window, above the panel (${panel.top})", top >= 0 && bottom <= panel.top + 1)
    }

    /**
     * The editor's layer tabs, each title whole inside the screen; Change background's album button, category tabs and
     * colour grid (a named item's word under its swatch), Doodle's colour list: each shown inside the screen at a size a
     * finger can use, and no empty tab word in a panel's title bar.
     */
    @Test
    fun thePanelsListsAndButtonsShowAtAFingersSize() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        fun texts(v: View): Sequence<android.widget.TextView> = (v as? ViewGroup)?.children?.flatMap { texts(it) } ?: (v as? android.widget.TextView)?.let { sequenceOf(it) }.orEmpty()
        val tabs = texts(activity.getBinding().globalSwitchIndicator).filter { it.isShown }.toList()
        assertEquals(app.resources.getStringArray(R.array.graft_head_ctl_strs).toList(), tabs.map { it.text.toString() })
        for (tab in tabs) { whole(tab); assertTrue("the tab ${tab.text} inside the screen", box(tab).right <= tab.rootView.width) }
        val title = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding
        val submit = title.submitButton
        val change = tapTool(activity, R.string.graft_btn_ctl_change_bg)
        waitFor("Change background open, taking touches") { change.isShowing() && !(change.rootLayout as com.ralsato.graft.utils.InterceptLinearLayout).lock }
        val bg = change.binding as com.ralsato.graft.databinding.GraftCtlChangImageBinding
        usable("the album button", bg.ivAlbum)
        usable("the category tabs", bg.rvClassification)
        com.ralsato.photoedit.waitFrames(activity, "the colours") { bg.rvImages.findViewHolderForAdapterPosition(3) != null }
        usable("the colours", bg.rvImages)
        for (item in bg.rvImages.children) {
            val name = item.findViewById<android.widget.TextView>(R.id.name)?.takeIf { it.isShown && it.text.isNotEmpty() } ?: continue
            assertTrue("${name.text} under its swatch", box(name).top >= box(item.findViewById<View>(R.id.image)!!).bottom)
        }
        assertTrue("no empty word in the title bar", listOf(title.bottomMid, title.bottomShape, title.bottomFill).none { it.isShown && it.text.isEmpty() })
        com.ralsato.tapAt(submit, 600)
        com.ralsato.photoedit.waitFrames(activity, "Change background closed") { !change.isShowing() && !submit.isShown }
        val doodle = tapTool(activity, R.string.graft_btn_ctl_graffiti)
        waitFor("Doodle open") { doodle.isShowing() }
        val colours = (doodle.binding as com.ralsato.graft.databinding.GraftCtlGraffitiBinding).rvColors
        com.ralsato.photoedit.waitFrames(activity, "Doodle's colours") { colours.childCount > 2 }
        usable("Doodle's colours", colours)
        com.ralsato.tapAt(submit, 600)
        waitFor("Doodle closed") { !doodle.isShowing() && !submit.isShown }
    }

    // Doodle and Erase
    /**
     * Doodle tapped in the bar, a stroke (the pen's default cyan) dragged at its place across the ground right of the
     * pictures, the panel's confirm tapped at its place: the panel opens on the first tap and the confirm closes it.
     * The stroke's middle, a point of the view.
     */
    private fun drawDoodle(activity: BlendActivity): android.graphics.PointF {
        val doodle = tapTool(activity, R.string.graft_btn_ctl_graffiti)
        idle(1000)
        waitFor("the doodle panel opening on the first tap") { doodle.isShowing() }
        val bg = activity.getBinding().blendView.renderContent!!.layers[0].bounds
        val at = android.graphics.PointF(bg.left + bg.width() * 0.85f, bg.top + bg.height() * 0.3f)
        drag(activity.getBinding().blendView, at.x - 30f, at.y, 60f, 0f)
        val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
        com.ralsato.tapAt(submit, 600)
        waitFor("the confirm closing the panel") { !doodle.isShowing() && !submit.isShown } // its hide runs on IO
        return at
    }

    /**
     * Erase opens on the added picture; with its Erase choice tapped, each of two strokes drawn where the picture shows
     * (the panel moves the picture area) takes that part of the picture off (the offset bar set to 0: the stroke
     * lies under the finger); the confirm closes the panel, and the saved picture lacks both parts.
     */
    @Test
    fun anEraseDragTakesPartOfThePictureOffAndItsConfirmClosesThePanel() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE)
        idle(3000)
        val erase = tapTool(activity, R.string.graft_btn_ctl_erase) as com.ralsato.graft.controller.erase.EraseController
        idle(1000)
        waitFor("the erase panel opening on the first tap") { erase.isShowing() }
        val panel = erase.binding as com.ralsato.graft.databinding.GraftCtlEraseBinding
        com.ralsato.tapAt(panel.eraseText, 600)
        val bar = IntArray(2).also { panel.offsetSeekBar.getLocationInWindow(it) }
        com.ralsato.tapAt(panel.offsetSeekBar, 0, android.graphics.Rect(bar[0], bar[1], bar[0] + 2, bar[1] + panel.offsetSeekBar.height)) // offset 0
        idle(1000)
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val view = activity.getBinding().blendView
        val strokes = listOf(layer.bounds.bottom - 15f, layer.bounds.bottom - 55f).map { layer.bounds.centerX() to it }
        val barTop = IntArray(2).also { activity.getBinding().tvSave.getLocationInWindow(it) }[1] + activity.getBinding().tvSave.height
        for ((i, stroke) in strokes.withIndex()) {
            val (x, y) = stroke
            // Where the (moved, maybe shrunk) picture area shows the point, in the window, below the top bar.
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val (wx, wy) = at[0] + x * view.scaleX to at[1] + y * view.scaleY
            assertTrue("the stroke's place ($wx, $wy) shows below the top bar", wy > barTop && wy < view.rootView.height)
            drag(view, (wx - 40f * view.scaleX - at[0]), wy - at[1], 80f * view.scaleX, 0f)
            idle(600)
            waitFor("stroke ${i + 1}'s undo step") { erase.eraseStack.items.size == i + 1 }
        }
        val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
        com.ralsato.tapAt(submit, 600)
        waitFor("the confirm closing the panel") { !erase.isShowing() && !submit.isShown }
        val shown = render(activity).let { r -> strokes.map { (x, y) -> Integer.toHexString(r.at(content, x, y)) } }
        val saved = saveThroughPage(activity) { clOrdinary }!!
        for ((x, y) in strokes) assertEquals("the erased part ($x, $y) stays off in the saved picture (render: $shown, view moved ${view.translationY})", GROUND, saved.at(content, x, y))
        val kept = saved.at(content, layer.bounds.left + 10f, layer.bounds.bottom - 15f) // near the edge: scaled, so not pure blue
        assertTrue("the unstroked part stays blue: ${Integer.toHexString(kept)}", Color.blue(kept) > 200 && Color.red(kept) < 80)
    }

    /**
     * Erase opened on the background (its tab tapped) and confirmed: the background is the first layer again, under the
     * added picture, which the saved render still shows.
     */
    @Test
    fun eraseOnTheBackgroundKeepsTheAddedPictureOverIt() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val content = addPicture(activity, Color.BLUE)
        idle(3000)
        val blue = content.currentLayer!!
        fun texts(v: View): Sequence<android.widget.TextView> = (v as? ViewGroup)?.children?.flatMap { texts(it) } ?: (v as? android.widget.TextView)?.let { sequenceOf(it) }.orEmpty()
        com.ralsato.tapAt(texts(activity.getBinding().globalSwitchIndicator).first { it.isShown && it.text.toString() == app.getString(R.string.graft_layer_bg) }, 600)
        waitFor("the background chosen") { content.currentLayer === content.layers[0] }
        idle(1000)
        val erase = tapTool(activity, R.string.graft_btn_ctl_erase) as com.ralsato.graft.controller.erase.EraseController
        waitFor("the erase panel opening on the first tap") { erase.isShowing() }
        val submit = activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.submitButton
        com.ralsato.tapAt(submit, 600)
        waitFor("the confirm closing the panel") { !erase.isShowing() && !submit.isShown }
        assertEquals("the background first again", "BG_IMAGE_LAYER", content.layers[0].layerType)
        assertEquals("the added picture over the background in the save", Color.BLUE, saveThroughPage(activity) { clOrdinary }!!.pixelAt(content, blue))
    }

    // The tools' panels and pages at 360x640dp.
    /** Liquify, tapped in the bar on the added picture, opens its page: the picture's view sized, its controls inside the screen, back and done apart. */
    @Test
    fun theLiquifyPageShowsThePictureAndItsControlsInsideTheScreen() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        tapTool(activity, R.string.graft_btn_ctl_liquify)
        var page: View? = null
        waitFor("the liquify page") { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? com.ralsato.liquify.LiquifyFragment)?.view }?.takeIf { it.isShown }.also { page = it } != null }
        val b = androidx.databinding.DataBindingUtil.getBinding<com.ralsato.graft.databinding.LayoutLiquifyBinding>(page!!)!!
        com.ralsato.photoedit.waitFrames(activity, "the picture's view sized to the picture") { b.gls.height > 0 && b.gls.width == 2 * b.gls.height }
        assertTrue("the picture above the controls", box(b.gls).bottom <= box(b.bottomLayout).top)
        for ((what, v) in listOf("back" to b.backImage, "done" to b.submitImage, "undo" to b.preImage, "redo" to b.nextImage,
                "compare" to b.compareImage, "restore" to b.restoreButton, "size" to b.liquifySizeSeekBar)) usable(what, v)
        whole(b.title); whole(b.restoreButton); whole(b.brushSizeText)
        val (back, done) = listOf(b.backImage, b.submitImage).map { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(android.graphics.Canvas(it)) } }
        assertTrue("back and done, tinted alike, look apart", !back.sameAs(done))
    }

    /**
     * Doodle's modes, Outline's types, Shadow's colours (its Color tab tapped at its place), Blend's modes (each name under
     * its picture, above the tool bar) and Template's pages (last: its back leaves no layer chosen), each inside the screen
     * at a finger's size; Shadow's and Filter's panels keep the picture inside the window. Filter and Effects: one
     * title per page, each whole inside the screen and apart; a tapped title's page shows its cells.
     */
    @Test
    fun theToolPanelsListsShowAtAFingersSize() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val activity = openGround()
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        fun firstItem(what: String, list: RecyclerView): View {
            com.ralsato.photoedit.waitFrames(activity, what) { list.findViewHolderForAdapterPosition(0) != null }
            return list.findViewHolderForAdapterPosition(0)!!.itemView.also { usable(what, list); usable("$what' first item", it) }
        }
        /** One title per page, each whole inside the screen, apart; the second tapped at its centre shows its page's cells. */
        fun pages(what: String, indicator: View, pager: androidx.viewpager.widget.MyViewPager, lists: List<RecyclerView>) {
            com.ralsato.photoedit.waitFrames(activity, "$what's pages") { pager.adapter != null }
            val tabs = indicator.allViews.filterIsInstance<ClipPagerTitleView>().toList()
            assertEquals("$what: one title per page", pager.adapter!!.count, tabs.size)
            tabs.zipWithNext { a, b -> assertTrue("$what: '${a.text}' apart from '${b.text}'", box(a).right <= box(b).left) }
            val paint = android.graphics.Paint().apply { textSize = tabs[0].textSize }
            for (t in tabs + tabs[1]) { // each brought into sight as a finger scrolls the row
                t.requestRectangleOnScreen(android.graphics.Rect(0, 0, t.width, t.height), true)
                idle(300)
                assertTrue("$what: '${t.text}' whole inside the screen at ${box(t)}", t.text.isNotBlank() && t.isShown &&
                    paint.measureText(t.text) <= t.width - t.paddingLeft - t.paddingRight + 1 && android.graphics.Rect(0, 0, t.rootView.width, t.rootView.height).contains(box(t)))
            }
            com.ralsato.tapAt(tabs[1], 600)
            assertEquals("$what: the tapped title's page", 1, pager.currentItem)
            assertTrue("$what: '${tabs[1].text}' holds cells", (lists[1].adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.isNotEmpty())
            // The pager slides to the page over frames: the page's cells stand in place once it rests there.
            com.ralsato.photoedit.waitFrames(activity, "$what: the tapped title's page in place") { pager.scrollX == pager.currentItem * (pager.width + pager.pageMargin) }
            firstItem("$what' ${tabs[1].text}", lists[1])
        }
        var tool = openTool(activity, R.string.graft_btn_ctl_graffiti)
        firstItem("Doodle's modes", (tool.binding as com.ralsato.graft.databinding.GraftCtlGraffitiBinding).paintModeListView)
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_stroke)
        firstItem("Outline's types", (tool.binding as com.ralsato.graft.databinding.GraftCtlOutlineBinding).rvType)
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_filter)
        assertPictureInside(activity, "Filter")
        (tool.binding as com.ralsato.graft.databinding.GraftCtlFilterBinding).run { pages("Filter", filterIndicator, filterPager, (tool as com.ralsato.graft.controller.filter.FilterController).recyclerViews) }
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_effects)
        (tool.binding as com.ralsato.graft.databinding.GraftCtlEffectsBinding).run { pages("Effects", magicIndicator, viewPagerFilter, (tool as com.ralsato.graft.controller.effects.EffectsController).recyclerViews) }
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_shadow)
        assertPictureInside(activity, "Shadow")
        val shadow = tool.binding as com.ralsato.graft.databinding.GraftCtlShadowBinding
        val tabs = shadow.controllerList
        val colourTab = { tabs.children.firstOrNull { it.findViewById<android.widget.TextView>(R.id.tv_title)?.text?.toString() == app.getString(R.string.label_color) } }
        com.ralsato.photoedit.waitFrames(activity, "Shadow's Color tab") { colourTab() != null }
        com.ralsato.tapAt(colourTab()!!, 600)
        firstItem("Shadow's colours", shadow.rvColors)
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_filter)
        assertPictureInside(activity, "Filter")
        val filter = tool.binding as com.ralsato.graft.databinding.GraftCtlFilterBinding // its first tab, the collected filters (none)
        com.ralsato.photoedit.waitFrames(activity, "the filter tabs") { filter.filterIndicator.allViews.any { it is com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView } }
        val favourites = filter.filterIndicator.allViews.first { it is com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView }
        favourites.requestRectangleOnScreen(android.graphics.Rect(0, 0, favourites.width, favourites.height), true) // the row stays scrolled to the last page chosen
        idle(300)
        com.ralsato.tapAt(favourites, 600)
        com.ralsato.photoedit.waitFrames(activity, "the collected tab") { filter.filterPager.run { currentItem == 0 && childCount > 0 && scrollX == 0 } }
        val screen = android.graphics.Rect(0, 0, filter.root.rootView.width, filter.root.rootView.height)
        val empty = filter.filterPager.allViews.filter { it.id == R.id.iv_mine_empty && it.isShown && screen.contains(box(it)) }.toList()
        val words = empty.map { (it.parent as View).findViewById<android.widget.TextView>(R.id.stv_mine_empty)!! }
        assertTrue("the empty tab's picture and words inside the screen: ${empty.map { box(it) }} ${words.map { "${box(it)} '${it.text}'" }}",
            empty.size == 1 && (empty[0] as android.widget.ImageView).drawable != null && box(empty[0]).width() > 0 &&
                words[0].text.isNotEmpty() && !box(words[0]).isEmpty && screen.contains(box(words[0])))
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_blend)
        val modes = (tool.binding as com.ralsato.graft.databinding.GraftCtlMixBinding).mixList
        firstItem("Blend's modes", modes)
        val bar = box(activity.getBinding().blendBtnGlobalRecyclerView)
        for (item in modes.children) {
            val (picture, name) = item.findViewById<View>(R.id.riv_item_img)!! to item.findViewById<android.widget.TextView>(R.id.aft_item_text)!!
            assertTrue("${name.text} under its picture, above the tool bar", box(name).top >= box(picture).bottom && box(name).bottom <= minOf(box(item).bottom, bar.top))
            if (box(item).right <= item.rootView.width) whole(name)
        }
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_template)
        usable("Template's pages", (tool.binding as com.ralsato.graft.databinding.GraftCtlTemplateBinding).vpTemplate)
    }

    /**
     * The text buttons of Erase, Clone, Group and Free transform, whole inside the screen at a finger's size; Tone's names
     * whole; the Text panel's words under its colour row, Underline and Strikethrough whole, its sliders' titles beside
     * their tracks; the top bar's back and close slide away with it.
     */
    @Test
    fun theToolPanelsTextButtonsShowWholeAtAFingersSize() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        fun buttons(vararg views: android.widget.TextView) = views.forEach { usable("${it.text}", it); whole(it) }
        var tool = openTool(activity, R.string.graft_btn_ctl_erase)
        (tool.binding as com.ralsato.graft.databinding.GraftCtlEraseBinding).run { buttons(eraseText, restoreText, moveText) }
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_clone)
        (tool.binding as com.ralsato.graft.databinding.GraftCtlCloneBinding).cloneLayout.run { buttons(cloneSource, clonePen, cloneRecovery) }
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_combine)
        (tool.binding as com.ralsato.graft.databinding.GraftCtlCombinationBinding).run {
            buttons(stvBtnCombination, stvBtnAlign, stvBtnDistributionPitch, stvBtnGroup, stvBtnUngroup) }
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_free_deformation)
        (tool.binding as com.ralsato.graft.databinding.GraftCtlFreeDeformationBinding).run { buttons(btnFree, btnSkew, btnPerspective, btnStretching) }
        closeTool(activity, tool)
        tool = openTool(activity, R.string.graft_btn_ctl_toning)
        for (v in listOf(activity.getBinding().ivBtnBack, activity.getBinding().blendBtnClose))
            assertTrue("the top bar's $v slid away with it", box(v).bottom <= 0)
        val names = activity.window.decorView.allViews.filter { it.id == R.id.tv_title && it.isShown && box(it).right <= it.rootView.width }
            .map { it as android.widget.TextView }.toList()
        assertTrue("Tone's names: ${names.map { it.text }}", names.any { it.text.toString() == app.getString(R.string.label_highlights) })
        names.forEach { whole(it) }
        closeTool(activity, tool)
        val text = tapTool(activity, R.string.graft_btn_ctl_text)
        val d = activity.window.decorView
        waitFor("the Text panel") { text.isShowing() && d.findViewById<View>(R.id.tv_edit_ok)?.isShown == true && d.findViewById<View>(R.id.underlined_view)?.isShown == true }
        com.ralsato.photoedit.settle(activity)
        val colours = box(d.findViewById<View>(R.id.rv_color)!!)
        for (id in intArrayOf(R.id.style_indicator, R.id.align_left_view, R.id.underlined_view, R.id.strikethrough_view))
            assertTrue("${d.resources.getResourceEntryName(id)} under the colour row", box(d.findViewById<View>(id)!!).top >= colours.bottom)
        buttons(d.findViewById(R.id.underlined_view)!!, d.findViewById(R.id.strikethrough_view)!!)
        Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) }
        for ((id, words) in listOf(R.id.tsb_font_transparency to R.string.graft_word_opacity, R.id.tsb_font_size to R.string.graft_text_label_font_size,
                R.id.tsb_font_spacing to R.string.graft_text_label_spacing, R.id.tsb_font_row_height to R.string.graft_word_line_height))
            d.findViewById<com.ralsato.common_ui.TextSeekBar>(id)!!.run {
                assertEquals(app.getString(words), selTextView.text.toString())
                assertTrue("'${selTextView.text}' inside the screen", selTextView.isShown && android.graphics.Rect(0, 0, d.width, d.height).contains(box(selTextView)))
                usable("the ${selTextView.text} track", isbSeekBar)
            }
    }

    /**
     * Each tab of the Text panel's style row, tapped at its centre, shows its own page and no other: a control of it with
     * its word, inside the screen (offline, Effects shows its retry row); the title row once.
     */
    @Test
    fun eachTextStyleTabShowsItsOwnPage() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = openGround()
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        val text = tapTool(activity, R.string.graft_btn_ctl_text)
        val d = activity.window.decorView
        waitFor("the Text panel") { text.isShowing() && d.findViewById<View>(R.id.underlined_view)?.isShown == true }
        val tabs = d.findViewById<View>(R.id.style_indicator)!!.allViews.filterIsInstance<android.widget.TextView>().toList()
        val pages = listOf(Triple(R.string.graft_text_title_blend_text_tool_format, R.id.tsb_font_size, R.string.graft_text_label_font_size),
            Triple(R.string.graft_word_effects, R.id.btn_retry, R.string.click_retry), Triple(R.string.graft_word_background, R.id.tsb_alpha, R.string.graft_word_opacity),
            Triple(R.string.graft_word_3d, R.id.tool_3d_x_seekbar, R.string.graft_word_rotate_x),
            Triple(R.string.graft_text_title_blend_text_tool_stroke, R.id.tsb_stroke_width, R.string.graft_text_title_blend_text_stroke_width),
            Triple(R.string.graft_text_title_blend_text_tool_shadow, R.id.shadow_dx_seekbar, R.string.graft_text_title_blend_text_shadow_x),
            Triple(R.string.graft_word_curve, R.id.tsb_curve, R.string.graft_word_curve))
        assertEquals(pages.map { app.getString(it.first) }, tabs.map { it.text.toString() })
        for ((tab, page) in tabs.zip(pages)) {
            com.ralsato.photoedit.settle(activity) // the page before it done sliding in (frames drawn)
            com.ralsato.tapAt(tab, 600)
            com.ralsato.photoedit.waitFrames(activity, "${tab.text}'s page") { d.findViewById<View>(page.second)?.isShown == true }
            val word = d.findViewById<View>(page.second)!!.let { (it as? com.ralsato.common_ui.TextSeekBar)?.selTextView ?: it as android.widget.TextView }
            assertEquals(app.getString(page.third), word.text.toString())
            assertTrue("'${word.text}' inside the screen", word.isShown && android.graphics.Rect(0, 0, d.width, d.height).contains(box(word)))
            assertEquals("${tab.text} shows no other page", listOf(page.second), pages.map { it.second }.filter { d.findViewById<View>(it)?.isShown == true })
            assertTrue("${tab.text}: the title row once", !activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.root.isShown)
        }
    }

    /** The custom size row's dialog labels its width and height fields; Cancel and OK at a finger's size. */
    @Test
    fun theCustomSizeDialogLabelsItsFields() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        com.ralsato.tapAt(activity.getBinding().tvSave, 600)
        var page: View? = null
        waitFor("the save page") { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? com.ralsato.common_ui.save.SaveFragment)?.view }?.takeIf { it.isShown }.also { page = it } != null }
        val binding = androidx.databinding.DataBindingUtil.getBinding<com.ralsato.common_ui.databinding.SaveViewNewBinding>(page!!)!!
        idle(2500) // the page fills its size labels 2 s after it opens
        val row = listOf(binding.clCustomize0, binding.clCustomize1, binding.clCustomize2).first { it.visibility == View.VISIBLE }
        binding.scrollView.scrollBy(0, box(row).centerY() - page!!.height / 2)
        idle(100)
        com.ralsato.tapAt(row, 600)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.ralsato.common_ui.dialog.CustomizeSizeDialog
        idle(300)
        val labels = (dialog.binding.root as ViewGroup).children.filterIsInstance<android.widget.TextView>().filter { it !is EditText }.toList()
        for ((field, word) in listOf(dialog.binding.edWidth to R.string.id_photo_custom_width, dialog.binding.edHeight to R.string.id_photo_custom_height))
            assertTrue("${app.getString(word)} labels its field", labels.any { it.isShown && it.labelFor == field.id && it.text == app.getString(word) && box(it).bottom <= box(field).top })
        usable("Cancel", dialog.binding.tvCancel); usable("OK", dialog.binding.tvConfirm)
    }

    /**
     * An erase stroke starting a finger's breadth (22.5dp) above the picture's lower edge, where the move icon drawn under
     * the picture took touches through its 40dp touch padding, takes that part off. At the density the issue
     * was seen at (xhdpi: there the icon lies 35 px under the edge, fixed, its square and padding in dp).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun anEraseStrokeNearThePicturesLowerEdgeErases() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        val content = addPicture(activity, Color.BLUE)
        idle(3000)
        val erase = openTool(activity, R.string.graft_btn_ctl_erase) as com.ralsato.graft.controller.erase.EraseController
        val panel = erase.binding as com.ralsato.graft.databinding.GraftCtlEraseBinding
        com.ralsato.tapAt(panel.eraseText, 600)
        val bar = box(panel.offsetSeekBar)
        com.ralsato.tapAt(panel.offsetSeekBar, 0, android.graphics.Rect(bar.left, bar.top, bar.left + 2, bar.bottom)) // offset 0
        idle(1000)
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val view = activity.getBinding().blendView
        val (x, y) = layer.bounds.centerX() to layer.bounds.bottom - 22.5f * app.resources.displayMetrics.density
        drag(view, (x - 40f) * view.scaleX, y * view.scaleY, 80f * view.scaleX, 0f)
        idle(600)
        waitFor("the stroke's undo step") { erase.eraseStack.items.size == 1 }
        closeTool(activity, erase)
        assertEquals("the stroked part taken off", GROUND, render(activity).at(content, x, y))
    }

    /**
     * Manual cutout and Beautify, tapped in the bar on the added blue picture, open pages that show that picture and their
     * tools.
     */
    @Test
    fun manualCutoutAndBeautifyFromGraftShowTheLayersPictureAndTools() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.cutout.initializer.CutoutInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.beautify.initializer.BeautifyInitializer::class.java)
        val activity = openGround()
        addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        fun lists(v: View): Sequence<RecyclerView> = (v as? ViewGroup)?.children?.flatMap { (if (it is RecyclerView) sequenceOf(it) else emptySequence()) + lists(it) } ?: emptySequence()
        for (tool in intArrayOf(R.string.graft_btn_ctl_beautify, R.string.graft_btn_ctl_manual_cutout)) {
            tapTool(activity, tool)
            var intent: android.content.Intent? = null
            waitFor("${app.getString(tool)}'s page") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
            editor.pause() // the page covers the editor
            @Suppress("UNCHECKED_CAST")
            val page = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<android.app.Activity>, intent).setup()
            val d = page.get().window.decorView
            fun blue() = Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) }
                .let { b -> (0 until b.width step 4).sumOf { x -> (0 until b.height step 4).count { y -> b.getPixel(x, y) == Color.BLUE } } }
            com.ralsato.photoedit.waitFrames(page.get(), "the picture on ${app.getString(tool)}'s page") { blue() > 500 }
            val tools = lists(d).first { it.isShown && it.childCount >= 3 }
            usable("${app.getString(tool)}'s tools", tools)
            page.pause().stop().destroy()
            editor.resume()
            idle(1000)
        }
    }

    /**
     * Tone's HSL, tapped at its centre on the Color page, shows the HSL panel, its colours, sliders and confirm inside the
     * screen; its hue slider (red, the first colour) drawn sideways and confirmed tones the added red picture in the save.
     */
    @Test
    fun toneHslTappedShowsItsPanelAndItsSliderTonesTheSave() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        val content = addPicture(activity, Color.RED)
        idle(3000) // the bar switches to the picture's tools
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val tone = openTool(activity, R.string.graft_btn_ctl_toning)
        com.ralsato.tapAt(activity.getBinding().graftControllerIncludeLayout.bottomTitleBinding.bottomMid, 600)
        val d = activity.window.decorView
        val hslItem = { d.allViews.firstOrNull { it.id == R.id.tv_title && it.isShown && (it as android.widget.TextView).text == app.getString(R.string.graft_hsl) } }
        com.ralsato.photoedit.waitFrames(activity, "Tone's HSL item") { hslItem() != null }
        com.ralsato.tapAt(hslItem()!!.parent as View, 600)
        waitFor("the HSL panel") { d.findViewById<View>(R.id.tsb_hue)?.isShown == true }
        idle(600)
        val hsl = androidx.databinding.DataBindingUtil.getBinding<com.ralsato.graft.databinding.GraftToneHslBinding>(d.findViewById<View>(R.id.tsb_hue)!!.parent as View)!!
        for ((what, v) in listOf("colours" to hsl.rvColor, "hue" to hsl.tsbHue.isbSeekBar, "saturation" to hsl.tsbSaturation.isbSeekBar,
                "lightness" to hsl.tsbLighten.isbSeekBar, "confirm" to hsl.includeBottomLayout.submitButton)) usable("HSL's $what", v)
        com.ralsato.dragAt(hsl.tsbHue.isbSeekBar, 0.95f)
        com.ralsato.tapAt(hsl.includeBottomLayout.submitButton, 600)
        // The toned picture is made on Dispatchers.Default and set on the layer back on the main thread.
        waitFor("the toned picture on the layer") { (layer.delegate.srcRender as? Bitmap)?.let { it.getPixel(it.width / 2, it.height / 2) != Color.RED } == true }
        closeTool(activity, tone)
        assertTrue("the red picture's hue moved in the save", render(activity).pixelAt(content, layer) != Color.RED)
    }

    /**
     * Change background with the material server's backgrounds: the colours have the first tab and the served
     * category the second, tapped at its place; its background, tapped at its place, is downloaded and is the ground of
     * the save.
     */
    @Test // A sandbox of its own: the material service keeps the client of its first use.
    @Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "com.ralsato.material.repository.RemoteMaterialRepository"])
    fun aServedBackgroundTappedInChangeBackgroundIsTheGroundOfTheSave() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        val tool = tapServedBackground(activity, served = true)
        closeTool(activity, tool)
        val saved = saveThroughPage(activity) { clOrdinary }!!
        for ((x, y) in listOf(5 to saved.height / 2, saved.width / 2 to saved.height / 2, saved.width - 5 to 5))
            assertEquals("the served background at ($x, $y) of the save", Color.MAGENTA, saved.getPixel(x, y))
    }

    /**
     * A served background whose picture the material server can't give (the server gone by the tap) shows the code's own
     * failure toast; the ground stays as it was, on the render after the confirm.
     */
    @Test // The sandbox of the served background test, as it takes the same setup.
    @Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "com.ralsato.material.repository.RemoteMaterialRepository"])
    fun aServedBackgroundThatFailsToDownloadShowsTheFailureAndKeepsTheGround() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val activity = openGround()
        ShadowToast.reset()
        val tool = tapServedBackground(activity, served = false)
        // SelectBitmapErrorCallback's message, which utilcode's ToastUtils shows in a view of its own.
        fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
            ?: ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
        waitFor("the failure toast") { toast() == "加载失败" }
        closeTool(activity, tool)
        val saved = render(activity)
        assertEquals(Color.RED, saved.getPixel(5, saved.height / 2))
        assertEquals(GROUND, saved.getPixel(saved.width - 5, 5))
    }

    /**
     * Change background opened with the material server's one background category: the colours' tab first, the served
     * category's tab tapped at its place, and its background (magenta) tapped at its place once listed, with the server
     * still up when [served] (then once the picture is downloaded and chosen), else after the server is gone. The tool.
     */
    private fun tapServedBackground(activity: BlendActivity, served: Boolean): com.ralsato.graft.controller.base.BaseBlendController<*> {
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val picture = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        lateinit var background: () -> View?
        val tool = materialServer("", mapOf("/b1.png" to picture, "/bgs/b1/" to picture,
            "/background/findClassJson" to """{"code":"200","msg":"ok","data":[{"className":"b1","classNameUrl":"","names":"{\"en\":\"Plain\"}","materialType":"BACKGROUND","index":0,"updateTime":"1"}]}""".toByteArray(),
            "/background/findBackgroundJson" to """{"code":"200","msg":"ok","data":{"b1":[{"id":1,"small":"https://api.example/b1.png","big":"https://api.example/bgs/b1/"}]}}""".toByteArray())).use {
            val tool = tapTool(activity, R.string.graft_btn_ctl_change_bg)
            val panel = tool.binding as com.ralsato.graft.databinding.GraftCtlChangImageBinding
            val grid = panel.rvImages.adapter as com.ralsato.graft.controller.changeimage.ContentAdapter
            val tab = { i: Int -> panel.rvClassification.findViewHolderForAdapterPosition(i)?.itemView }
            waitFor("the colours' tab and the served one") { panel.rvClassification.adapter!!.itemCount == 2 && tab(1) != null }
            waitFor("the panel taking touches") { !(tool.rootLayout as com.ralsato.graft.utils.InterceptLinearLayout).lock }
            assertEquals(app.getString(com.ralsato.album.R.string.album_solid_color), com.ralsato.graft.databinding.GraftItemTitleBinding.bind(tab(0)!!).itemTitle.text.toString())
            com.ralsato.tapAt(tab(1)!!, 600)
            background = { panel.rvImages.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { grid.data[0].image != null } }
            com.ralsato.photoedit.waitFrames(activity, "the served background listed") { background()?.isShown == true }
            if (served) {
                com.ralsato.tapAt(background()!!, 600)
                waitFor("the downloaded background in the editor") { grid.selectIndex == 0 }
            }
            tool
        }
        if (!served) com.ralsato.tapAt(background()!!, 600)
        return tool
    }

    /**
     * Replace picture's Sticker entry, tapped at its place in the panel's album, opens the sticker page; the
     * material server's category tab and its sticker (green, 2:1), tapped at their places, replace the chosen picture:
     * the sticker takes its place at its drawn height, and the saved render shows it there.
     */
    @Test // A sandbox of its own: the material service keeps the client of its first use.
    @Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "com.ralsato.material.repository.RemoteMaterialRepository", "com.ralsato.material.api.net"])
    fun aServedStickerFromReplacePictureTakesThePicturesPlace() {
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.public_component.initializer.PublicInitializer::class.java)
        val activity = openGround()
        val content = addPicture(activity, Color.BLUE)
        idle(3000) // the bar switches to the picture's tools
        val old = content.currentLayer!!
        val place = android.graphics.RectF(old.bounds)
        val sticker = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The sticker page asks for its categories at the mask path.
        val tool = materialServer("", mapOf("/s5.png" to sticker, "/stickers/s5/" to sticker,
            "/mask/findClassJson" to """{"code":"200","msg":"ok","data":[{"className":"cute","classNameUrl":"","names":"{\"en\":\"Cute\"}","materialType":"STICKER","index":0,"updateTime":"1"}]}""".toByteArray(),
            "/sticker/findStickerJson" to """{"code":"200","msg":"ok","data":{"cute":[{"id":5,"small":"https://api.example/s5.png","big":"https://api.example/stickers/s5/","viewNum":0,"isLock":false}]}}""".toByteArray())).use {
            val tool = tapTool(activity, R.string.graft_btn_ctl_change_fg)
            val album = { activity.supportFragmentManager.findFragmentById(R.id.album_fl_container) as? PagingAlbumFragment }
            val entry = { album()?.let { a -> (0 until a.pagingAdapter.itemCount).firstOrNull { (a.pagingAdapter.peek(it) as? com.ralsato.album.album.ImageTitleMediaFile)?.titleResId == R.string.graft_btn_ctl_sticker }
                ?.let { a.binding!!.rvImageListView.findViewHolderForAdapterPosition(it)?.itemView } } }
            val list = { album()!!.binding!!.rvImageListView }
            com.ralsato.photoedit.waitFrames(activity, "the Sticker entry") { entry()?.isShown == true && !list().hasPendingAdapterUpdates() && !list().isLayoutRequested }
            idle(1000) // the album drops taps closer than 500 ms
            activity.window.decorView.let { v -> // the screen drawn once, as a user sees it before the tap
                Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(android.graphics.Canvas(it)) } }
            com.ralsato.tapAt(entry()!!, 600)
            editor.pause() // the sticker page covers the editor
            val page = Robolectric.buildActivity(com.ralsato.album.MaterialActivity::class.java, (generateSequence { shadowOf(activity).nextStartedActivity } + generateSequence { shadowOf(app).nextStartedActivity })
                .last { it.component?.className == com.ralsato.album.MaterialActivity::class.java.name }).setup().get()
            val tab = { page.requireViewById<RecyclerView>(com.ralsato.album.R.id.rv_stick_menu).children.firstOrNull { it.findViewById<android.widget.TextView>(com.ralsato.material.R.id.tv_category)?.text == "Cute" } }
            waitFor("the served category's tab") { tab()?.isShown == true }
            com.ralsato.tapAt(tab()!!, 1000)
            val cell = { page.supportFragmentManager.fragments.filterIsInstance<com.zenrazo.material.MaterialFragment>().single().childFragmentManager.fragments
                .filterIsInstance<com.zenrazo.material.MaterialItemFragment>().firstNotNullOfOrNull { p -> p.adapter?.data?.indexOfFirst { (it as? ImageBean)?.materialBean?.id == 5 }
                    ?.takeIf { it >= 0 }?.let { p.binding.rvStick.findViewHolderForAdapterPosition(it)?.itemView } } }
            // Each list that the loads (on other threads) deliver takes the place of the one before, and a tap on a list that
            // is being replaced is lost: the tap waits until the lists have stayed the same for a second.
            val lists = { page.supportFragmentManager.fragments.filterIsInstance<com.zenrazo.material.MaterialFragment>().single().childFragmentManager.fragments
                .filterIsInstance<com.zenrazo.material.MaterialItemFragment>().map { it.adapter?.data } }
            var seen = lists()
            var since = System.currentTimeMillis()
            com.ralsato.photoedit.waitFrames(page, "the served sticker") {
                lists().let { now -> if (now.size != seen.size || now.indices.any { now[it] !== seen[it] }) { seen = now; since = System.currentTimeMillis() } }
                cell()?.isShown == true && System.currentTimeMillis() - since > 1000
            }
            com.ralsato.tapAt(cell()!!, 1000)
            try {
                waitFor("the sticker page closed") { page.isFinishing }
            } catch (e: AssertionError) {
                throw AssertionError("${e.message}; served: ${it.requests.map { r -> r.lineSequence().first() }}; last toast: ${ShadowToast.getTextOfLatestToast()}")
            }
            tool
        }
        editor.resume()
        waitFor("the panel closed on the sticker's layer") { !tool.isShowing() && old !in content.layers && content.layers.last().let { it.layerType == "FG_IMAGE_LAYER" && it.isReady } }
        assertEquals("the sticker at the picture's place and drawn height", place, android.graphics.RectF(content.layers.last().bounds))
        assertEquals(Color.GREEN, render(activity).pixelAt(content, content.layers.last()))
    }

    @Test
    fun aTextLayerCopiedOntoAnotherTakesItsStyleTemplateAndWidth() {
        startApp()
        val size = android.graphics.Point(720, 1280)
        val from = com.ralsato.graft.blend.delegate.TextLayerDelegate(app, size, "from").apply {
            templates = true
            textSpan.foregroundColor = Color.RED
            setFixedWidth(123)
        }
        val to = com.ralsato.graft.blend.delegate.TextLayerDelegate(app, size, "to")
        to.copyFrom(from)
        assertTrue(to.templates)
        assertEquals(Color.RED, to.textSpan.foregroundColor)
        assertEquals(123, to.textWidth)
    }
}
