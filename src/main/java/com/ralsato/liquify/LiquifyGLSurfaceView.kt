package com.ralsato.liquify

import android.content.Context
import android.graphics.Matrix
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * Plain stand-in for the liquify GL view: a GLSurfaceView with the display matrix the editor
 * scales, whose show animation just asks for a new frame.
 */
class LiquifyGLSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs) {

    val glMatrix = Matrix()

    fun playAnimation() {
        requestRender()
    }

    /** Every touch on the view goes to [handler]. */
    fun setOnTouch(handler: (MotionEvent) -> Unit) {
        setOnTouchListener { _, event -> handler(event); true }
    }
}
