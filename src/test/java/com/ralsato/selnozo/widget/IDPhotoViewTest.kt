/*
 * Renders a made-up portrait through IDPhotoView at the one-inch spec and checks the output. It
 * then saves that output through the order pipeline with a blue background and decodes what was
 * written. render sizes the view at 600 by 800, gives it a red source and a half-white mask, maps
 * the source onto idRectF, and calls renderResult. The save case captures the media store write in
 * memory.
 */
package com.ralsato.selnozo.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.provider.MediaStore
import android.view.View.MeasureSpec
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.BaseApp
import com.ralsato.selnozo.ui.save.OrderData
import com.ralsato.selnozo.ui.save.OrderDataProcessOrder5
import com.ralsato.selnozo.ui.save.SaveIDType
import com.ralsato.selnozo.utils.IdPhotoSpecs
import com.ralsato.selnozo.widget.idphoto.IDPhotoView
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ID photo preview: a made portrait at the one-inch spec renders at the spec's pixel size, keeping only the masked subject. */
@RunWith(RobolectricTestRunner::class)
class IDPhotoViewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** A red portrait whose mask keeps the left half (the subject) and marks the right half as background. */
    private fun render(): Pair<IDPhotoView, Bitmap> {
        BaseApp().onCreate(app)
        val view = IDPhotoView(app)
        view.idType = IdPhotoSpecs.createDefaultOneInch()
        view.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val portrait = Bitmap.createBitmap(100, 140, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val mask = Bitmap.createBitmap(100, 140, Bitmap.Config.ARGB_8888)
        // The mask's left 50 of 100 columns are white and the rest stay transparent. The checks
        // treat the white side as the subject.
        for (x in 0 until 50) for (y in 0 until 140) mask.setPixel(x, y, Color.WHITE)
        view.src = portrait
        view.mask = mask
        // FILL stretches the 100 by 140 source onto the id rectangle without keeping its aspect,
        // so the mask's left half lands on the left half of the output.
        view.drawMatrix.setRectToRect(RectF(0f, 0f, 100f, 140f), view.idRectF, Matrix.ScaleToFit.FILL)
        return view to view.renderResult(Int.MAX_VALUE, 0)!!
    }

    @Test
    fun rendersOneInchSpecKeepingMaskedSubject() {
        val (view, out) = render()

        assertEquals(listOf(view.idType.pixelW, view.idType.pixelH), listOf(out.width, out.height))
        // The points at a quarter and three quarters of the width sit in the middle of each mask
        // half. The subject side must be opaque red and the background side fully transparent.
        assertEquals(Color.RED, out.getPixel(out.width / 4, out.height / 2))
        assertEquals(0, Color.alpha(out.getPixel(out.width * 3 / 4, out.height / 2)))
    }

    /** The order's save paints the chosen blue behind the subject: blue where the mask says background. */
    @Test
    fun savedPhotoIsBlueWhereTheMaskSaysBackground() {
        val (view, out) = render()
        val saved = ByteArrayOutputStream()
        // Robolectric's content resolver sends whatever is written to the media image entry with
        // id 1 into this byte buffer.
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved)
        val type = SaveIDType(view.idType)
        runBlocking {
            // The single blue entry in the color list is the background to be painted behind the
            // subject.
            OrderDataProcessOrder5(listOf(intArrayOf(Color.BLUE)), OrderData(false, type, mutableListOf(), hasPrint = false), out, type, null, null, null).process()
        }

        val photo = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        val subject = photo.getPixel(photo.width / 4, photo.height / 2)
        val background = photo.getPixel(photo.width * 3 / 4, photo.height / 2)
        assertTrue("subject ${Integer.toHexString(subject)}", Color.red(subject) > 200 && Color.blue(subject) < 60)
        assertTrue("background ${Integer.toHexString(background)}", Color.blue(background) > 200 && Color.red(background) < 60)
    }
}
