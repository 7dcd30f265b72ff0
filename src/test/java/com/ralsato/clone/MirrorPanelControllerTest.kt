/*
 * Builds a MirrorPanelController over an anonymous CloneViews whose header, bottom, title and
 * selector are the four plain views in choices, at indices 0 to 3. The Consumer records each index
 * the controller reports.
 */
package com.ralsato.clone

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.util.Consumer
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mirror panel's choices: a tapped choice is marked selected and tapping it again does not choose it again. */
@RunWith(RobolectricTestRunner::class)
class MirrorPanelControllerTest {
    @Test
    fun firstTapOnHeaderSelectsItOnce() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val choices = List(4) { View(context) }
        val views = object : CloneViews {
            override fun getTitleView() = choices[2]
            override fun getEditView() = View(context)
            override fun getWrapperContainer(): ViewGroup = FrameLayout(context)
            override fun getBodyContainer(): ViewGroup = FrameLayout(context)
            override fun indexOfView(view: View) = choices.indexOf(view)
            override fun getBottomView() = choices[1]
            override fun getSelectorView() = choices[3]
            override fun getHeaderView() = choices[0]
        }
        val heard = mutableListOf<Int>()
        // The controller is not stored, so the test reaches it only through clicks on the views it
        // was given.
        MirrorPanelController(views, { false }, Consumer { heard += it })

        choices[0].performClick()
        assertTrue(choices[0].isSelected)
        // A second tap on the header, which is already selected, must report nothing more.
        choices[0].performClick()
        assertEquals(listOf(0), heard)

        // Choosing the bottom view moves the selection and adds its index, 1, to what was heard.
        choices[1].performClick()
        assertTrue(choices[1].isSelected && !choices[0].isSelected)
        assertEquals(listOf(0, 1), heard)
    }
}
