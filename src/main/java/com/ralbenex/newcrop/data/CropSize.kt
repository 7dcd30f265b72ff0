/*
 * Mutable width and height pair that compares by value.
 */
package com.ralbenex.newcrop.data

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class CropSize(var width: Int, var height: Int)
