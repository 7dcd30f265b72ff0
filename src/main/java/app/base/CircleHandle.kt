/*
 * Base for round handles on a watermark sticker: a subclass supplies handleType, which
 * getCenterPoint passes to the window for placement, and drawContent paints a selection shadow and
 * the icon into the given rect.
 */
package app.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker
import com.ralsato.photoedit.controller.watermark.window.WindowGroup

abstract class CircleHandle(
    x: Float,
    y: Float,
    publicData: WindowGroup.PublicData,
    window: WatermarkSticker,
) : WatermarkItem(x, y, publicData, window) {

    /**
     * Icon drawn to fill the handle rect; when null, only the selection shadow (if any) is drawn.
     */
    var drawable: Drawable? = null
    var selected: Boolean = false
    private val shadowColor: Int = Color.parseColor("#2A000000")
    private val shadowDy: Float = SizeUtils.dp2px(2f).toFloat()
    private val shadowRadius: Float = SizeUtils.dp2px(6f).toFloat()
    private var shadowDx: Float = 0f

    /**
     * Returns the PointF held in the shared publicData rather than a new object, so a later call
     * from any item sharing that data reuses the same instance.
     */
    override fun getCenterPoint(): PointF {
        val data = publicData
        window.mapHandlePoint(handleType, data.point)
        return data.point
    }

    override fun drawContent(
        canvas: Canvas,
        paint: Paint,
        drawRectF: RectF,
    ) {
        if (this.selected) {
            // 选中时先绘制圆形阴影，再绘制图标
            paint.color = Color.TRANSPARENT
            paint.style = Paint.Style.FILL
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            canvas.drawCircle(
                drawRectF.centerX(),
                drawRectF.centerY(),
                drawRectF.width() / 2,
                paint,
            )
            // The paint comes from the caller, so the shadow layer is removed before the paint is
            // used again.
            paint.clearShadowLayer()
        }

        this.drawable?.apply {
            setBounds(
                drawRectF.left.toInt(),
                drawRectF.top.toInt(),
                drawRectF.right.toInt(),
                drawRectF.bottom.toInt(),
            )
            draw(canvas)
        }
    }

    abstract val handleType: Int

}
