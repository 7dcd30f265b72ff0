@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE", "UNCHECKED_CAST")

package com.ralbenex.newcrop.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

// The placement blocks call the measurer's layout step with the placement scope as first argument.
internal fun Measurer2.performLayout(
    scope: Placeable.PlacementScope,
    measurables: List<Measurable>,
    placeableMap: Map<Measurable, Placeable>,
) = with(this) { scope.performLayout(measurables, placeableMap) }

// The entry placement keeps null for children that the measure pass left without a placeable.
@JvmName("performLayoutWithMissing")
internal fun Measurer2.performLayout(
    scope: Placeable.PlacementScope,
    measurables: List<Measurable>,
    placeableMap: Map<Measurable, Placeable?>,
) = performLayout(scope, measurables, placeableMap as Map<Measurable, Placeable>)
