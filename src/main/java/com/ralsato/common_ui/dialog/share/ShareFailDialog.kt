/*
 * Shows a dialog that cannot be cancelled by back press or outside touch. It is sized to 70% of
 * the display width on a transparent window background, and both of its clickable views only
 * dismiss it.
 */
package com.ralsato.common_ui.dialog.share

import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.WindowManager
import com.ralsato.common_ui.databinding.LayoutShareFailBinding
import me.yokeyword.fragmentation.SupportActivity

class ShareFailDialog(val activity: SupportActivity) : Dialog(activity) {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so the views exist
     * before listeners are attached to them.
     */
    private val binding by lazy { inflateBinding() }

    private fun inflateBinding(): LayoutShareFailBinding {
        return LayoutShareFailBinding.inflate(layoutInflater)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (window != null) {
            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            // A transparent background means only the inflated layout is drawn, not the default
            // dialog window background.
            window!!.setBackgroundDrawable(colorDrawable)
        }
        // Back press and outside taps no longer dismiss, so the two click listeners below are the
        // only way to close it.
        setCancelable(false)
        val windowManager: WindowManager? = window?.windowManager
        val defaultDisplay: Display? = windowManager?.defaultDisplay
        val attributes: WindowManager.LayoutParams? = window?.attributes
        val point = Point()
        // Fills point with the display size in pixels; for a 1080 px wide display the width
        // becomes (1080 * 0.7).toInt() = 756.
        defaultDisplay?.getSize(point)
        // Dialog takes 70% of the screen width
        attributes?.width = (point.x * 0.7).toInt()
        window?.attributes = attributes
        binding.tvContent.text
        binding.tvConfirm.setOnClickListener(this::onCancelClick)
        binding.ivClose.setOnClickListener(this::onConfirmClick)
    }
}
