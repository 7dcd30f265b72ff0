/*
 * Wraps Measurer2's performLayout as a placement lambda, placing each measurable with the
 * placeable recorded for it in placeableMap, so measurement must fill that map before placement
 * runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class FreeSelectLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val measurables = measurables
        val placeableMap = placeableMap
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
