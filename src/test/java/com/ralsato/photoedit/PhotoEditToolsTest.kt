package com.ralsato.photoedit

import com.ralsato.tapAt
import album.cache.TestMediaProvider
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.config4.ComponentNavigator
import com.ralsato.album.PagingAlbumFragment
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.initializer.GraftInitializer
import com.ralsato.knockout.MaterialType
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.viewmodel.MaterialViewModel
import com.ralsato.photoedit.controller.BasePhotoController
import com.ralsato.photoedit.operation.FilterOperation
import com.ralsato.photoedit.widget.GLPhotoEditingView
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/**
 * The photo editor's sticker, filter, toning and crop tools, each opened from its item in the tool list on a picture handed
 * over as the album's photo-edit entry does, applied and confirmed, and its replace tool. Filters render through GL,
 * which Robolectric doesn't run (PhotoEditColourTextMirrorTest's ShadowGPUImage): their tests check the filter the editor draws with and the step
 * confirm keeps.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the material API client is built once per sandbox, and this test points it at its server first).
@Config(
    instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "com.ralsato.material.api.net", "jp.co.cyberagent.android.gpuimage.GPUImage"],
    shadows = [ShadowImageUtils2::class, ShadowGPUImage::class], qualifiers = "w360dp-h640dp",
)
class PhotoEditToolsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val ground = Color.rgb(40, 90, 160)

    /** The material server: one sticker category holding one sticker, a green square. */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        val base = "http://${address.hostString}:${address.port}"
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val categories = """{"code":"200","msg":"ok","data":[{"className":"fun","classNameUrl":"","names":"{\"en\":\"Fun\"}","index":0,"updateTime":"1"}]}"""
        val stickers = """{"code":"200","msg":"ok","data":{"fun":[{"id":5,"small":"$base/s5/","big":"$base/b5/","viewNum":0,"isLock":false}]}}"""
        createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                // The sticker panel asks for its categories at the mask address (MaterialRepository.requestNetMaterialCategories).
                "/mask/findClassJson" -> categories.toByteArray()
                "/sticker/findStickerJson" -> stickers.toByteArray()
                else -> png
            }
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /** The editor of the test, ended after it: an editor left open hears the next test's double tap too. */
    private var editor: ActivityController<PhotoEditingActivity>? = null

    @After
    fun stop() {
        server.stop(0)
        editor?.run { pause().stop().destroy() }
    }

    @Before
    fun start() {
        // The fast-click guard keeps its last time in a static field across tests, while the test clock starts again.
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        org.litepal.LitePal.initialize(app)
        com.tencent.mmkv.MMKV.initialize(app)
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        ApiService.httpClient = ApiService.httpClient.newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.address.hostString).port(server.address.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }

    private fun rows() = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!
        .use { c -> List(c.count) { c.moveToPosition(it); c.getLong(0) } }

    /** A [w] x [h] picture of [color] in MediaStore. */
    private fun picture(name: String, w: Int, h: Int, color: Int) = File(app.filesDir, name).also { file ->
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            eraseColor(color)
            file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/png"); put(MediaStore.MediaColumns.SIZE, file.length())
        })
    }

    /** The editor on a 200 x 100 picture in MediaStore, as the album's photo-edit entry opens it. */
    private fun open(): PhotoEditingActivity {
        ComponentNavigator.openPhotoEdit(ImageParcelable(path = picture("photo.png", 200, 100, ground).path), false, "album")
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(PhotoEditingActivity::class.java, shadowOf(app).nextStartedActivity).also { editor = it }.setup().get()
        waitFrames(activity, "the picture") { activity.getBinding().glPhotoEditingView.photoContent.srcBitmap != null }
        return activity
    }

    /** Taps the tool list's item at [position], scrolled into sight, where it shows, and waits for its tool to open. */
    private fun tapTool(activity: PhotoEditingActivity, position: Int): BasePhotoController {
        val list = activity.getBinding().rvFunRecyclerView
        list.scrollToPosition(position)
        waitFrames(activity, "tool $position in the list") { list.findViewHolderForAdapterPosition(position) != null }
        tapAt(list.findViewHolderForAdapterPosition(position)!!.itemView, 600)
        val photoView = activity.getBinding().glPhotoEditingView
        waitFrames(activity, "tool $position open") { photoView.controller != null && !BasePhotoController.animLocked }
        return photoView.controller as BasePhotoController
    }

    private fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** [views] shown inside the screen, none over another; the compare button clear of the tool's [panel] they lie on. */
    private fun assertApart(activity: PhotoEditingActivity, panel: View, vararg views: View) {
        val screen = activity.window.decorView.let { Rect(0, 0, it.width, it.height) }
        assertTrue("the compare button ${box(activity.getBinding().comparedBar)} over the panel ${box(panel)}", !Rect.intersects(box(activity.getBinding().comparedBar), box(panel)))
        views.forEachIndexed { i, a ->
            assertTrue("$a at ${box(a)}", a.isShown && screen.contains(box(a)))
            views.drop(i + 1).forEach { b -> assertTrue("${box(a)} over ${box(b)}", !Rect.intersects(box(a), box(b))) }
        }
    }

    private fun waitForTheList(activity: PhotoEditingActivity) =
        waitFrames(activity, "the tool list back") { activity.getBinding().rvFunRecyclerView.visibility == View.VISIBLE && !BasePhotoController.animLocked }

    /**
     * The editor's save button, then the save page's album button (the save that keeps the draft) and its title bar's
     * Save (a second save from the same page): two pictures in MediaStore, the second as it holds it.
     */
    private fun save(activity: PhotoEditingActivity): Bitmap {
        val before = rows()
        tapAt(activity.getBinding().tvSave, 600)
        var page: SaveViewNewBinding? = null
        waitFrames(activity, "the save page") {
            page = activity.supportFragmentManager.fragments.filterIsInstance<SaveFragment>().firstOrNull()?.view?.let { DataBindingUtil.getBinding(it) }
            page?.root?.visibility == View.VISIBLE
        }
        settle(activity)
        com.ralsato.common_ui.save.assertSavePageShown(page!!)
        com.ralsato.common_ui.save.SaveViewController.isSaved = false
        tapAt(page!!.albumImage)
        // Set once the album save's result is back (that save shows no toast).
        waitFrames(activity, "the album save") { com.ralsato.common_ui.save.SaveViewController.isSaved }
        val first = rows() - before
        ShadowToast.reset()
        tapAt(page!!.nextText, 600)
        // The save's toast follows the whole picture: its row is inserted before the picture is written into it.
        waitFrames(activity, "the second save's toast") { ShadowToast.getTextOfLatestToast() == app.getString(com.ralsato.common_ui.R.string.label_save_album_success) }
        assertEquals("one picture per save", listOf(1, 2), listOf(first.size, (rows() - before).size))
        var saved: Bitmap? = null
        waitFrames(activity, "the saved picture") {
            (rows() - before - first).firstOrNull()?.let { row ->
                saved = runCatching {
                    app.contentResolver.openInputStream(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row))!!.use { BitmapFactory.decodeStream(it) }
                }.getOrNull()
            }
            saved != null
        }
        return saved!!
    }

    /**
     * The sticker tool (the list's first item): its panel lists the stored sticker of the server's category (the search
     * button, the category tabs and the sticker apart; the category's tab, tapped, opens its page; the picture above,
     * upright, under the top bar); the sticker
     * tapped is downloaded onto the middle of the picture, and after confirm the saved picture shows it there, at the
     * size it had in the editor.
     */
    @Test
    fun aStickerTappedInThePanelIsSavedOnThePicture() {
        // The placeholders' shimmer is an endless animation: frames come only when the test makes them.
        ShadowChoreographer.setPaused(true)
        // The panel lists the stored stickers; they are fetched and stored as the album's sticker page does.
        runBlocking { MaterialViewModel().fetchMaterials(MaterialType.STICKER, "fun") }
        val activity = open()
        val tool = tapTool(activity, 0)
        // The pager's first page is "all", the second the served category: the sticker, then "want more".
        val pages = activity.findViewById<ViewPager2>(com.ralsato.graft.R.id.striker_content)!!.getChildAt(0) as RecyclerView
        fun grid() = pages.findViewHolderForAdapterPosition(1)?.itemView as? RecyclerView
        waitFrames(activity, "the stored sticker") { grid()?.adapter?.itemCount == 2 && grid()!!.findViewHolderForAdapterPosition(0) != null }
        settle(activity)
        val titles = activity.findViewById<RecyclerView>(com.ralsato.graft.R.id.striker_title)!!
        val pager = activity.findViewById<ViewPager2>(com.ralsato.graft.R.id.striker_content)!!
        // Mine's tab and the served category's beside it, each tapped at its centre, open their pages (with frames
        // running meanwhile, so the pager scrolls and the tabs' redraw ends).
        ShadowChoreographer.setPaused(false)
        for (i in 0..1) {
            tapAt(titles.findViewHolderForAdapterPosition(i)!!.itemView, 600)
            waitFrames(activity, "the tab's page $i") { pager.currentItem == i && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE && titles.itemAnimator?.isRunning != true }
        }
        ShadowChoreographer.setPaused(true)
        settle(activity)
        val cell = grid()!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertApart(activity, tool.toolView!!, activity.findViewById(androidx.appcompat.R.id.search_button)!!, *(0..1).map { titles.findViewHolderForAdapterPosition(it)!!.itemView }.toTypedArray(), cell)
        val picture = activity.getBinding().glPhotoEditingView
        val shown = Rect().also { picture.getGlobalVisibleRect(it) }
        assertTrue("the picture at $shown, scaled ${picture.scaleY}", picture.scaleY > 0 && shown.top >= box(activity.getBinding().undoBar).bottom)
        tapAt(cell, 600)
        val layers = activity.getBinding().glPhotoEditingView.photoContent.renderContent.layers
        // The hidden background layer, then the downloaded sticker's.
        waitFrames(activity, "the sticker layer") { layers.size == 2 && layers[1].isReady }
        tapAt(tool.toolBottomBinding.ivConfirm, 600)
        waitForTheList(activity)
        // The top bar's undo, redo (nothing to redo: its disabled look) and reset each show their own picture.
        assertEquals(3, activity.getBinding().run { listOf(undoBar, redoBar, resetBar) }.map { it.drawable.constantState }.distinct().size)

        val saved = save(activity)
        assertEquals(2f, saved.width / saved.height.toFloat(), 0.01f)
        assertEquals(ground, saved.getPixel(0, 0))
        assertEquals(ground, saved.getPixel(saved.width - 1, saved.height - 1))
        val box = Rect(saved.width, saved.height, -1, -1)
        for (x in 0 until saved.width) for (y in 0 until saved.height) if (saved.getPixel(x, y) == Color.GREEN) box.union(x, y)
        // 60 px wide on the 360 px wide picture in the editor.
        assertEquals(saved.width * 60 / 360f, box.width().toFloat(), saved.width / 100f)
        assertTrue("the sticker $box over the middle", abs(box.centerX() - saved.width / 2) <= 2 && abs(box.centerY() - saved.height / 2) <= 2)
    }

    /** A tool not yet opened shows its new badge in the tool list. */
    @Test
    fun aToolNotYetOpenedShowsItsNewBadge() {
        val row = open().getBinding().rvFunRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(com.ralsato.graft.R.id.view_new)!!.visibility)
    }

    /** A double tap on the picture opens the replace tool, which loads the album into its panel; a picture picked there replaces the one being edited. */
    @Test
    fun aDoubleTapOpensTheReplaceToolWhoseAlbumPickReplacesThePicture() {
        val activity = open()
        val second = picture("second.png", 120, 160, Color.BLUE)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val photoView = activity.getBinding().glPhotoEditingView
        val view = photoView.photoEditingView
        repeat(2) { for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.width / 2f, view.height / 2f, 0)) }
        val albumFragment = { activity.supportFragmentManager.findFragmentById(com.ralsato.graft.R.id.album_fl_container) as? PagingAlbumFragment }
        waitFrames(activity, "the album") { albumFragment()?.view?.isShown == true && !BasePhotoController.animLocked }
        val fragment = albumFragment()!!
        // The album's titles, each where it shows, none drawn over another.
        settle(activity)
        val titles = mutableListOf<Pair<String, Rect>>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is android.widget.TextView && v.text.isNotEmpty() && v.width > 0) titles += v.text.toString() to IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        val named = titles.filter { it.first in listOf("All images", "System album", "Choose an image") }
        assertTrue("the album's titles $titles", named.isNotEmpty() && named.all { (a, r) -> named.none { (b, q) -> a != b && Rect.intersects(r, q) } })
        val grid = fragment.binding!!.rvImageListView
        val cell = { fragment.pagingAdapter.snapshot().indexOfFirst { it?.absolutePath == second.path }.let { grid.findViewHolderForAdapterPosition(it)?.itemView } }
        // A tap on its cell, a moment after the panel opened (the album drops taps closer than 500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFrames(activity, "the second picture's cell") { cell() != null }
        tapAt(cell()!!, 600)
        waitFrames(activity, "the picked picture in place of the first") { photoView.photoContent.srcBitmap!!.let { it.getPixel(it.width / 2, it.height / 2) } == Color.BLUE }
    }

    /**
     * The filter tool (the list's eighth item): its second page holds "None" and the bundled filters side by side, each
     * its picture over its word; the grey filter, tapped, is what the editor's GL view draws the picture with; confirm
     * keeps it as the picture's filter step and closes the tool.
     */
    @Test
    fun aFilterTappedInThePanelIsKeptOnConfirm() {
        val activity = open()
        val tool = tapTool(activity, 7)
        val view = activity.getBinding().glPhotoEditingView
        val filters = view.photoContent.filterController!!
        waitFrames(activity, "the filter pages") { filters.recyclerViews.size == 8 }
        filters.binding!!.filterPager.currentItem = 1
        val page = filters.recyclerViews[1]
        waitFrames(activity, "the bundled filters") { page.findViewHolderForAdapterPosition(2) != null }
        settle(activity)
        val items = (0..2).map { page.findViewHolderForAdapterPosition(it)!!.itemView }
        assertApart(activity, filters.binding!!.root, *items.toTypedArray())
        for (item in items) {
            val word = item.findViewById<android.widget.TextView>(com.ralsato.graft.R.id.aft_item_text)!!
            assertTrue("${word.text} under its picture", word.text.isNotEmpty() && box(item.findViewById(com.ralsato.graft.R.id.riv_item_img)!!).bottom <= box(word).top)
        }
        tapAt(items[1], 600)
        waitFrames(activity, "the grey filter on the picture") { GLPhotoEditingView.getCurrentFilter(view) is GPUImageGrayscaleFilter }
        tapAt(tool.toolBottomBinding.ivConfirm, 600)
        waitForTheList(activity)
        assertEquals(listOf("grey"), (view.photoContent.operations.last() as FilterOperation).filters.map { it.nameEn })
        // The editor's back closes it.
        tapAt(activity.getBinding().ivBack, 600)
        assertTrue(activity.isFinishing)
    }

    /**
     * The toning tool (the list's tenth item), the compare button clear of its panel: the light page's second item (its
     * value 5, highlights) tapped and its bar dragged hand the toning filters to the editor's GL view; the panel's confirm
     * keeps them as the picture's toning step and closes the tool.
     */
    @Test
    fun aToningBarDraggedIsKeptOnConfirm() {
        val activity = open()
        // The fifth tool lies whole left of the expand button.
        val list = activity.getBinding().rvFunRecyclerView
        waitFrames(activity, "the fifth tool") { list.findViewHolderForAdapterPosition(4) != null }
        assertTrue(box(list.findViewHolderForAdapterPosition(4)!!.itemView).right <= box(activity.getBinding().ivShortcutExpand).left)
        tapTool(activity, 9)
        val view = activity.getBinding().glPhotoEditingView
        val tone = view.photoContent.toneController!!
        // The tabs Detail, Color and Light side by side.
        val tabs = activity.getBinding().graftControllerIncludeLayout1.bottomTitleBinding.run { listOf(bottomShape, bottomMid, bottomFill) }
        waitFrames(activity, "the tabs") { tabs.all { it.isShown && it.width > 0 } }
        tabs.map(::box).zipWithNext().forEach { (a, b) -> assertTrue("$a before $b", a.right <= b.left) }
        val items = (tone.binding!!.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        waitFrames(activity, "the light items") { items.findViewHolderForAdapterPosition(1) != null }
        settle(activity)
        assertApart(activity, tone.binding!!.root)
        items.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val bar = tone.binding!!.seekBarToning
        waitFrames(activity, "the toning bar") { bar.isShown && bar.width > 0 && tone.operateContext!!.currentOperate?.running == true }
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_MOVE to 0.7f, MotionEvent.ACTION_UP to 0.9f))
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * x, bar.height / 2f, 0))
        val group = tone.operateContext!!.filterGroup
        waitFrames(activity, "the toning filters on the picture") { GLPhotoEditingView.getCurrentFilter(view) === group && group.filters.isNotEmpty() }
        tapAt(activity.getBinding().graftControllerIncludeLayout1.bottomTitleBinding.submitButton, 600)
        waitForTheList(activity)
        val step = view.photoContent.operations.last() as FilterOperation
        assertEquals(listOf("GPUImageHighlightShadowLookupFilter"), step.filters.map { it.filterClass })
    }

    /**
     * Each tool of the list opened, a finger dragged over the picture, and left by the back key (sent through the window)
     * as its bar's Cancel leaves it (the crop page, opened in its place, as its own back leaves it): the list back and
     * tappable, the picture as before, the editor open. Left out: the sticker tool (its panel stores this server's sticker
     * addresses, and stored ones win over the sticker test's own server) and liquify's page (its GL view Robolectric
     * doesn't run). A second back, no tool open, ends the editor.
     */
    @Test
    fun theBackKeyLeavesEachToolAsItsCancelDoes() {
        com.ralsato.wakeCompose()
        ShadowChoreographer.setPaused(true)
        val activity = open()
        val photo = activity.getBinding().glPhotoEditingView.photoContent
        val steps = photo.operations.size
        fun back() = listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP).forEach { activity.window.decorView.dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) }
        val list = activity.getBinding().rvFunRecyclerView
        val failed = mutableListOf<String>()
        // The crop page's tick, in the page's own Compose view (the tools before it leave theirs in the window).
        fun cropShown() = activity.supportFragmentManager.findFragmentByTag(com.ralbenex.newcrop.NewCropFragment::class.java.name)?.view
            ?.takeIf { composeRoot(it) != null }?.let { page -> semanticsNodes(page).any { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("newcrop_confirm") == true } } == true
        for (p in 0 until list.adapter!!.itemCount) runCatching {
            if (p in listOf(0, 3)) return@runCatching
            // Scrolled whole into sight and opened, then a finger dragged across the picture's middle.
            (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(p, 0)
            waitFrames(activity, "tool $p whole in sight") { list.findViewHolderForAdapterPosition(p)?.itemView?.let { box(it).left >= 0 && box(it).right <= list.width } == true }
            if (p == 13) {
                // Tapped as tapTool taps (its scroll takes the place of the one above), the crop page opens in place of a tool.
                list.scrollToPosition(p)
                waitFrames(activity, "the crop item") { list.findViewHolderForAdapterPosition(p) != null }
                tapAt(list.findViewHolderForAdapterPosition(p)!!.itemView, 600)
                waitFrames(activity, "the crop page") { cropShown() }
            } else tapTool(activity, p)
            box(activity.getBinding().glPhotoEditingView).let { touch(activity, it.exactCenterX() - 50, it.exactCenterY(), 100f) }
            back()
            waitFrames(activity, "the list back after tool $p's back") { list.isShown && !cropShown() && activity.getBinding().glPhotoEditingView.controller?.inEditMode != true && !BasePhotoController.animLocked && activity.supportFragmentManager.backStackEntryCount == 0 }
            settle(activity)
            assertTrue("tool $p: the editor open", !activity.isFinishing)
            assertEquals("tool $p: the picture as before", listOf(steps, ground, ground), photo.srcBitmap!!.run { listOf(photo.operations.size, getPixel(0, 0), getPixel(width / 2, height / 2)) })
        }.onFailure { failed += "tool $p: $it" }
        assertEquals(listOf<String>(), failed)
        back()
        assertTrue(activity.isFinishing)
    }

    /**
     * Crop found in the search (tool 14, no picture with the call) opens the album first; the picture tapped there
     * comes up in the crop page, and its 4:3 comes back to the editor.
     */
    @Test
    fun aCropFoundInTheSearchOpensOnThePictureTappedInTheAlbum() {
        com.ralsato.wakeCompose()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val photo = picture("photo.png", 200, 100, ground)
        ComponentNavigator.openPhotoEditSubfunction("search", 14)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(PhotoEditingActivity::class.java, shadowOf(app).nextStartedActivity).also { editor = it }.setup().get()
        val album = Robolectric.buildActivity(com.ralsato.album.AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val albumFragment = { album.supportFragmentManager.findFragmentById(com.ralsato.album.R.id.album_fragment_id) as? PagingAlbumFragment }
        waitFrames(album, "the album") { albumFragment()?.view?.isShown == true }
        val fragment = albumFragment()!!
        val cell = { fragment.pagingAdapter.snapshot().indexOfFirst { it?.absolutePath == photo.path }.let { fragment.binding!!.rvImageListView.findViewHolderForAdapterPosition(it)?.itemView } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the album's fast-click guard
        waitFrames(album, "the picture's cell") { cell() != null }
        // The crop page's guide popup asks for frames without end: frames come only when the test makes them.
        ShadowChoreographer.setPaused(true)
        tapAt(cell()!!, 600)
        cropToRatio(activity, "4 : 3")
        val picture = activity.getBinding().glPhotoEditingView.photoContent
        waitFrames(activity, "the cropped picture") { picture.srcBitmap?.width?.let { it != 200 } == true }
        assertEquals(4 / 3f, picture.srcBitmap!!.width / picture.srcBitmap!!.height.toFloat(), 0.01f)
    }

    /**
     * The crop tool (the list's fourteenth item) opens the crop page on the picture; past its guide, 4:3 picked in the
     * ratio row (swiped into sight) and the page's tick bring the editor's 2:1 picture back at 4:3, and so it is saved.
     */
    @Test
    fun aFourByThreeCropComesBackToTheEditor() {
        com.ralsato.wakeCompose() // the crop page is Compose: an earlier class in this sandbox may have left its frame post dropped
        // The guide's popup asks for frames without end: frames come only when the test makes them.
        ShadowChoreographer.setPaused(true)
        val activity = open()
        val list = activity.getBinding().rvFunRecyclerView
        list.scrollToPosition(13)
        waitFrames(activity, "the crop item") { list.findViewHolderForAdapterPosition(13) != null }
        tapAt(list.findViewHolderForAdapterPosition(13)!!.itemView, 600)
        cropToRatio(activity, "4 : 3")
        val picture = activity.getBinding().glPhotoEditingView.photoContent
        waitFrames(activity, "the cropped picture") { picture.srcBitmap!!.width != 200 }
        assertEquals(4 / 3f, picture.srcBitmap!!.width / picture.srcBitmap!!.height.toFloat(), 0.01f)
        waitForTheList(activity)
        val saved = save(activity)
        assertEquals(4 / 3f, saved.width / saved.height.toFloat(), 0.01f)
    }
}
