/*
 * Drives MoveController against an IDPhotoView to check what each panel button does to the view's
 * drawMatrix. The controller reaches the view only through a page binding, so the code hands it an
 * anonymous binding subclass whose binding hooks do nothing and whose photo slot holds the view.
 * Presses are replayed by looking up each button id's item index and selecting it, in the order
 * listed.
 */
package com.ralsato.selnozo.controller

import android.graphics.Matrix
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_utils.BaseApp
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import com.ralsato.selnozo.widget.idphoto.IDPhotoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ID photo move panel: each arrow press shifts the portrait 1.5 px its way; other buttons only redraw. */
@RunWith(RobolectricTestRunner::class)
class MoveControllerTest {
    @Test
    fun arrowPressesShiftThePortrait() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BaseApp().onCreate(activity.application)
        val idPhotoView = IDPhotoView(activity)
        // The page's binding holding only the photo view, which is all the arrows touch.
        val page = object : FragmentSelnoZoBinding(null, FrameLayout(activity), 0, null, idPhotoView, null, null, null, null, null) {
            override fun executeBindings() {}
            override fun hasPendingBindings() = false
            override fun invalidateAll() {}
            override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
            override fun setVariable(variableId: Int, variable: Any?) = false
        }
        val controller = MoveController(activity, page, R.string.label_portrait)

        // Traced: two lefts and a right give -1.5 - 1.5 + 1.5 = -1.5 on x, and top and bottom
        // cancel to 0 on y. The center press must leave x as it is for the check below to pass.
        for (id in listOf(R.id.siv_move_left, R.id.siv_move_top, R.id.siv_move_left, R.id.siv_move_bottom, R.id.siv_move_right, R.id.siv_center)) {
            controller.onItemSelected(controller.getItemIndex(id))
        }

        val values = FloatArray(9).also { idPhotoView.drawMatrix.getValues(it) }
        assertEquals(-1.5f, values[Matrix.MTRANS_X], 1e-4f)
        assertEquals(0f, values[Matrix.MTRANS_Y], 1e-4f)
    }
}
