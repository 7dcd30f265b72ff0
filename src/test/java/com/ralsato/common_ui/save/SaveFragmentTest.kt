package com.ralsato.common_ui.save

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.draft.DraftListener
import app.ui.save.SaveFlowListener
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// The save step every editor ends with: the editor opens the save screen, which asks it for the
// result and writes it into MediaStore when the user taps save.
@RunWith(RobolectricTestRunner::class)
class SaveFragmentTest {
    /** The account part's "UserCenter", put back after the test. */
    @get:Rule
    val keptUserCenter = com.ralsato.KeptComponent("UserCenter")

    private var made = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.BLUE)
        setPixel(3, 4, Color.RED)
    }

    private val editor = object : SaveFlowListener {
        override fun onNext() {}
        override fun onBack() {}
        override fun onSaveDraft(listener: DraftListener) {}
        override suspend fun onLoadingFinishAsync(): ImageOptions? =
            ImageOptions.Builder().setPreviewBitmap(made).setCommonSizeFromBitmap(made).build()

        override fun onGetResultAsync(step: Int) = object : SaveHelper.ProgressTask<Bitmap, Int> {
            override suspend fun executeAsync(progress: SaveHelper.ProgressListener<Int>?) = made.copy(made.config!!, true)
            override suspend fun executeWithProgress(progress: SaveHelper.ProgressListener<Int>?) = executeAsync(progress)
        }
    }

    // The user center (account part) answers that the user has no flag: an unpaid user.
    private val userCenter = object : IComponent {
        override fun getName() = "UserCenter"
        override fun onCall(cc: CC): Boolean {
            CC.sendCCResult(cc.callId, CCResult.successWithNoKey(false))
            return false
        }
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun decoded(app: Application, row: Long) = app.contentResolver.openInputStream(
        android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row)
    )!!.use { BitmapFactory.decodeStream(it) }

    private fun savedRows(app: Application) = app.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null
    )!!.use { c -> List(c.count) { c.moveToPosition(it); c.getLong(0) } }

    /** The save page open on the editor's picture, its labels filled. */
    private fun openPage(app: Application): SaveViewNewBinding {
        CUtilsAndMMKVInitializer().create(app)
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "xiaomi", languageChan = "china", mktChan = "ali"
        ))
        BaseApp().onCreate(app)
        CC.registerComponent(userCenter)
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val fragment = SaveFragment.newInstance(3, editor)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = DataBindingUtil.getBinding<SaveViewNewBinding>(fragment.requireView())!!
        waitFor { binding.root.visibility == View.VISIBLE }
        return binding
    }

    @Test
    fun savesTheEditorsBitmapIntoMediaStore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val binding = openPage(app)
        binding.nextText.performClick()
        // The row is inserted before the save thread has written the picture into it: the save's toast follows the whole picture.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(com.ralsato.common_ui.R.string.label_save_album_success) }
        val rows = savedRows(app)
        assertEquals(1, rows.size)
        val decoded = decoded(app, rows[0])
        assertNotNull(decoded)
        assertEquals(Color.RED, decoded.getPixel(3, 4))
        assertEquals(Color.BLUE, decoded.getPixel(10, 10))
    }

    /**
     * A tall picture (1:12) given a custom width of 15000 while the keyboard shows (the page then keeps the ratio):
     * leaving the width field fits the size into the pixel budget, and OK takes it.
     */
    @Test
    fun aWideCustomWidthOnATallPictureFitsTheBudget() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        made = Bitmap.createBitmap(20, 240, Bitmap.Config.ARGB_8888)
        com.ralsato.material.BaseApp.context = app // the size dialog measures the screen through it
        val binding = openPage(app)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500)) // the page fills its size labels 2 s after it opens
        val row = listOf(binding.clCustomize0, binding.clCustomize1, binding.clCustomize2).first { it.visibility == View.VISIBLE }
        binding.scrollView.scrollBy(0, IntArray(2).also { row.getLocationInWindow(it) }[1] + row.height / 2 - binding.root.height / 2)
        com.ralsato.tapAt(row, 600)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.ralsato.common_ui.dialog.CustomizeSizeDialog
        dialog.keepRatio = true // the keyboard shows
        dialog.binding.edWidth.setText("15000")
        com.ralsato.tapAt(dialog.binding.edHeight, 600)
        val (w, h) = dialog.binding.edWidth.text.toString().toInt() to dialog.binding.edHeight.text.toString().toInt()
        assertTrue("$w x $h", w.toLong() * h <= 64_000_000 && w in 3..15000 && h in 3..15000)
        dialog.keepRatio = false // the keyboard hides
        com.ralsato.tapAt(dialog.binding.tvConfirm, 600)
        assertTrue(row.isSelected && !dialog.isShowing)
    }
}
