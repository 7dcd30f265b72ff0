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

    private val made = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply {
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

    @Test
    fun savesTheEditorsBitmapIntoMediaStore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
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
}
