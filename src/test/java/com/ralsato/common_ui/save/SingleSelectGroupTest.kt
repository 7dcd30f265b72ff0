/*
 * Builds a SingleSelectGroup with id 7 over two SelectConstraintLayout members, one already
 * selected. It clicks the other member and checks that the selection moves, that selectedView
 * follows it, and that the listener gets the group id, the new member and the old one.
 */
package com.ralsato.common_ui.save

import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_ui.SelectConstraintLayout
import com.ralsato.common_ui.save.utils.SingleSelectGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The save screen's one-of-two choices: a click moves the selection and reports the previous one. */
@RunWith(RobolectricTestRunner::class)
class SingleSelectGroupTest {
    @Test
    fun clickSelectsOneAndDeselectsTheOther() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // png is selected before it joins the group; the asserts after addMembers show that the
        // group keeps this existing selection.
        val png = SelectConstraintLayout(context).apply { isSelected = true }
        val jpg = SelectConstraintLayout(context)
        val group = SingleSelectGroup(7)
        // Captures the single report; it stays null if the listener is never called, which would
        // make the final equality fail.
        var reported: Triple<Int, SelectConstraintLayout, SelectConstraintLayout>? = null
        group.selectionListener = object : SingleSelectGroup.OnSelectionChangedListener {
            override fun onSelectionChanged(groupId: Int, selected: SelectConstraintLayout, previous: SelectConstraintLayout) {
                reported = Triple(groupId, selected, previous)
            }
        }
        group.addMembers(png, jpg)
        assertTrue(png.isSelected)
        assertFalse(jpg.isSelected)

        // A real click is used, not setting isSelected directly, because the move and the report
        // are what the group does when it handles the click.
        jpg.performClick()

        assertTrue(jpg.isSelected)
        assertFalse(png.isSelected)
        assertSame(jpg, group.selectedView)
        // Triple(7, jpg, png): group id 7, then the newly selected member, then the previous one,
        // in that order.
        assertEquals(Triple(7, jpg, png), reported)
    }
}
