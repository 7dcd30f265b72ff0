/*
 * Lays out the children after measurement: this function object is handed to layout() as the
 * placement block and keeps what the measure pass produced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralbenex.newcrop.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children using the measurer's layout.
 */
class CropHeaderConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Places every measurable using its own entry in placeableMap, as filled during
        // performMeasure.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
