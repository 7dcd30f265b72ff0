/*
 * Provides a circular handle at the window's local bottom-left that adds an identity-matrix
 * window. The window is placed around the centre that getNewItemCenter returns for a label. It
 * takes over the source state, and the source icons are retargeted to it.
 */
package app.base

import android.graphics.Matrix

import androidx.compose.ui.geometry.Offset

import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker

import kotlin.math.abs

/**
 * 按标签取得中心点并添加新窗口的按钮 Item
 */
class TemplateItem(
    width: Float,
    height: Float,
    publicData: WindowGroup.PublicData,
    window: WatermarkSticker,
    private val getNewItemCenter: (String?) -> Offset
) : CircleHandle(width, height, publicData, window) {

    /**
     * Non-null only from the add callback until just after dispatchRemove, so handlers of the icon
     * event can reach the new window.
     */
    var lastWindow: WatermarkSticker? = null

    init {
        centerRectAt(bounds, 0f, window.height)
    }

    override val handleType: Int
        get() = 2

    override fun onPressed(x: Float, y: Float) {}

    override fun onMoved(x: Float, y: Float) {}

    override fun onReleased(x: Float, y: Float) {
        if (canInteract()) {
            return
        }

        val windowGroup = publicData.windowGroup

        // Rotation is taken modulo 360, so 360 or -360 keeps the label while 90 drops it. A scale
        // within 1e-6 of 1 counts as unscaled.
        val shouldClearLabel = abs(window.rotation % 360) > 1e-6 || abs(window.scale() - 1f) > 1e-6

        val label = if (shouldClearLabel) null else {
            window.label
        }

        windowGroup.add(Matrix(), window.width, window.height) {
            val center = getNewItemCenter(label)
            // Top-left is the centre minus half the unscaled size: centre (500, 300) with size 200
            // by 100 gives (400, 250).
            this.setPosition(center.x - this.width / 2, center.y - this.height / 2)
            this@TemplateItem.window.copyStateTo(this)
            for (icon in this@TemplateItem.window.icons) {
                icon.onWindowChanged(this)
            }
            lastWindow = this
        }

        dispatchRemove()
        lastWindow = null
    }
}
