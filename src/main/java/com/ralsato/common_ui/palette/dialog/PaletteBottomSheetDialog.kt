/*
 * Shows a ColorPaletteController's view inside a bottom sheet dialog. Both main constructors build
 * the controller, make its root view the dialog content and register the dialog as the
 * controller's slider listener. onSlideStart turns off both kinds of dismissal, and onSlideStop
 * restores the caller's choice kept in cancelableByCaller. The color property has no field of its
 * own and always goes through the controller.
 */
package com.ralsato.common_ui.palette.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.palette.ColorPaletteController
import app.palette2.ColorDialogListener
import app.palette2.SlideListener

/**
 * Implements SlideListener so the palette's slider drags can switch off dismissal while they
 * last.
 */
class PaletteBottomSheetDialog : BottomSheetDialog, SlideListener {

    val binding: ColorPaletteController
    /**
     * The caller's cancel choice, which onSlideStop restores. It stays true for the context-only
     * and themed constructors.
     */
    private var cancelableByCaller = true

    /**
     * Delegates with theme 0.
     */
    constructor(context: Context) : this(context, 0) {}

    constructor(context: Context, @StyleRes theme: Int) : super(context, theme) {
        val layoutInflater = layoutInflater
        binding = ColorPaletteController(layoutInflater)
        setContentView(binding.binding.root)
        binding.sliderListener = this

        setCancelable(true)
        // Outside touches dismiss the sheet except while a slider is being dragged.
        setCanceledOnTouchOutside(true)
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    ) {
        val layoutInflater = layoutInflater
        binding = ColorPaletteController(layoutInflater)
        setContentView(binding.binding.root)
        binding.sliderListener = this

        // Stored so that a dialog built as non-cancelable stays non-cancelable after a slider drag
        // ends.
        cancelableByCaller = cancelable
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    override fun onSlideStop() {
        setCancelable(cancelableByCaller)
        setCanceledOnTouchOutside(cancelableByCaller)
    }

    override fun onSlideStart() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Reads come from binding.getAlphaColor(), and writes are handed to binding.onExternalColor,
     * so the value always reflects the controller's current state.
     */
    @get:ColorInt
    var color: Int
        get() = binding.getAlphaColor()
        set(@ColorInt color) {
            binding.onExternalColor(color)
        }

    /**
     * Only hands the listener to the controller; nothing is transformed here.
     */
    fun setTransform(colorListener: ColorDialogListener?) {
        binding.colorListener = colorListener
    }
}
