/*
 * Draws a label inside the switch's track beside the thumb, using attributes from the TextSwitch
 * styleable to pick the texts, colors, size and per-state offsets. The constructor reads those
 * attributes once, and onDraw paints the label after the standard switch is drawn. Drawing depends
 * on the thumb position read from SwitchCompat, so text appears only while the thumb rests at one
 * end and is hidden during the slide animation.
 */
package com.ralsato.common_ui.switchbtn

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.ralsato.common_ui.R

class TextSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle) : SwitchCompat(context, attrs, defStyleAttr) {
    private val trackTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var trackTextColorOn = Color.WHITE
    private var trackTextColorOff = Color.BLACK
    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()
    /**
     * False when the view is built without attributes, but the styled-attribute path below
     * defaults it to true, so XML-inflated switches show track text unless told otherwise.
     */
    private var showTrackText = false
    private var trackTextOn: CharSequence? = null
    private var trackTextOff: CharSequence? = null
    private var trackTextOnOffsetX = 0f
    private var trackTextOnOffsetY = 0f
    private var trackTextOffOffsetX = 0f
    private var trackTextOffOffsetY = 0f

    init {

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TextSwitch)
            showTrackText = ta.getBoolean(R.styleable.TextSwitch_ts_showTrackText, true)
            trackTextOn = ta.getText(R.styleable.TextSwitch_ts_trackTextOn)
            trackTextOff = ta.getText(R.styleable.TextSwitch_ts_trackTextOff)
            trackTextColorOn = ta.getColor(R.styleable.TextSwitch_ts_trackTextColorOn, Color.WHITE)
            trackTextColorOff = ta.getColor(R.styleable.TextSwitch_ts_trackTextColorOff, Color.BLACK)
            trackTextOnOffsetX = ta.getDimension(R.styleable.TextSwitch_ts_trackTextOnOffsetX, 0f)
            trackTextOnOffsetY = ta.getDimension(R.styleable.TextSwitch_ts_trackTextOnOffsetY, 0f)
            trackTextOffOffsetX = ta.getDimension(R.styleable.TextSwitch_ts_trackTextOffOffsetX, 0f)
            trackTextOffOffsetY = ta.getDimension(R.styleable.TextSwitch_ts_trackTextOffOffsetY, 0f)
            // The dimension is truncated to whole pixels; a missing attribute or a value under one
            // pixel yields 0, which leaves the paint's own default text size in place.
            val trackTextSize = ta.getDimension(R.styleable.TextSwitch_ts_trackTextSize, 0f).toInt()

            if (trackTextSize != 0) {
                trackTextPaint.textSize = trackTextSize.toFloat()
            }

            ta.recycle()
        }
    }


    // Reads SwitchCompat's private thumb position via reflection; 0 if unavailable.
    private fun getThumbPositionReflected(): Float {
        try {
            // TextSwitch is final, so the direct superclass is always SwitchCompat, the class that
            // declares the field being looked up.
            val clazz = this::class.java.superclass
            if (clazz != null) {
                val field = clazz.getDeclaredField("mThumbPosition")
                field.isAccessible = true
                return field.getFloat(this)
            }
        } catch (exception: Exception) {
        }
        // Any failure, such as the field being absent or inaccessible, falls through to 0, which
        // onDraw treats as the thumb resting at the off end.
        return 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showTrackText) {
            val thumbPosition = getThumbPositionReflected()
            // Exact comparison against the two end positions skips drawing while the thumb is
            // moving between them.
            if (thumbPosition == 0f || thumbPosition == 1f) {
                val text: String?
                val left: Int
                val top: Int
                val right: Int
                val bottom: Int
                val paddingX: Float
                val paddingY: Float
                if (isChecked) {
                    // When checked, the label sits in the track area left of the thumb, from the
                    // track's left edge to the thumb's left edge; a null text means nothing is
                    // drawn.
                    text = trackTextOn?.toString() ?: return
                    left = trackDrawable?.bounds?.left ?: paddingStart
                    top = trackDrawable?.bounds?.top ?: paddingTop
                    right = thumbDrawable?.bounds?.left ?: (width - paddingEnd)
                    bottom = trackDrawable?.bounds?.bottom ?: (height - paddingBottom)
                    trackTextPaint.color = trackTextColorOn
                    paddingX = trackTextOnOffsetX
                    paddingY = trackTextOnOffsetY
                } else {
                    // When unchecked, the label sits right of the thumb, between the thumb's right
                    // edge and the track's right edge.
                    text = trackTextOff?.toString() ?: return
                    left = thumbDrawable?.bounds?.right ?: paddingStart
                    top = trackDrawable?.bounds?.top ?: paddingTop
                    right = trackDrawable?.bounds?.right ?: (width - paddingEnd)
                    bottom = trackDrawable?.bounds?.bottom ?: (height - paddingBottom)
                    trackTextPaint.color = trackTextColorOff
                    paddingX = trackTextOffOffsetX
                    paddingY = trackTextOffOffsetY
                }

                trackTextPaint.getTextBounds(text, 0, text.length, textBounds)
                // Centers the text horizontally in the chosen span; half the width uses integer
                // division. Example: left 0, right 100, text width 31 gives 50 − 15 + offset, so x
                // = 35 with no offset.
                val x = (left + right) / 2.0f - textBounds.width() / 2 + paddingX
                val y = (top + bottom) / 2.0f + textBounds.height() / 2 + paddingY
                trackTextPaint.getFontMetrics(fontMetrics)
                // Moving the baseline up by half the descent pulls the glyphs toward the vertical
                // center, since the bounds-based y alone puts the baseline at the bottom of the
                // measured text.
                canvas.drawText(text, x, y - fontMetrics.descent / 2, trackTextPaint)
            }
        }
    }
}
