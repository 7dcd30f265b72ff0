package com.ralsato.common_ui.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The slider base that ValueSlider extends: its values and the index of the active thumb. */
abstract class BaseSlider<S : BaseSlider<S, L, T>, L, T>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {
    private var sliderValues: List<Float> = listOf(0f)
    protected var activeThumbIndex = -1

    /** Makes a thumb active if none is; false if none can be. */
    protected abstract fun ensureActiveThumbIndex(): Boolean

    val values: List<Float> get() = sliderValues

    fun setValues(vararg values: Float) {
        sliderValues = values.toList()
        invalidate()
    }
}
