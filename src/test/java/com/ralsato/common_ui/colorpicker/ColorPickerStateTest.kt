/*
 * Exercises the compose colour picker state with a listener that logs each callback as a tagged
 * string, so the order and number of calls can be compared as one list. One test runs a request, a
 * confirm and two changes. The other dismisses and then asks again with an unspecified colour.
 */
package com.ralsato.common_ui.colorpicker

import androidx.compose.ui.graphics.Color
import com.ralsato.common_ui.colorpicker.compose.ColorChangeListener
import com.ralsato.common_ui.colorpicker.compose.ColorPickerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A colour request: confirming keeps the picker and its listener, a change answers once and closes. */
class ColorPickerStateTest {
    private val heard = mutableListOf<String>()
    /**
     * Each callback adds one tagged entry, so a missing or repeated call shows up in the list.
     */
    private val listener = object : ColorChangeListener {
        override fun onColorChanged(currentColor: Color) { heard += "changed $currentColor" }
        override fun onColorConfirmed(confirmedColor: Color) { heard += "confirmed $confirmedColor" }
        override fun onDismiss() { heard += "dismiss" }
    }

    @Test
    fun changeAnswersOnceAndCloses() {
        val state = ColorPickerState()
        state.requestColor(Color.Red, listener)
        assertTrue(state.visible)
        assertEquals(Color.Red, state.color)

        state.onColorConfirmed(Color.Blue)
        assertTrue(state.visible)
        assertEquals(Color.Blue, state.color)

        // The second change comes after the state has closed, and the log shows the listener never
        // heard it.
        state.onColorChanged(Color.Green)
        state.onColorChanged(Color.Yellow)
        assertFalse(state.visible)
        assertEquals(listOf("confirmed ${Color.Blue}", "changed ${Color.Green}"), heard)
    }

    @Test
    fun unspecifiedRequestKeepsTheLastColour() {
        val state = ColorPickerState()
        state.requestColor(Color.Red, listener)
        state.selectedIndex = 2
        state.onDismiss()
        // An unspecified colour keeps Red from the first request, and the selected index goes back
        // to 0 even though it was set to 2.
        state.requestColor(Color.Unspecified, listener)
        assertEquals(Color.Red, state.color)
        assertEquals(0, state.selectedIndex)
        assertEquals(listOf("dismiss"), heard)
    }
}
