/*
 * Draws a circular scale on a canvas in three passes around center: a small dot every 2 degrees
 * and a big dot every 10 degrees, both at radius, then a number every 10 degrees at textRadius.
 * Each mark rotates the canvas and restores it, and every pass reuses one lazily built Paint,
 * reapplying width, color and alpha for each mark.
 */
package com.ralbenex.newcrop.ui.scalewheel

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF

class ScaleWheelDrawer {
    // 定义一个私有的、懒加载的Paint实例，用于绘制小点
    // 使用lazy属性委托来确保这个Paint实例只在第一次被访问时才被初始化
    private val smallDotPaint: Paint by lazy {
        // 创建一个新的Paint实例并使用apply块配置它
        Paint().apply {
            // 设置绘制样式为实心填充和边界描边
            style = Paint.Style.FILL_AND_STROKE
            // 设置描边的末端样式为圆形，这使得绘制的点看起来更平滑
            strokeCap = Paint.Cap.ROUND
        }
    }

    // 定义一个私有的、懒加载的Paint实例，用于绘制大点
    // 与smallDotPaint类似，这里也是使用lazy来确保延迟初始化
    private val bigDotPaint: Paint by lazy {
        // 创建一个新的Paint实例并使用apply块进行配置
        Paint().apply {
            // 设置绘制样式为实心填充和边界描边
            style = Paint.Style.FILL_AND_STROKE
            // 同样，设置描边的末端为圆形，以保持一致的视觉效果
            strokeCap = Paint.Cap.ROUND
        }
    }

    // 定义一个私有的、懒加载的Paint实例，用于绘制文本
    // 使用lazy来确保Paint实例只在第一次被访问时才创建
    private val textPaint: Paint by lazy {
        // 创建一个新的Paint实例，默认配置即可满足基本需求，
        // 具体的文本样式（颜色、大小等）将在绘制时再进行设置，
        // 这样可以增加灵活性
        Paint()
    }


    // 定义了一个绘制刻度轮的函数
    fun drawScaleWheel(
        canvas: Canvas, // 画布对象
        center: PointF, // 中心点
        radius: Float = 450f, // 半径
        textRadius: Float = 420F, // 文字半径
        smallDotStrokeWidth: Float = 5f, // 小点的线宽
        smallDotColor: Int = Color.RED, // 小点的颜色
        bigDotStrokeWidth: Float = 15f, // 大点的线宽
        bigDotColor: Int = Color.RED, // 大点的颜色
        textColor: Int = Color.RED, // 文字的颜色
        textSize: Float = 35f, // 文字的大小
        alphaFraction: Float // 透明度比例（0到1）
    ) {
        // 绘制 小点
        // 循环绘制0到360度的小点
        var angle = 0f
        // Rotating around center and drawing at one fixed point straight above it puts each mark
        // on the circle; angles 0 to 358 give 180 small dots.
        while (angle < 360) {
            canvas.save()  // 保存当前矩阵的状态
            canvas.rotate(angle, center.x, center.y)  // 按角度旋转画布
            smallDotPaint.run {
                strokeWidth = smallDotStrokeWidth  // 设置小点的线宽
                color = smallDotColor  // 设置小点的颜色
            }
            // Alpha is set after color because assigning color replaces the alpha channel;
            // alphaFraction 0.5 gives alpha 127.
            smallDotPaint.alpha = (255 * alphaFraction).toInt()
            canvas.drawPoint(center.x, center.y - radius, smallDotPaint)  // 绘制小点
            canvas.restore()  // 恢复之前保存的矩阵状态
            angle += 2  // 角度加2度
        }

        // 绘制 大点
        // 循环绘制0到360度的大点
        angle = 0f  // 重置角度
        // Steps of 10 from 0 to 350 give 36 big dots, drawn after the small dots so they lie on
        // top of them.
        while (angle < 360) {
            canvas.save()  // 保存当前矩阵的状态
            canvas.rotate(angle, center.x, center.y)  // 按角度旋转画布
            bigDotPaint.run {
                strokeWidth = bigDotStrokeWidth  // 设置大点的线宽
                color = bigDotColor  // 设置大点的颜色
            }
            bigDotPaint.alpha = (255 * alphaFraction).toInt()
            canvas.drawPoint(center.x, center.y - radius, bigDotPaint)  // 绘制大点
            canvas.restore()  // 恢复之前保存的矩阵状态
            angle += 10  // 角度加10度
        }

        // 绘制 文字
        // 循环绘制0到360度的文字
        angle = 0f  // 重置角度
        while (angle < 360) {
            canvas.save()  // 保存当前矩阵的状态
            // The negative angle places labels counterclockwise from the top, so the 90 label
            // lands left of center.
            canvas.rotate(-angle, center.x, center.y)  // 按 -角度 旋转画布
            // Angles above 180 are shown as negatives: 190 becomes -170 and 350 becomes -10, while
            // 180 stays 180.
            val drawAngle = if (angle > 180f) angle.minus(360) else angle
            textPaint.run {
                this.textSize = textSize  // 设置文字的大小
                color = textColor  // 设置文字的颜色
            }
            textPaint.alpha = (255 * alphaFraction).toInt()
            // Half the label width, subtracted from center.x below, centers the text on the radial
            // line.
            val textWidth = textPaint.measureText(drawAngle.toInt().toString()) / 2
            // Turns the label 180 degrees about its anchor, so the glyphs hang toward the center;
            // the centered x keeps it centered through the flip.
            canvas.rotate((0 + 180).toFloat(), center.x, center.y - textRadius)
            canvas.drawText(
                (drawAngle.toInt()).toString(),
                center.x - textWidth,
                center.y - textRadius,
                textPaint
            )
            canvas.restore()
            angle += +10
        }
    }
}
