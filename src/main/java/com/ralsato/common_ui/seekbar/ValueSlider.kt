/*
 * A single-thumb slider built on BaseSlider. Its value property reads and writes the first entry
 * of values, and the thumb index defaults to 0 when none is active. An android:value XML
 * attribute, when present, sets the initial value during construction.
 */
package com.ralsato.common_ui.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.BaseOnSliderTouchListener
import kotlin.jvm.JvmOverloads

@SuppressLint("RestrictedApi")
class ValueSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sliderStyle
) :
    BaseSlider<
            ValueSlider,
            ValueSlider.ValueChangeListener,
            ValueSlider.ValueTouchListener?>(
        context,
        attrs,
        defStyleAttr
    ) {
    interface ValueChangeListener : BaseOnChangeListener<ValueSlider>
    interface ValueTouchListener : BaseOnSliderTouchListener<ValueSlider>

    /**
     * With a single thumb there is nothing to choose between, so index 0 is picked and true is
     * returned in every case.
     */
    override fun ensureActiveThumbIndex(): Boolean {
        if (activeThumbIndex != -1) {
            return true
        }
        activeThumbIndex = 0
        return true
    }

    var value: Float
        get() = values[0]
        set(value) {
            setValues(value)
        }

    init {
        // The attribute array has one entry, so index 0 refers to android:value. The TypedArray is
        // recycled only after it has been read.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.value))
        if (a.hasValue(0)) {
            value = a.getFloat(0, 0f)
        }
        a.recycle()
    }
}
