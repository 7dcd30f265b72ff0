/*
 * Draws 27 index characters in equal vertical cells and maps touches to them. A press or drag
 * picks the cell under the finger, highlights it and reports it to the listener both as a
 * character and as a string. Lifting or cancelling clears the highlight and sends an empty string.
 * The current field links onTouchEvent and onDraw, which repaints after each change.
 */
package com.ralsato.account.activity.addressview.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ralsato.account.R

/**
 * The letter index beside the area-code list (A-Z, then #). Touching or dragging over it reports
 * the letter under the finger; attrs: charTextColor, indexTextColor (the touched letter),
 * indexTextSize.
 */
class CharIndexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnCharIndexChangedListener {
        fun onCharIndexChanged(c: Char)
        fun onCharIndexSelected(currentIndex: String)
    }

    private val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val charTextColor: Int
    private val indexTextColor: Int
    private var listener: OnCharIndexChangedListener? = null
    private var current = -1

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CharIndexView)
        charTextColor = a.getColor(R.styleable.CharIndexView_charTextColor, Color.GRAY)
        indexTextColor = a.getColor(R.styleable.CharIndexView_indexTextColor, Color.BLACK)
        // Without indexTextSize the size falls back to 12sp in pixels.
        paint.textSize = a.getDimension(R.styleable.CharIndexView_indexTextSize, 12 * resources.displayMetrics.scaledDensity)
        a.recycle()
    }

    fun setOnCharIndexChangedListener(listener: OnCharIndexChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each of the 27 characters gets height/27 pixels.
        val cell = height.toFloat() / chars.length
        for (i in chars.indices) {
            paint.color = if (i == current) indexTextColor else charTextColor
            // Subtracting half of ascent plus descent centres the glyph vertically in its cell.
            canvas.drawText(chars[i].toString(), width / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // The ratio of y to height picks the cell; drags above or below the view clamp to
                // A or #, e.g. y equal to height gives 27, clamped to 26.
                val index = (event.y / height * chars.length).toInt().coerceIn(0, chars.length - 1)
                // Moves within the same cell notify nothing.
                if (index != current) {
                    current = index
                    listener?.onCharIndexChanged(chars[index])
                    listener?.onCharIndexSelected(chars[index].toString())
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current = -1
                listener?.onCharIndexSelected("")
                invalidate()
            }
        }
        // Returning true for every event keeps the following moves and the lift coming to this
        // view.
        return true
    }
}
