/*
 * Draws a translucent dark overlay as the layout's own content, with rectangular holes and
 * optional dashed white frames around them; child views are drawn after onDraw, so they sit above
 * it. addCutout records each hole plus a frame 10 px larger on every side, then requests a redraw.
 * onDraw fills the stored view size, clears the holes, then strokes the frames.
 */
package com.ralsato

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class GuideLayout(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  private var viewWidth = 0
  private var viewHeight = 0

  // 🎨 СВОЙСТВО: Цвет фона подсветки
  var bgColor: Int = Color.parseColor("#70000000")

  // ------------- Разрезы (дырки) -------------
  private val cutoutRects = mutableListOf<RectF>()
  private val whiteBorderRects = mutableListOf<RectF>()

  var isShowWhiteBorder = true

  // ------------- Краски -------------

  // Ленивая инициализация для фона (зависит от bgColor)
  private val paint by lazy {
    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
      color = bgColor
      isAntiAlias = true
    }
  }

  // Трансфер (Xfermode) для пробивания дырок
  private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

  // Ленивая инициализация для белой пунктирной линии
  private val whitePaint by lazy {
    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
      isAntiAlias = true
      color = Color.WHITE
      style = Paint.Style.STROKE
      strokeWidth = 2f
      pathEffect = DashPathEffect(floatArrayOf(40f, 15f), 0f)
    }
  }


  init {
    // A ViewGroup skips onDraw by default, so without this the overlay would never be drawn.
    super.setWillNotDraw(false)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // 1. Сохраняем слой для изоляции
    val count = canvas.saveLayer(null, null)

    // 2. Рисуем сплошной тёмный фон
    paint.xfermode = null
    // The lazy paint read bgColor only once, so the colour is set again on each draw to follow
    // later changes.
    paint.color = bgColor
    // Before the first onSizeChanged both sizes are 0, so nothing is filled.
    canvas.drawRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), paint)

    // 3. Пробиваем все дырки
    paint.xfermode = clearXfermode
    paint.color = Color.WHITE  // Цвет не важен при этом режиме
    // CLEAR zeroes pixels only inside the layer saved above, so the holes reveal what lies under
    // it; restoreToCount composites the layer back.
    cutoutRects.forEach { canvas.drawRect(it, paint) }

    // 4. Рисуем белые рамки
    if (isShowWhiteBorder) {
      whiteBorderRects.forEach { canvas.drawRect(it, whitePaint) }
    }

    // 5. Восстанавливаем слой
    canvas.restoreToCount(count)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    viewWidth = w
    viewHeight = h
  }

  fun addCutout(rect: RectF?) {
    if (rect != null) {
      // The caller's RectF is kept by reference, so later changes to it move the hole but not its
      // frame.
      cutoutRects.add(rect)
      // The hole (100,100,200,150) gets the frame (90,90,210,160).
      whiteBorderRects.add(
        RectF(
          rect.left - 10, rect.top - 10, rect.right + 10, rect.bottom + 10
        )
      )
      invalidate()
    }

  }
}
