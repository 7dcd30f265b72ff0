/*
 * Holds a frame's left-top and right-bottom corners as PointF values.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.PointF

data class FrameDynamicData(
    val leftTopPoint: PointF,
    val rightBottomPoint: PointF
)
