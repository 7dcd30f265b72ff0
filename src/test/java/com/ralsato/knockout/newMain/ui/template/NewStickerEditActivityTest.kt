/*
 * These tests write a 4x4 PNG into the mine_sticker folder and start NewStickerEditActivity. They
 * poll until its view model has listed the file, then check selection through toggleSelectAll and
 * getSelectedImageBeans. The second test ticks the sticker and recreates the activity through its
 * controller. It then compares the selected paths before and after.
 */
package com.ralsato.knockout.newMain.ui.template

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.files.FileUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** "My stickers": a sticker saved in mine_sticker is listed on the edit screen, and can be selected. */
@RunWith(RobolectricTestRunner::class)
class NewStickerEditActivityTest {
    @Test
    fun savedStickerIsListedAndSelectable() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // FileUtils2.getFileDir gives the folder that the screen lists. mkdirs is needed because a
        // fresh sandbox has no such folder yet.
        val dir = FileUtils2.getFileDir(context, "mine_sticker").apply { mkdirs() }
        val png = File(dir, "s1.png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val activity = Robolectric.buildActivity(NewStickerEditActivity::class.java).setup().get()
        // The list loads off the main thread. Each pass runs the pending main-looper work and then
        // sleeps 20 ms, for at most about 20 s. If the list stays empty, the loop simply ends and
        // the size assertion below fails.
        for (i in 0 until 1000) {
            ShadowLooper.idleMainLooper()
            if (activity.viewModel.uiState.value.imageBeanList.isNotEmpty()) break
            Thread.sleep(20)
        }
        val list = activity.viewModel.uiState.value.imageBeanList
        assertEquals(1, list.size)
        assertEquals(png.absolutePath, list[0].mediaBean?.absolutePath)

        // With one sticker listed, select-all must select exactly that bean and nothing else.
        activity.viewModel.toggleSelectAll()
        assertEquals(listOf(list[0]), activity.viewModel.getSelectedImageBeans())
    }

    /** Turning the device keeps the stickers the user ticked. */
    @Test
    fun selectionSurvivesRecreation() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val dir = FileUtils2.getFileDir(context, "mine_sticker").apply { mkdirs() }
        val png = File(dir, "s2.png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val controller = Robolectric.buildActivity(NewStickerEditActivity::class.java).setup()
        for (i in 0 until 1000) {
            ShadowLooper.idleMainLooper()
            if (controller.get().viewModel.uiState.value.imageBeanList.isNotEmpty()) break
            Thread.sleep(20)
        }
        controller.get().viewModel.toggleSelectAll()
        // Absolute paths are compared rather than beans. The check then holds whether or not
        // recreation hands back the same bean objects.
        val ticked = controller.get().viewModel.getSelectedImageBeans().map { it.mediaBean?.absolutePath }
        assertTrue(png.absolutePath in ticked)

        // recreate destroys and rebuilds the activity as a rotation does, so the ticked stickers
        // must outlive the old instance.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(ticked, controller.get().viewModel.getSelectedImageBeans().map { it.mediaBean?.absolutePath })
    }
}
