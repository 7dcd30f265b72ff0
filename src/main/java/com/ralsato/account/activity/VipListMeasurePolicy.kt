/*
 * Measures a constraint layout. Measurer2 solves constraintSet for the incoming constraints and
 * layout direction, and the node takes the resulting size. A VipListPlacementBlock then gets the
 * same measurables and Placeable map for placement. Reading both Boolean states inside measure
 * makes a later write to either one rerun this measurement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import java.util.LinkedHashMap

/**
 * 约束测量策略：用 Measurer2 求解约束得到尺寸，再交给放置代理布局子项。
 */
internal class VipListMeasurePolicy
(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val layoutStateTracker: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made for each pass. performMeasure receives it, and the placement block
        // reads it later, so both steps share the Placeables of one pass.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // 读取状态以便其变化时触发重新测量
        this@VipListMeasurePolicy.remeasureRequesterState.value
        val size: IntSize = this@VipListMeasurePolicy.measurer.performMeasure(
            constraints,
            this@measure.layoutDirection,
            this@VipListMeasurePolicy.constraintSet,
            measurables,
            placeableMap,
            this@VipListMeasurePolicy.optimizationLevel,
        )
        this@VipListMeasurePolicy.layoutStateTracker.value
        // The width and height come straight from the size that performMeasure returned.
        return layout(
            size.width,
            size.height,
            placementBlock = VipListPlacementBlock(this@VipListMeasurePolicy.measurer, measurables, placeableMap),
        )
    }

}
