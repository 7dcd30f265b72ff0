/*
 * Adapts Measurer2 layout to a placement lambda: invoking it places the given measurables using
 * their entries in placeableMap.
 */
package com.ralsato.account.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class VipListPlacementBlock(
    private val measurer: Measurer2, private val measurables: List<Measurable> ,
    private val placeableMap: Map<Measurable, Placeable>
) :
    Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a Measurer2 member extension on PlacementScope, hence this receiver.
        with(measurer) {
            scope.performLayout(measurables, placeableMap)
        }
    }
}
