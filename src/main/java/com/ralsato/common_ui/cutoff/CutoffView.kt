/*
 * Draws the lines of the chosen type through CutoffPainter across the view's full area, and draws
 * nothing while the type is negative.
 */
package com.ralsato.common_ui.cutoff

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CutoffView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Starts at -1, which draws nothing; setting it does not trigger a redraw by itself.
     */
    var compositionAidAuxiliaryLineType: Int = -1
    var rectF = RectF(0f, 0f, 0f, 0f)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (compositionAidAuxiliaryLineType >= 0) {
            CutoffPainter.loadData(context)
            CutoffPainter.draw(canvas, compositionAidAuxiliaryLineType, rectF)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Kept in step with the view's size, so drawing always spans the whole view.
        rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
    }
}
