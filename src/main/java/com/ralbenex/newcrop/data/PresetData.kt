/*
 * Named preset size, with a title plus width and height.
 */
package com.ralbenex.newcrop.data

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class PresetData(val title: String, val width: Int, val height: Int)
