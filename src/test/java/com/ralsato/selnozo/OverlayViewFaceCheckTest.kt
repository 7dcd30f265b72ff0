/*
 * Drives OverlayView.compareTo with made-up faces and pins which string resource it returns for
 * the face count and for the spread between two points.
 */
package com.ralsato.selnozo

import android.graphics.PointF
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.selnozo.widget.OverlayView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverlayViewFaceCheckTest {

    /**
     * The last two points both sit at y 100, eyeGap apart horizontally. eyeGap is the only thing
     * that differs between the faces.
     */
    private fun face(eyeGap: Float) = FaceBean(0, PointF(), PointF(100f, 100f), PointF(100f + eyeGap, 100f))

    @Test
    fun faceCheckAsksToMoveByEyeDistance() {
        val view = OverlayView(ApplicationProvider.getApplicationContext())
        assertEquals(R.string.toast_camera_no_face, view.compareTo(emptyList()))
        assertEquals(R.string.toast_camera_face_num_more, view.compareTo(listOf(face(100f), face(100f))))
        // A gap of 50 counts as too far and 250 as too near, while 100 is accepted, so the
        // accepted band lies somewhere between those values.
        assertEquals(R.string.toast_camera_far, view.compareTo(listOf(face(50f))))
        assertEquals(R.string.toast_camera_near, view.compareTo(listOf(face(250f))))
        assertEquals(R.string.ok, view.compareTo(listOf(face(100f))))
    }
}
