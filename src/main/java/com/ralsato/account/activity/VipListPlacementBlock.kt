/*
 * Runs the placement step for VipListMeasurePolicy, which builds one of these per measure pass
 * with the measurables and the Placeable map that performMeasure was given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * 放置阶段代理：按 Measurer2 的测量结果摆放子项。
 */
internal class VipListPlacementBlock
(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(
        scope: Placeable.PlacementScope,
    ) {
        // with(measurer) puts Measurer2's performLayout extension in scope, so it runs on the
        // placement scope.
        with(this.measurer) { scope.performLayout(
            this@VipListPlacementBlock.measurables, this@VipListPlacementBlock.placeableMap
        ) }
    }
}
