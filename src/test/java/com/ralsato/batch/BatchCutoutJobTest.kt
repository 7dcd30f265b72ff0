package com.ralsato.batch

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.batch.bean.ItemBatchState
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.initializer.CutoutInitializer
import com.ralsato.material.room.DatabaseProvider
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The batch cutout opened through the Cutout component with two pictures: each gets a list item,
 * and as the mask service's address is hidden (no request can reach it here) each ends failed and
 * the retry button shows.
 */
@RunWith(RobolectricTestRunner::class)
class BatchCutoutJobTest {
    @Test
    fun twoPicturesWithoutMaskServiceEndFailedWithRetry() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        DatabaseProvider.init(app)
        AppInitializer.getInstance(app).initializeComponent(CutoutInitializer::class.java)
        val pictures = ArrayList<ImageParcelable>()
        for (name in listOf("a", "b")) {
            val png = File(app.filesDir, "$name.png")
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLUE)
                png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            pictures += ImageParcelable(path = png.path)
        }

        ComponentNavigator.openBatchCutoutList(pictures, false, "test")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Created only: the batch starts from onCreate, and the screen's compose frames (which never settle under
        // the test looper) are left out.
        val activity = Robolectric.buildActivity(BatchCutoutActivity::class.java, shadowOf(app).nextStartedActivity).create().get()

        val end = System.currentTimeMillis() + 60_000
        while (activity.viewModel.uiState.value.batchItems.let { it.size < 2 || it.any { i -> i.state == ItemBatchState.Loading } }) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        val state = activity.viewModel.uiState.value
        assertEquals(listOf(ItemBatchState.Failure, ItemBatchState.Failure), state.batchItems.map { it.state })
        assertTrue(state.showRetryBtn)
    }
}
