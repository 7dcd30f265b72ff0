/*
 * Passes the edge-optimization progress value on to edgeOptimizationOf for this util.
 */
package com.ralsato.common_ui.imageSeparation

suspend fun ImageSegUtil1.onEdgeOptimizeChanged(progress: Float) {
    edgeOptimizationOf(this, progress)
}
