package com.ralbenex.newcrop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.geometry.Size
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralbenex.newcrop.ui.CropIntent
import com.ralbenex.newcrop.ui.CropMode
import com.ralbenex.newcrop.ui.CropViewModel
import com.ralsato.common_ui.crop.RatioOptionKind
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The crop screen in an activity: a made 400×200 image set to 1:1 and confirmed comes back as its centre square. */
@RunWith(RobolectricTestRunner::class)
class NewCropFragmentTest {

    private fun pump(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun squareRatioConfirmedReturnsTheCentreSquare() {
        val app = RuntimeEnvironment.getApplication()
        CUtilsAndMMKVInitializer().create(app)
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        val made = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.RED)
                drawRect(100f, 0f, 300f, 200f, Paint().apply { color = Color.BLUE })
            }
        }
        CacheDiskUtils.getInstance("tem").put(NewCropFragment.contentKey, made)
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val fragment = NewCropFragment().apply {
            arguments = Bundle().apply {
                putString(NewCropFragment.contentKey, NewCropFragment.contentKey)
                putBoolean(NewCropFragment.isFromOther, true)
            }
        }
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener(NewCropFragment.resultSuccessCode, activity) { _, b -> result = b }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val model = ViewModelProvider(fragment)[CropViewModel::class.java]
        pump { model.mainContent.value != null }
        model.handleIntent(CropIntent.ChangeMode(CropMode.Ratio))
        pump { false }
        model.mainContent.value!!.draw(Canvas(Bitmap.createBitmap(1000, 1400, Bitmap.Config.ARGB_8888)), Size(1000f, 1400f), 1f, false, 1f)
        val square = model.cropUiState.value.ratioItems.first { it.kind == RatioOptionKind.FixedRatio && it.width == it.height }
        model.handleIntent(CropIntent.SelectRatio(square.id))
        pump { false }
        model.handleIntent(CropIntent.ConfirmCrop)
        pump { result != null }

        assertNotNull(result)
        assertEquals(null, result!!.get(NewCropFragment.nothingHasChanged))
        val cropped = CacheDiskUtils.getInstance("tem").getBitmap("crop_content")
        assertEquals(cropped.width, cropped.height)
        assertEquals(Color.BLUE, cropped.getPixel(3, cropped.height / 2))
        assertEquals(Color.BLUE, cropped.getPixel(cropped.width - 4, cropped.height / 2))
    }
}
