@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * Measure policy that measures the header content through the constraint layout measurer
 * and places it with [CropHeaderConstraintLayoutPlacement].
 */
class CropHeaderConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {

    /**
     * Measures all children through the measurer, then returns a layout of the size it computes.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Filled by performMeasure and handed to the placement block, which places each child from
        // it.
        val map = mutableMapOf<Measurable, Placeable>()
        // Reading the tracker ties this measurement to recompositions of the content
        contentTracker.value
        val size =
            with(measurer) {
                // Uses the inline constraint set and optimizationLevel, and fills map with one
                // placeable per measurable.
                performMeasure(
                    constraints,
                    layoutDirection,
                    constraintSet,
                    measurables,
                    map,
                    optimizationLevel
                )
            }

        // Reading remeasureRequesterState triggers a new measurement when it changes
        val remeasure = remeasureRequesterState.value

        // The placement reuses the same measurables and map that were filled during this measure
        // pass.
        return layout(size.width, size.height, placementBlock = CropHeaderConstraintLayoutPlacement(measurer, measurables, map))
    }

}
