package com.ralsato.account.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class VipListMeasurePolicy(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val measurer: Measurer2, private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val layoutPassState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        with(measurer) {
            // A fresh map each pass; performMeasure fills it and performLayout reads it, so both
            // must get the same instance.
            val placeableMap = mutableMapOf<Measurable, Placeable>()
            // Reading the state here subscribes this measure to it, so toggling the flag re-runs
            // measurement.
            remeasureRequesterState.value // just used to show that we want to trigger a remeasure of this state!
            val size = performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                placeableMap,
                optimizationLevel
            )
            // Read before layout so a change to this state triggers another layout pass.
            layoutPassState.value // just used to show that we want to trigger a layout pass inside this layout!
            // The layout takes exactly the size performMeasure returned.
            layout(size.width, size.height) {
                performLayout(measurables, placeableMap)
            }
        }
}
