/*
 * Moves the watermark to the first two values of each emitted array. While isSkipping is set, one
 * array is dropped and the flag cleared. Arrays with fewer than two values are ignored.
 */
package com.ralsato.graft.controller.text

import kotlinx.coroutines.flow.FlowCollector

class WatermarkPointsCollector(private val watermark: TextControllerWatermark) :
    FlowCollector<FloatArray> {
    override suspend fun emit(value: FloatArray) {
        handlePoints(value)
    }

    private suspend fun handlePoints(fs: FloatArray) {
        if (fs.size > 1) {
            if (watermark.isSkipping) {
                watermark.isSkipping = false
                return
            }

            watermark.moveTo(
                fs[0],
                fs[1],
            )
        }
    }
}
