package com.ralsato.graft

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.blend.RenderContent
import com.ralsato.initializer.GraftInitializer
import com.ralsato.knockout.newMain.ui.draft.DraftScreenViewModel
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.bean.DrawableTitleBean

/**
 * The graft draft job: a picture opened from the album with a second one added as a layer is saved as a
 * draft through the screen's save-draft dialog, the editor closes, the new home's drafts tab lists it, and the
 * draft opened as the tab opens it brings the layers back in their places (the saved render shows both pictures).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class GraftDraftJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle(50)
            Thread.sleep(20)
        }
    }
    private fun png(name: String, draw: Bitmap.() -> Unit) = File(app.filesDir, name).also { f ->
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { draw(); f.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) } }
        ScreenshotStore.files += f
    }
    private fun render(activity: BlendActivity) = runBlocking { activity.onGetResultAsync(3).executeWithProgress(null) }!!
    private fun RenderContent.picturesReady() = layers.any { it.layerType == "BG_IMAGE_LAYER" && it.delegate.srcRender != null } &&
        layers.any { it.layerType == "FG_IMAGE_LAYER" && it.delegate.srcRender != null && it.isReady }

    @Test
    fun aSavedDraftReopensWithBothPictures() {
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        com.ralsato.draftsInThisTestsFolder()
        org.litepal.LitePal.initialize(app)
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        ScreenshotStore.files.clear()
        val ground = png("ground.png") {
            eraseColor(Color.rgb(200, 210, 220))
            for (x in 0 until 50) for (y in 0 until 100) setPixel(x, y, Color.RED)
        }
        val blue = png("blue.png") { eraseColor(Color.BLUE) }
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        ComponentNavigator.openGraftBackground(ImageParcelable(path = ground.path), true, "album")
        shadowOf(Looper.getMainLooper()).idle()
        val editor = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = editor.get()
        waitFor("the picture") { activity.getBinding().blendView.renderContent?.layers?.firstOrNull()?.let { it.layerType == "BG_IMAGE_LAYER" && it.delegate.srcRender != null } == true }

        // The second picture, chosen through the add menu and the album.
        idle(600)
        activity.getBinding().blendBtnMore.performClick()
        val list = activity.getPopupWindow().contentView.findViewById<RecyclerView>(R.id.add_list_view)!!
        @Suppress("UNCHECKED_CAST") val menu = list.adapter as BaseQuickAdapter<DrawableTitleBean, *>
        menu.getOnItemClickListener()!!.onItemClick(menu, list, menu.data.indexOfFirst { it.titleResId == R.string.graft_btn_ctl_img })
        shadowOf(Looper.getMainLooper()).idle()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idle(600)
        album.onImage(ImageBean(ImageType.SD, MediaFile().apply { absolutePath = blue.path }))
        // The layer is in the content while its halving still runs on IO; the add ends on the main thread, where it is selected.
        waitFor("the added layer, selected") { activity.getBinding().blendView.renderContent!!.let { it.picturesReady() && it.currentLayer?.layerType == "FG_IMAGE_LAYER" } }
        idle(600)

        val layers = activity.getBinding().blendView.renderContent!!.layers.map { it.layerType to it.bounds }

        // The save-draft dialog's "save as draft" (no draft yet) keeps the draft, and the editor closes.
        val dialog = activity.getShareHelper().apply { show() }
        idle(300)
        val rows = dialog.binding.rvTextList
        val row = rows.children.first { it.withText(app.getString(com.ralsato.common_ui.R.string.save_draft)) }
        @Suppress("UNCHECKED_CAST") val actions = rows.adapter as BaseQuickAdapter<Any, *>
        actions.getOnItemClickListener()!!.onItemClick(actions, row, rows.getChildAdapterPosition(row))
        waitFor("the editor to close") { activity.isFinishing }
        editor.pause().stop().destroy()
        // The new home's drafts tab lists it (a folder holding exactly its box, with the app version, and its thumbnail).
        com.ralsato.material.bean.HighFunBean(com.ralsato.common_ui.save.utils.HightFeaturesUtil.HightFun.VD.name, 3).save()
        val tab = DraftScreenViewModel().apply { refreshAsync(); runBlocking { refreshJob?.join() } }
        val draft = tab.uiStateFlow.value.currentList.single { tab.isGraftFile(it.file) }.file

        // A later start keeps no bitmap in memory, and the pictures may be gone: the draft holds its own.
        // (A bitmap an earlier test recycled while cached makes the LRU's byte count disagree and throw once it is empty.)
        runCatching { com.ralsato.common_utils.cache.BitmapCache.clearAll() }
        ground.delete()
        blue.delete()

        // Opened as the drafts tab opens a graft draft (NewMainFunHelper.goGraft).
        shadowOf(app).clearNextStartedActivities()
        ComponentNavigator.openGraftFromDraftPath(draft.absolutePath, "草稿")
        shadowOf(Looper.getMainLooper()).idle()
        val reopened = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val content = reopened.getBinding().blendView.renderContent!!
        // The draft's layers come in on IO, where the extra ones are then dropped: wait for its layers as they were saved.
        waitFor("the draft's layers") { content.picturesReady() && content.layers.map { it.layerType to it.bounds } == layers }
        idle(600)
        assertEquals(layers, content.layers.map { it.layerType to it.bounds })
        val saved = render(reopened)
        val bg = content.layers.first { it.layerType == "BG_IMAGE_LAYER" }.originalBounds
        val fg = content.layers.first { it.layerType == "FG_IMAGE_LAYER" }.bounds
        assertEquals(Color.RED, saved.getPixel(5, saved.height / 2))
        assertEquals(Color.BLUE, saved.getPixel(((fg.centerX() - bg.left) * saved.width / bg.width()).toInt(),
            ((fg.centerY() - bg.top) * saved.height / bg.height()).toInt()))
    }

    private fun View.withText(s: String): Boolean =
        (this is TextView && text.toString() == s) || (this as? ViewGroup)?.children?.any { it.withText(s) } == true
}
