package com.ralsato.common_ui.camera

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * CameraActivity opens and its container holds the one camera view of the type asked for, under its head's worded
 * controls. Only created: the preview binds a camera once the view is shown, and no camera runs here.
 */
@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    private fun open(type: Int, viewId: Int) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CameraActivity::class.java)
            .putExtra(CameraActivity.CAMERA_TYPE_EXTRA, type)
        val controller = Robolectric.buildActivity(CameraActivity::class.java, intent).create()
        val container = controller.get().findViewById<FrameLayout>(R.id.container)!!
        assertEquals(1, container.childCount)
        assertNotNull(container.getChildAt(0).findViewById<View>(viewId))
        // The head's back, flash and lens switch show their icon and word.
        for (id in listOf(R.id.back, R.id.flash, R.id.switch_lens))
            assertTrue(container.getChildAt(0).requireViewById<ImageView>(id).run { drawable != null && !contentDescription.isNullOrBlank() })
        controller.destroy()
    }

    @Test
    fun thePictureCameraOpens() = open(CameraController.CameraTypeDef.CameraTypeValues.PICTURE, R.id.previewView)

    @Test
    fun theVideoCameraOpens() = open(CameraController.CameraTypeDef.CameraTypeValues.VIDEO, R.id.view_finder)
}
