package com.ralsato.graft.blend

import android.graphics.Canvas

/** Snap guides of the render content: the guide drawer kept by animation2.AuxiliaryLineDrawer. */
object AuxiliaryLines {

    class AuxiliaryLineDrawer {
        val drawer = animation2.AuxiliaryLineDrawer()

        /** Snaps a move: the translation in point is adjusted in place to the active guides. */
        fun adsorbMove(layer: RenderLayer, point: FloatArray) {
            drawer.updateLines(layer, point)
        }

        /** The erase tool's name for adsorbMove. */
        fun updateLines(layer: RenderLayer, point: FloatArray) = adsorbMove(layer, point)

        /** A finished touch hides the guides. */
        fun reset() {
            animation2.AuxiliaryLineDrawer.onTouchEnd()
        }

        fun drawAuxLines(canvas: Canvas, layer: RenderLayer?, scale: Float) {
            drawer.drawAuxLines(canvas, layer, scale)
        }

        fun resetLines() {
            drawer.resetLines()
        }

        fun onLayerChanged(previousLayer: RenderLayer?, currentLayer: RenderLayer?) {
            drawer.onLayerChanged(previousLayer, currentLayer)
        }

        companion object {
            /** The rotation step to apply, held at multiples of 45 degrees within the tolerance. */
            fun adsorbAngle(layer: RenderLayer?, rotate: Float): Float =
                animation2.AuxiliaryLineDrawer.adjustOffset(layer, rotate)
        }
    }
}
