/*
 * Wraps a DrawProxy so it is drawn through a fixed Matrix. Width, height and bounds come from the
 * base's bounds after they are mapped through that same matrix.
 */
package app.render.alpha

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.drawable.proxy.AbstractDrawProxyWrapper
import app.drawable.proxy.DrawProxy

open class MatrixDrawable(
	base : DrawProxy,
	val matrix : Matrix
) : AbstractDrawProxyWrapper(base) {
	val tempBounds = Rect()

	/**
	 * The bounds are mapped in float space and rounded once at the end, so fractional edges from
	 * scaling are not cut off before mapping.
	 */
	override fun getBounds(bounds: Rect) {
		val temp = RectF()
		getBounds(temp)
		temp.round(bounds)
	}

	override fun getBounds(bounds: RectF) {
		super.getBounds(bounds)
		// mapRect replaces the rect with the axis-aligned box around the mapped corners, so a
		// rotated drawable reports a larger box.
		matrix.mapRect(bounds)
	}

	override val height: Int get() {
		getBounds(tempBounds)
		return tempBounds.height()
	}

	override val width: Int get() {
		getBounds(tempBounds)
		return tempBounds.width()
	}

	override fun onDraw(canvas: Canvas, paint: Paint?) {
		base.draw(canvas, matrix, paint)
	}
}
