/*
 * Measures and places children through a Measurer2 driven by an inline-DSL constraint set. The
 * measure step asks the measurer for the layout size while it fills a placeable cache. The
 * placement block then hands that same cache back, so children are placed from the results of this
 * pass. Two state objects are read only so that changes to them subscribe this pass to run again.
 */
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

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A new map is made for each pass. performMeasure fills it and performLayout reads it, so
        // both calls must get the same instance.
        val placeableCache = LinkedHashMap<Measurable, Placeable>()

        // Read so that content changes trigger a remeasure
        contentTracker.value

        var layoutWidth = 0
        var layoutHeight = 0

        with(measurer) {
            // The measurer returns the size for this layout, and layoutDirection comes from the
            // MeasureScope.
            val layoutSize = performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                placeableCache,
                optimizationLevel,
            )

            layoutWidth = layoutSize.width
            layoutHeight = layoutSize.height
        }

        // Read so that a remeasure request is observed by this measure pass
        remeasureRequesterState.value

        // The placement lambda runs when the parent places this layout, still using the cache from
        // this pass.
        return layout(layoutWidth, layoutHeight) {
            with(measurer) {
                performLayout(measurables, placeableCache)
            }
        }
    }
}
