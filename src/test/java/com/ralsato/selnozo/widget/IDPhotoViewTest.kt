package com.ralsato.selnozo.widget

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View.MeasureSpec
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.BaseApp
import com.ralsato.selnozo.utils.IdPhotoSpecs
import com.ralsato.selnozo.widget.idphoto.IDPhotoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ID photo preview: a made portrait at the one-inch spec renders at the spec's pixel size, keeping only the masked subject. */
@RunWith(RobolectricTestRunner::class)
class IDPhotoViewTest {
    @Test
    fun rendersOneInchSpecKeepingMaskedSubject() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        val view = IDPhotoView(app)
        view.idType = IdPhotoSpecs.createDefaultOneInch()
        view.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val portrait = Bitmap.createBitmap(100, 140, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The mask keeps the left half (the subject) and marks the right half as background.
        val mask = Bitmap.createBitmap(100, 140, Bitmap.Config.ARGB_8888)
        for (x in 0 until 50) for (y in 0 until 140) mask.setPixel(x, y, Color.WHITE)
        view.src = portrait
        view.mask = mask
        view.drawMatrix.setRectToRect(RectF(0f, 0f, 100f, 140f), view.idRectF, Matrix.ScaleToFit.FILL)

        val out = view.renderResult(Int.MAX_VALUE, 0)!!

        assertEquals(listOf(view.idType.pixelW, view.idType.pixelH), listOf(out.width, out.height))
        assertEquals(Color.RED, out.getPixel(out.width / 4, out.height / 2))
        assertEquals(0, Color.alpha(out.getPixel(out.width * 3 / 4, out.height / 2)))
    }
}
