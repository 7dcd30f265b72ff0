/*
 * Draws composition guide overlays on a Canvas inside a given RectF, using one shared stroke
 * Paint. draw() resets the paint's width and color on every call and then picks a routine by type.
 * Types 1 to 6 use fixed geometry, type 0 draws the thirds grid only when asked, and types of 100
 * and above use line and ellipse data that loadData() parses from an asset JSON into dataList.
 * loadData() must succeed before any custom type can draw. The dashed routines put a
 * DashPathEffect on the shared paint and set it back to null afterwards, so that later draws stay
 * solid.
 */
package com.ralsato.common_ui.cutoff

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.asset.AssetUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.material.utils.JsonUtils
import com.google.gson.reflect.TypeToken

object CutoffPainter {
    const val TYPE_GRID_OPTIONAL = 0
    const val TYPE_ARC_FRAME = 1
    const val TYPE_THIRDS_GRID = 2
    const val TYPE_HALF_SPLIT = 3
    const val TYPE_DIAGONAL = 4
    const val TYPE_CENTER_LINE = 5
    const val TYPE_CROSS = 6
    /**
     * draw() has no case for TYPE_CUSTOM_BASE or any value from 7 to 99, so those types draw
     * nothing. Values of 100 and above are looked up by id in dataList.
     */
    const val TYPE_CUSTOM_BASE = 10
    const val TYPE_CUSTOM_101 = 101
    const val TYPE_CUSTOM_102 = 102
    const val TYPE_CUSTOM_103 = 103
    const val TYPE_CUSTOM_104 = 104
    const val TYPE_CUSTOM_105 = 105
    const val TYPE_CUSTOM_106 = 106
    const val TYPE_CUSTOM_107 = 107
    const val TYPE_CUSTOM_108 = 108
    const val TYPE_CUSTOM_109 = 109
    const val TYPE_CUSTOM_110 = 110
    const val TYPE_CUSTOM_111 = 111
    const val TYPE_CUSTOM_112 = 112
    /**
     * Used as 8 in the spiral width factor (8*8-1)/(8*8) = 63/64 and in the portrait custom scale
     * 8/6.
     */
    private val BASE_SPAN: Int = 8
    /**
     * These are starting values only, because draw() overwrites both before each render.
     */
    var strokeWidth = DrawUtils.dpToPx(1f)
    var strokeColor = Color.WHITE

    /**
     * Created on first access from whatever strokeColor and strokeWidth hold at that moment. Every
     * drawing method shares this one instance, so any pathEffect left on it affects all later
     * draws.
     */
    val strokePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            color = strokeColor
            strokeWidth = CutoffPainter.strokeWidth
            style = Paint.Style.STROKE
        }
    }
    /**
     * The RectF is the drawing area in canvas units. spanStep divides the stroke width, and
     * paintByBackground only matters for TYPE_GRID_OPTIONAL.
     */
    fun draw(
        canvas: Canvas,
        type: Int,
        rectF: RectF,
        spanStep: Float = 1f,
        paintByBackground: Boolean = false
    ) {
        strokeColor = if (type == TYPE_GRID_OPTIONAL) Color.WHITE else Color.WHITE
        strokeWidth = DrawUtils.dpToPx(1f)
        // With 1dp = 3px and spanStep = 2, the stroke becomes 1.5px. spanStep must not be zero.
        strokePaint.strokeWidth = strokeWidth / spanStep
        strokePaint.color = strokeColor
        when (type) {
            TYPE_ARC_FRAME -> drawArcFrame(canvas, rectF)
            TYPE_THIRDS_GRID -> drawThirdsGrid(canvas, rectF)
            TYPE_HALF_SPLIT -> drawHalfSplit(canvas, rectF)
            TYPE_DIAGONAL -> drawDiagonal(canvas, rectF)
            TYPE_CENTER_LINE -> drawCenterLine(canvas, rectF)
            TYPE_CROSS -> drawCross(canvas, rectF)
            else -> {
                // 100 及以上的类型取自 CompositionHelperData.json 中的配置
                if (type >= 100) {
                    // Draws nothing if dataList is still null (loadData never called or it failed)
                    // or if no entry has this id.
                    dataList?.firstOrNull { it.id == type }?.let { data ->
                        drawCustomData(canvas, rectF, data.drawData)
                    }
                } else if (type == TYPE_GRID_OPTIONAL) {
                    // TYPE_GRID_OPTIONAL falls through to the else branch and shows the thirds
                    // grid only when paintByBackground is true.
                    if (paintByBackground) {
                        drawThirdsGrid(canvas, rectF)
                    }
                }
            }
        }
    }

    /**
     * Builds a spiral from eight quarter arcs, each radius 5/8 of the one before, and then draws
     * dashed segments that divide the spiral's squares.
     */
    fun drawArcFrame(canvas: Canvas, rect: RectF) {
        // Example: a 640-wide rect gives width 630.
        val width = rect.width() * (8 * 8 - 1) / (BASE_SPAN * 8f)
        var height = rect.height()
        val startWidth: Float
        // If the spiral fits the height, height stays and the spiral is centred horizontally. For
        // a 640x300 rect, 630*5/8 = 393.75 > 300, so startWidth = 320 - 240 = 80. Otherwise height
        // shrinks to width*5/8 and the spiral starts at rect.left.
        if (width * 5 / 8f > height) {
            startWidth = rect.centerX() - height / 5 * 4
        } else {
            height = width * 5 / 8f
            startWidth = rect.left
        }
        var path = Path()
        // r1..r7 shrink by 5/8 each step: height 300 gives r1 = 187.5 and r2 ≈ 117.2.
        val r1 = height * 5 / 8f
        val r2 = r1 * 5 / 8f
        val r3 = r2 * 5 / 8f
        val r4 = r3 * 5 / 8f
        val r5 = r4 * 5 / 8f
        val r6 = r5 * 5 / 8f
        val r7 = r6 * 5 / 8f
        // 逐级按 5/8 缩小的螺旋圆弧
        val oval = RectF(
            startWidth,
            rect.centerY() - height / 2,
            startWidth + height * 2,
            rect.centerY() + height / 2 * 3
        )

        // Each oval is placed from the previous one's edge or centre, so the end of each arc meets
        // the start of the next arc.
        val oval2 = RectF(
            oval.centerX() - r1,
            oval.top,
            oval.centerX() + r1,
            oval.top + r1 * 2
        )

        val oval3 = RectF(
            oval2.right - 2 * r2,
            oval2.centerY() - r2,
            oval2.right,
            oval2.centerY() + r2
        )

        val oval4 = RectF(
            oval.centerX(),
            oval3.bottom - 2 * r3,
            oval.centerX() + 2 * r3,
            oval3.bottom
        )

        val oval5 = RectF(
            oval4.left,
            oval2.centerY(),
            oval4.left + 2 * r4,
            oval2.centerY() + 2 * r4
        )

        val oval6 =
            RectF(
                oval3.centerX() - 2 * r5,
                oval5.top,
                oval3.centerX(),
                oval5.top + 2 * r5
            )

        val oval7 = RectF(
            oval6.right - 2 * r6,
            oval4.centerY() - 2 * r6,
            oval6.right,
            oval4.centerY()
        )

        val oval8 = RectF(
            oval7.centerX() - r7,
            oval7.bottom - 2 * r7,
            oval7.centerX() + r7,
            oval7.bottom
        )

        // Start angles rotate 180, 270, 0, 90 so the arcs turn clockwise. The first oval is
        // 2*height square, and its 180 to 270 arc spans height vertically around rect.centerY().
        path.addArc(oval, 180f, 90f)
        path.addArc(oval2, 270f, 90f)
        path.addArc(oval3, 0f, 90f)
        path.addArc(oval4, 90f, 90f)
        path.addArc(oval5, 180f, 90f)
        path.addArc(oval6, 270f, 90f)
        path.addArc(oval7, 0f, 90f)
        path.addArc(oval8, 90f, 90f)

        canvas.drawPath(path, strokePaint)
        path.reset() // Path 复用，清空后再画虚线
        // The dash lengths are fixed pixel values. The effect is put on the shared paint, so it
        // has to be cleared at the end of the method.
        val dashEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        strokePaint.pathEffect = dashEffect
        // Each segment runs from an arc's end to its oval centre or edge, marking the nested
        // squares of the spiral.
        path.moveTo(oval.centerX(), oval.top)
        path.lineTo(oval.centerX(), oval.centerY())

        path.moveTo(oval2.right, oval2.centerY())
        path.lineTo(oval2.centerX(), oval2.centerY())

        path.moveTo(oval3.centerX(), oval3.centerY())
        path.lineTo(oval3.centerX(), oval3.bottom)

        path.moveTo(oval4.left, oval4.centerY())
        path.lineTo(oval4.centerX(), oval4.centerY())


        path.moveTo(oval8.left, oval5.top)
        path.lineTo(oval8.left, oval5.centerY())

        path.moveTo(oval6.centerX(), oval6.centerY())
        path.lineTo(oval6.right, oval6.centerY())

        path.moveTo(oval8.centerX(), oval6.centerY())
        path.lineTo(oval8.centerX(), oval4.centerY())


        canvas.drawPath(path, strokePaint)
        // If this reset were dropped, every later draw with strokePaint would be dashed.
        strokePaint.pathEffect = null

    }

    /**
     * Two vertical and two horizontal lines at 1/3 and 2/3. A 300-wide rect gets verticals at
     * left+100 and left+200.
     */
    fun drawThirdsGrid(canvas: Canvas, rect: RectF) {
        val path = Path()
        path.moveTo(rect.left + rect.width() / 3, rect.top)
        path.lineTo(rect.left + rect.width() / 3, rect.bottom)
        path.moveTo(rect.left + rect.width() / 3 * 2, rect.top)
        path.lineTo(rect.left + rect.width() / 3 * 2, rect.bottom)

        path.moveTo(rect.left, rect.top + rect.height() / 3)
        path.lineTo(rect.right, rect.top + rect.height() / 3)
        path.moveTo(rect.left, rect.top + rect.height() / 3 * 2)
        path.lineTo(rect.right, rect.top + rect.height() / 3 * 2)
        canvas.drawPath(path, strokePaint)
    }

    /**
     * Draws a horizontal centre line, plus a line from the middle of the left edge to the
     * bottom-right corner.
     */
    fun drawHalfSplit(canvas: Canvas, rect: RectF) {
        val path = Path()
        path.moveTo(rect.left, rect.centerY())
        path.lineTo(rect.right, rect.centerY())

        path.moveTo(rect.left, rect.centerY())
        path.lineTo(rect.right, rect.bottom)
        canvas.drawPath(path, strokePaint)
    }

    fun drawDiagonal(canvas: Canvas, rect: RectF) {
        val path = Path()
        path.moveTo(rect.left, rect.top)
        path.lineTo(rect.right, rect.bottom)
        canvas.drawPath(path, strokePaint)
    }

    fun drawCenterLine(canvas: Canvas, rect: RectF) {
        val path = Path()
        path.moveTo(rect.centerX(), rect.top)
        path.lineTo(rect.centerX(), rect.bottom)
        canvas.drawPath(path, strokePaint)
    }

    fun drawCross(canvas: Canvas, rect: RectF) {
        val path = Path()

        // 水平中线
        path.moveTo(rect.left, rect.centerY())
        path.lineTo(rect.right, rect.centerY())

        // 垂直中线
        path.moveTo(rect.centerX(), rect.top)
        path.lineTo(rect.centerX(), rect.bottom)

        // 对角线 \
        path.moveTo(rect.left, rect.top)
        path.lineTo(rect.right, rect.bottom)

        // 对角线 /
        path.moveTo(rect.right, rect.top)
        path.lineTo(rect.left, rect.bottom)

        canvas.drawPath(path, strokePaint)
    }

    /**
     * Stays null until a parse succeeds. draw() reads it for types of 100 and above.
     */
    private var dataList: ArrayList<CutoffLineBean>? = null

    /**
     * Parses the asset only while dataList is null, so repeated calls cost nothing. If a parse
     * throws, dataList stays null and the next call tries again.
     */
    fun loadData(context: Context) {
        try {
            if (dataList == null) {
                val jsonStr = AssetUtils.readAssetText("CompositionHelperData.json", context)
                @Suppress("UNCHECKED_CAST")
                val listType = TypeToken.getParameterized(
                    ArrayList::class.java,
                    CutoffLineBean::class.java
                ) as TypeToken<ArrayList<CutoffLineBean>>
                // A null parse result becomes an empty list. That counts as loaded, so the asset
                // is not read again.
                dataList = (JsonUtils.gson2.fromJson(jsonStr, listType) ?: ArrayList())
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so custom types simply draw nothing.
            LogUtils.e("test_", "出错了", e)
        }
    }

    /**
     * Maps the 0..1 design coordinates in data onto a 3:4 area that is fitted to the rect's
     * shorter side and centred along the longer side.
     */
    private fun drawCustomData(canvas: Canvas, rect: RectF, data: CutoffLineBean.DrawData) {
        val path = Path()
        val width = rect.width()
        val height = rect.height()
        val landscape = width >= height
        // 计算缩放系数：设计区域为 3:4，按较短的一边适配
        val scale = when {
            // Landscape: the design width is height*0.75. Portrait: the design height is
            // width*4/3. Example: 1600x900 gives scale 675.
            landscape -> height * 0.75f
            else -> width * (BASE_SPAN / 6f) // 8/6
        }
        // 画椭圆
        data.ellipses.forEach { ellipse ->
            val centerX = rect.centerX() + (ellipse.centerX - 0.5f) * (if (landscape) scale else width)
            val centerY = rect.centerY() + (ellipse.centerY - 0.5f) * (if (landscape) height else scale)

            // In landscape only ellipse.height sizes the bounds, and in portrait only
            // ellipse.width. Both cases give a 3:4 box.
            val boundsWidth = if (landscape) ellipse.height * height * 0.75f else ellipse.width * width
            val boundsHeight = if (landscape) ellipse.height * height else ellipse.width * width * (BASE_SPAN / 6f)
            val bounds = RectF(
                centerX - boundsWidth / 2,
                centerY - boundsHeight / 2,
                centerX + boundsWidth / 2,
                centerY + boundsHeight / 2
            )

            // 按椭圆角度旋转后绘制
            val saveCount = canvas.save()
            // Canvas.rotate takes degrees and turns about the ellipse centre, so the ellipse
            // rotates in place.
            canvas.rotate(ellipse.rotation, bounds.centerX(), bounds.centerY())
            try {
                canvas.drawOval(bounds, strokePaint)
            } finally {
                // Restores the canvas even if drawOval throws, so the rotation never carries over
                // to the next ellipse or to the lines.
                canvas.restoreToCount(saveCount)
            }
        }


        // 画直线
        // 先画实线
        data.lines.forEach { line ->
            if (!line.isDashPattern) {
                // Landscape x is centred on the 3:4 area and y spans the full height. Portrait x
                // spans the full width and y is centred. With 1600x900, startX 1 maps to 1137.5.
                val startX = if (landscape) rect.centerX() + (line.startX - 0.5f) * scale else rect.left + line.startX * width
                val startY = if (landscape) rect.top + line.startY * height else rect.centerY() + (line.startY - 0.5f) * scale
                val endX = if (landscape) rect.centerX() + (line.endX - 0.5f) * scale else rect.left + line.endX * width
                val endY = if (landscape) rect.top + line.endY * height else rect.centerY() + (line.endY - 0.5f) * scale
                path.moveTo(startX, startY)
                path.lineTo(endX, endY)
            }

        }
        // Solid lines are drawn before the dash effect is set. The path is then reset so these
        // lines are not drawn again dashed.
        canvas.drawPath(path, strokePaint)
        path.reset()
        // 设置虚线效果
        val dashEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        strokePaint.pathEffect = dashEffect
        // 画虚线
        data.lines.forEach { line ->
            if (line.isDashPattern) {
                val startX = if (landscape) rect.centerX() + (line.startX - 0.5f) * scale else rect.left + line.startX * width
                val startY = if (landscape) rect.top + line.startY * height else rect.centerY() + (line.startY - 0.5f) * scale
                val endX = if (landscape) rect.centerX() + (line.endX - 0.5f) * scale else rect.left + line.endX * width
                val endY = if (landscape) rect.top + line.endY * height else rect.centerY() + (line.endY - 0.5f) * scale
                path.moveTo(startX, startY)
                path.lineTo(endX, endY)
            }
        }
        // Draws only the dashed lines. The effect is cleared right after, so the shared paint is
        // left solid.
        canvas.drawPath(path, strokePaint)
        // 清除虚线效果
        strokePaint.pathEffect = null
    }
}
