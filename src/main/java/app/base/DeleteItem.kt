/*
 * Provides a circular handle at the window's local origin that removes its window from the
 * WindowGroup on release. drawContent and onReleased test the same condition: at least two
 * windows, or canDeleteAll. The button is therefore hidden exactly when a release would do nothing
 * but dispatchRemove.
 */
package app.base

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker

/**
 * 删除按钮Item
 */
class DeleteItem(
    width: Float,
    height: Float,
    publicData: WindowGroup.PublicData,
    window: WatermarkSticker
) : CircleHandle(width, height, publicData, window) {

    init {
        centerRectAt(bounds, 0f, 0f)
    }

    override val handleType: Int
        get() = 0

    override fun onPressed(x: Float, y: Float) {}

    override fun drawContent(canvas: Canvas, paint: Paint, drawRectF: RectF) {
        if (publicData.windowGroup.size > 1 || publicData.windowGroup.publicData.windowGroup.canDeleteAll) {
            super.drawContent(canvas, paint, drawRectF)
        }
    }

    override fun onMoved(x: Float, y: Float) {}

    override fun onReleased(x: Float, y: Float) {
        if (canInteract()) {
            return
        }

        val windowGroup = publicData.windowGroup
        if (windowGroup.size > 1 || windowGroup.publicData.windowGroup.canDeleteAll) {
            // If remove throws, currentWindow keeps its value and the exception is dropped.
            // dispatchRemove still runs afterwards.
            try {
                windowGroup.remove(window)
                windowGroup.publicData.windowGroup.currentWindow = null
            } catch (e: Exception) {
                // ignore
            }
        }

        dispatchRemove()
    }
}
