/*
 * Draws a bitmap through BitmapDrawProxy with an extra alpha applied on top of whatever paint the
 * caller passes. Each onDraw overload wraps the super call in the helper's applyWithAlpha, which
 * hands super either the caller's paint, the helper's own paint, or the caller's paint with its
 * alpha scaled for that one call. The alpha itself lives in the helper, which also serves as the
 * AlphaDrawable implementation by delegation.
 */
package app.render.alpha

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.drawable.proxy.BitmapDrawProxy

/**
 * 带有alpha的bitmap 封装
 */
class AlphaBitmapDrawable(
    bitmap: Bitmap,
    alpha: Int,
    val alphaDrawProxyHelper: AlphaPaintHelper,
) : BitmapDrawProxy(bitmap),
    AlphaDrawable by alphaDrawProxyHelper {
    /**
     * Gives each drawable its own AlphaPaintHelper.
     */
    constructor(
        bitmap: Bitmap,
        alpha: Int,
    ) : this(bitmap, alpha, AlphaPaintHelper())

    init {
        // Stores the starting alpha in the helper before any draw happens.
        setAlpha(alpha)
    }

    override fun onDraw(canvas: Canvas, matrix: Matrix, paint: Paint?) {
        alphaDrawProxyHelper.applyWithAlpha(paint) {
            super.onDraw(canvas, matrix, it)
        }
    }

    override fun onDraw(canvas: Canvas, left: Float, top: Float, paint: Paint?) {
        alphaDrawProxyHelper.applyWithAlpha(paint) {
            super.onDraw(canvas, left, top, it)
        }
    }

    override fun onDraw(canvas: Canvas, src: Rect?, dst: Rect, paint: Paint?) {
        alphaDrawProxyHelper.applyWithAlpha(paint) {
            super.onDraw(canvas, src, dst, it)
        }
    }

    override fun onDraw(canvas: Canvas, src: Rect?, dst: RectF, paint: Paint?) {
        alphaDrawProxyHelper.applyWithAlpha(paint) {
            super.onDraw(canvas, src, dst, it)
        }
    }
}
