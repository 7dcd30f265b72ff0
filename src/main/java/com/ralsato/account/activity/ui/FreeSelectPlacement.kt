/*
 * Wraps a placement step for a constraint layout as a function object that receives the placement
 * scope. When invoked, it passes the measurables and the map of their placeables, both fixed at
 * construction, to the measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Placement lambda for the free-select ConstraintLayout.
 *
 * Invokes `Measurer2.performLayout` with the captured measurables and placeableMap.
 */
internal class FreeSelectPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Any?, Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        val measurables = measurables
        val placeableMap = placeableMap
        // performLayout is an extension on PlacementScope declared inside Measurer2. It therefore
        // needs measurer as the dispatch receiver, supplied by with, and scope as the extension
        // receiver.
        with(measurer) { scope.performLayout(
            measurables,
            placeableMap,
        ) }
    }
}
