/*
 * Checks that CheckableGroup keeps one button checked: with yes checked and no unchecked, removing
 * yes leaves no checked and reported as checkedButton.
 */
package com.ralsato.common_ui.save.utils

import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The long-picture save page's yes/no pair: one of the group's buttons stays checked. */
@RunWith(RobolectricTestRunner::class)
class CheckableGroupTest {
    @Test
    fun removingTheCheckedOfTwoChecksTheOther() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val yes = CheckBox(context).apply { isChecked = true }
        val no = CheckBox(context)
        val group = CheckableGroup(0)
        group.addButtons(yes, no)

        // The checked button is the one removed, which forces the group to pass the check to the
        // remaining button.
        group.removeButton(yes)

        assertTrue(no.isChecked)
        assertSame(no, group.checkedButton)
    }
}
