/*
 * Handle at the sticker's top-right local point that acts only on release: it inverts
 * window.flipped and then calls dispatchRemove; press and move do nothing.
 */
package app.base

import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker
import com.ralsato.photoedit.controller.watermark.window.WindowGroup

class ToggleHandle(
    x: Float, y: Float, publicData: WindowGroup.PublicData, window: WatermarkSticker,
) : CircleHandle(x, y, publicData, window) {

    init {
        centerRectAt(bounds, window.width, 0f)
    }

    override val handleType: Int
        get() = 1

    override fun onPressed(x: Float, y: Float) {

    }


    override fun onMoved(x: Float, y: Float) {

    }

    override fun onReleased(x: Float, y: Float) {
        // Returns without toggling whenever canInteract() is true.
        if(canInteract()) return
        window.flipped = !window.flipped
        dispatchRemove()
    }

}
