/*
 * Draws a pill-shaped banner page indicator: a translucent rounded track with a darker rounded
 * thumb marking the current page. Up to five pages the thumb is width/pageCount wide and jumps by
 * that much per page; beyond five it keeps a fixed width. The setters reject positions past the
 * last page and call invalidate so onDraw repaints.
 */
package com.ralsato.knockout.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 轮播指示器
 */
class HomeBannerBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var pageCount = 5
    val paint = Paint().apply {
        isAntiAlias = true
    }
    /**
     * width and height are still 0 at construction, so this rectangle is only correct after onDraw
     * resets it.
     */
    val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
    /**
     * The starting size is replaced in onDraw before the thumb is ever drawn.
     */
    val indicatorRect = RectF(0f, 0f, 10f, 30f)
    private var currentPosition = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height as corner radius gives fully rounded ends to both track and thumb.
        val radius = height / 2f
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.parseColor("#29000000")
        canvas.drawRoundRect(bounds, radius, radius, paint)
        if (pageCount <= 5) {
            // For example width 100 with 4 pages gives 25 per page, so position 2 covers 50 to 75.
            val averageWidth = width.toFloat() / pageCount
            indicatorRect.set(
                currentPosition * averageWidth, 0f, averageWidth * (currentPosition + 1), height.toFloat()
            )
        } else {
            // Past five pages the indicator keeps a fixed width/5 size and moves by
            // (width - width/5)/(pageCount - 1), e.g. width 100, 10 pages, position 9 gives 80 to 100.
            val averageWidth = width.toFloat() / 5
            val pageWidth = (width.toFloat() - averageWidth) / (pageCount - 1)
            indicatorRect.set(
                currentPosition * pageWidth, 0f, pageWidth * currentPosition + averageWidth, height.toFloat()
            )
        }
        paint.color = Color.parseColor("#FF595A54")
        canvas.drawRoundRect(indicatorRect, radius, radius, paint)
    }

    fun setCurrentPosition(currentPosition: Int) {
        // A position at or past pageCount is ignored, keeping the thumb inside the track.
        if (currentPosition > pageCount - 1) return
        this.currentPosition = currentPosition
        invalidate()
    }

    fun setPageAndPosition(pageCount: Int?, currentPosition: Int?) {
        // Null arguments or a position beyond the new page count leave both fields unchanged, so
        // they are always updated together or not at all.
        if (pageCount == null || currentPosition == null || (currentPosition > pageCount - 1)) return
        this.pageCount = pageCount
        this.currentPosition = currentPosition
        invalidate()
    }
}
