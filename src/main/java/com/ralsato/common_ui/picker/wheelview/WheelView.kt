package com.ralsato.common_ui.picker.wheelview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** One wheel of the option and time picker layouts; nothing sets its items yet. */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs)
