/*
 * Opens the colour picker dialog on a real activity, types into its entry fields and presses the
 * palette hook, keeping whatever colour reaches the listener's positive callback. The open helper
 * sets up MMKV, shows the dialog, runs the main looper so the fragment's view exists, and then
 * returns its data binding. The tests cover hex shorthand, a channel typed after the hex field,
 * and an alpha percent.
 */
package com.ralsato.common_ui.colorpicker

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.color.ColorDialogListener
import com.ralsato.common_ui.databinding.DialogColorPickerBinding
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The picker's entry fields: hex and alpha percent are turned into the colour that the tick hands on. */
@RunWith(RobolectricTestRunner::class)
class ColorPickerDialogTest {
    /**
     * Only onPositive sets this, so it stays null if no colour was handed on.
     */
    private var picked: Int? = null

    private fun open(): DialogColorPickerBinding {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ColorPickerDialog(false)
        dialog.setListenerOf(object : ColorDialogListener {
            override fun onPositive(color: Int) { picked = color }
            override fun onNegative() {}
        })
        dialog.show(activity.supportFragmentManager, "picker")
        // show commits the fragment asynchronously, and idling the main looper runs that commit so
        // requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle()
        return DataBindingUtil.getBinding(dialog.requireView())!!
    }

    @Test
    fun hexShorthandFillsTheChannelsAndIsConfirmed() {
        val binding = open()
        binding.edRgb.requestFocus()
        // Worked number: the shorthand 3c9 doubles each digit into 33, cc and 99, which are 51,
        // 204 and 153; the channel fields show these and the tick confirms opaque 0xFF33CC99.
        binding.edRgb.setText("3c9")
        assertEquals(listOf("51", "204", "153"), listOf(binding.edRed, binding.edGreen, binding.edBlue).map { it.text.toString() })
        binding.paletteHook.performClick()
        assertEquals(0xFF33CC99.toInt(), picked)
    }

    @Test
    fun aChannelTypedAfterTheHexFieldIsConfirmed() {
        val binding = open()
        binding.edRgb.requestFocus()
        // Focus moves from the hex field to the red field, so the typed 200 is taken as the red
        // channel.
        binding.edRed.requestFocus()
        binding.edRed.setText("200")
        binding.paletteHook.performClick()
        // Red sits in bits 16 to 23 of the ARGB int.
        assertEquals(200, picked!! shr 16 and 0xFF)
    }

    @Test
    fun alphaPercentBecomesTheAlphaChannel() {
        val binding = open()
        binding.alphaEd.requestFocus()
        binding.alphaEd.setText("50")
        binding.paletteHook.performClick()
        // Worked number: 50 percent of 255 is 127.5 and the alpha read back is 127, so the
        // fraction is dropped; ushr keeps the top byte unsigned.
        assertEquals(127, picked!! ushr 24)
    }
}
