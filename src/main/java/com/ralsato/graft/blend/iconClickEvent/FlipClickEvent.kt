/*
 * Flips the current layer when a touch goes down on the selected button. The mode sets the
 * direction: 1 mirrors left-right, 2 flips top-bottom, and 4 does both. Each flip toggles the
 * delegate's flag and pre-scales its matrix about the layer centre, so the same flip applied twice
 * restores the layer.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent

/**
 * 翻转事件
 */
class FlipClickEvent: BaseClickEvent {

    /**
     * Checked only by equality, so 0, 3 or any value other than 1, 2 or 4 changes nothing.
     */
    var mode = 0

    /**
     * @param mode int 0 未知， 1 左右镜像，2 上下翻转， 4 左右镜像并上下翻转
     */
    constructor(mode: Int) {
        this.mode = mode
    }

    private fun doNothing() {

    }

    override fun onDown(content: RenderContent?, event: MotionEvent) {
        if (hitTest(content, event) && content != null) {
            val layer = content.currentLayer2
            if (layer != null) {
                layer.delegate?.apply {
                    var isChanged = false

                    if(mode == 1 || mode == 4) {
                        isChanged = true
                        isFlipHorizontal = !isFlipHorizontal
                        // A pre-scale works in layer-local coordinates before the existing
                        // transform; with width 200 the pivot is 100, so x=0 maps to 200 and x=200
                        // maps to 0.
                        layerMatrix2.preScale(-1F, 1F, layerWidth / 2f, layerHeight / 2f)
                    }

                    if(mode == 2 || mode == 4) {
                        isChanged = true
                        isFlipVertical = !isFlipVertical
                        layerMatrix2.preScale(1F, -1F, layerWidth / 2f, layerHeight / 2f)
                    }

                    // The view is refreshed only when a flip was applied.
                    if(isChanged) {
                        content.refreshViewHost()
                    }
                }
            }
        }
    }
}
