/*
 * Checks that a CookieBar made by create() keeps the action listener it was built with. A later
 * setAction on the same builder, with a new listener or with null, is not expected to reach it.
 */
package app.cookie

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A bar keeps the action it was created with, whatever its builder is given later. */
@RunWith(RobolectricTestRunner::class)
class CookieViewTest {
    @Test
    fun createdBarKeepsItsActionListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        val builder = CookieBar.Builder(activity).setAction("Undo") { clicks += "first" }
        val first = builder.create()
        builder.setAction("Undo") { clicks += "second" }
        // Both clicks are expected to run the first listener; neither the replacement nor the null
        // reaches the built bar.
        first.cookieView.actionView.performClick()
        builder.setAction("Undo", null)
        first.cookieView.actionView.performClick()
        assertEquals(listOf("first", "first"), clicks)
    }
}
