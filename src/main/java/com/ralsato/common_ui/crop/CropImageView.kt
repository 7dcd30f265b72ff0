/*
 * Draws the view's drawable as a fixed 40 by 40 pixel square centered inside the padding, without
 * calling the parent's onDraw.
 */
package com.ralsato.common_ui.crop

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.ralsato.common_ui.card.CardImageView

class CropImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardImageView(context, attrs, defStyleAttr) {

    private val indicatorWidth = 40
    private val indicatorHeight = 40

        override fun onDraw(canvas: Canvas) {
                val drawable = drawable ?: return
                // 计算中心点坐标（x,y）
                val centerX = (width - paddingStart - paddingEnd) / 2 + paddingStart
                val centerY = (height - paddingTop - paddingBottom) / 2 + paddingTop
                // 设置绘制范围
                drawable.setBounds(
                        centerX - indicatorWidth / 2,  // 左
                        centerY - indicatorHeight / 2,         // 上
                        centerX + indicatorWidth / 2,  // 右
                        centerY + indicatorHeight / 2          // 下
                )
        drawable.draw(canvas)
    }

}
