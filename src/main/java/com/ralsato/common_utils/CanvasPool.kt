package com.ralsato.common_utils

import android.graphics.Canvas

/**
 * Reuses Canvas objects for off-screen drawing. A released canvas is detached from its bitmap and
 * reset before it returns to the pool.
 */
object CanvasPool {
    private const val MAX_SIZE = 8
    private val pool = ArrayDeque<Canvas>()

    @JvmStatic
    fun obtainCanvas(): Canvas = synchronized(pool) { pool.removeLastOrNull() } ?: Canvas()

    @JvmStatic
    fun obtain(): Canvas = obtainCanvas()

    @JvmStatic
    fun getCanvas(): Canvas = obtainCanvas()

    @JvmStatic
    fun releaseCanvas(canvas: Canvas?) {
        canvas ?: return
        canvas.setBitmap(null)
        canvas.drawFilter = null
        canvas.restoreToCount(1)
        synchronized(pool) { if (pool.size < MAX_SIZE && canvas !in pool) pool.addLast(canvas) }
    }

    @JvmStatic
    fun recycle(canvas: Canvas?) = releaseCanvas(canvas)
}
