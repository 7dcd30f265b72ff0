package com.ralsato.cutout

import album.cache.TestMediaProvider
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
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
import com.ralsato.album.AlbumActivity
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.controller.AiCutoutController
import com.ralsato.cutout.draft.CutoutDraftFactory
import com.ralsato.cutout.initializer.CutoutInitializer
import com.ralsato.knockout.newMain.ui.draft.DraftScreenViewModel
import com.ralsato.longpictures.ShadowImageUtils2
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

/**
 * The cutout editor's entries, each from its caller: the cutout card (openCutoutFromString) opens the album and the
 * tapped picture comes up; a cutout kept as a draft on the save page reopens from the drafts tab with its mask; the
 * editor left half-way is offered again by the home (openCutoutFromString with the cached stack) with its mask; the
 * automatic cutout (openAutoCutout) starts the AI cutout tool on the picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class CutoutEntryTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var png: File

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
    }

    /** A finger on the middle of [view], through the window: the view must be on screen with a size. */
    private fun tap(activity: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val box = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        val decor = activity.window.decorView
        assertTrue("$box off the screen", !box.isEmpty && Rect(0, 0, decor.width, decor.height).contains(box))
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, box.exactCenterX(), box.exactCenterY(), 0))
        idle()
    }

    /** The app's parts the editor needs, and a red disc on blue in MediaStore. */
    @Before
    fun start() {
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        com.tencent.mmkv.MMKV.initialize(app)
        org.litepal.LitePal.initialize(app)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(CutoutInitializer::class.java)
        // A fresh process holds no draft store (the store is process-wide).
        CutoutDraftFactory.getInstanceOrNull()?.clearRenderState()
        com.ralsato.draftsInThisTestsFolder()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        png = File(app.filesDir, "disc.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            Canvas(this).drawCircle(100f, 100f, 50f, Paint().apply { color = Color.RED })
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, png.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/png"); put(MediaStore.MediaColumns.SIZE, png.length())
        })
    }

    /** The editor the caller's call started, once its picture is in. */
    private fun editor(): ActivityController<CutoutActivity> {
        idle()
        val editor = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitFor("the picture") { editor.get().binding.cutoutView.renderContent != null }
        return editor
    }

    /** The editor on the disc with the left half kept (as a cutout tool leaves the mask; the tools have their own tests). */
    private fun halfCut(): ActivityController<CutoutActivity> {
        ComponentNavigator.openCutout(ImageParcelable(path = png.path), "test")
        val editor = editor()
        editor.get().binding.cutoutView.renderContent!!.setMask(Bitmap.createBitmap(200, 200, Bitmap.Config.ALPHA_8).apply {
            Canvas(this).drawRect(0f, 0f, 100f, 200f, Paint())
        }, true)
        return editor
    }

    /** The reopened cut-out keeps the disc's left half only. */
    private fun assertHalfCut(editor: CutoutActivity) {
        val out = editor.binding.cutoutView.renderContent!!.getOutputBitmap()
        assertEquals(Color.RED, out.getPixel(60, 100))
        assertEquals(0, Color.alpha(out.getPixel(140, 100)))
    }

    @Test
    fun theCutoutCardOpensTheAlbumAndTheTappedPictureComesUp() {
        ComponentNavigator.openCutoutFromString("test")
        idle()
        val editor = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        val cells = { album.findViewById<RecyclerView>(com.ralsato.album.R.id.rv_album)?.getChildAt(0)?.findViewById<RecyclerView>(com.ralsato.album.R.id.recyclerView) }
        waitFor("the album's picture") { (cells()?.childCount ?: 0) == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the album's fast-click guard
        tap(album, cells()!!.getChildAt(1))
        waitFor("the picture in the editor") { editor.binding.cutoutView.renderContent != null }
        assertTrue(album.isFinishing)
        assertEquals(Color.RED, editor.binding.cutoutView.renderContent!!.getOutputBitmap().getPixel(100, 100))
    }

    @Test
    fun aCutoutKeptAsDraftReopensFromTheDraftsTabWithItsMask() {
        val editor = halfCut().get()
        // Save, then the save page's "keep a draft" and its album button (their layouts are not placed yet: clicked).
        editor.binding.tvSave.performClick()
        idle()
        val page = DataBindingUtil.getBinding<SaveViewNewBinding>(editor.supportFragmentManager.fragments.filterIsInstance<SaveFragment>().single().requireView())!!
        waitFor("the save page") { page.root.visibility == View.VISIBLE }
        page.clDraftYes.performClick()
        page.albumImage.performClick()
        // The drafts tab deletes a draft folder still without its box or thumbnail (one being written): it is read once the
        // save, which keeps the draft before it puts the cut-out in the album, is done.
        waitFor("the cut-out in the album") { app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count } == 2 }
        val tab = DraftScreenViewModel()
        val drafts = { tab.refreshAsync(); runBlocking { tab.refreshJob?.join() }; tab.uiStateFlow.value.currentList.filter { tab.isCutoutFile(it.file) } }
        waitFor("the draft in the drafts tab") { drafts().isNotEmpty() }

        // Opened as the drafts tab opens a cutout draft (NewMainFunHelper.goFunCutout, PagerDraft.openDraft).
        shadowOf(app).clearNextStartedActivities()
        ComponentNavigator.openCutoutFromDraftPath(drafts().single().file.absolutePath, "草稿")
        assertHalfCut(editor().get())
    }

    @Test
    fun anEditorLeftHalfWayIsResumedFromTheHomeWithItsMask() {
        val left = halfCut()
        left.pause().stop()
        // The pause saves on IO; its last step writes the draft's json, which the next start reads.
        waitFor("the cached draft") { CutoutDraftFactory.getInstance().let { it.hasCachedStack() &&
            runCatching { org.json.JSONObject(File(it.getDraftFile(), it.knockoutName).readText()).getJSONObject("cutoutDraft").has("maskPath") }.getOrDefault(false) } }
        left.destroy()
        // The home offers it at the app's next start: nothing is kept in memory.
        CutoutDraftFactory.getInstanceOrNull()?.clearRenderState()
        // The home's "continue editing" (DraftDialogListener, FunctionRouter.handleDraft).
        shadowOf(app).clearNextStartedActivities()
        ComponentNavigator.openCutoutFromString("首页_抠图")
        assertHalfCut(editor().get())
    }

    @Test
    fun theAutomaticCutoutStartsTheAiToolOnThePicture() {
        ComponentNavigator.openAutoCutout(ImageParcelable(path = png.path), true, "test")
        val editor = editor().get()
        waitFor("the AI cutout tool") { editor.binding.cutoutView.controller is AiCutoutController }
        assertEquals(editor.ctlAdapter.indexOfType(2), editor.ctlAdapter.selectPosition)
    }
}
