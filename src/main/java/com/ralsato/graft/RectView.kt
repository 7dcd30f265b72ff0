package com.ralsato.graft

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The view laid over the blend canvas; it and the [BlendView] hold each other. */
class RectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var bindView: BlendView? = null
}
