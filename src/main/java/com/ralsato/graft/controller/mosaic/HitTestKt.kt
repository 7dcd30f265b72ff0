/*
 * Reports whether the point (x, y) falls outside the controller's area.
 */
package com.ralsato.graft.controller.mosaic

import overscrollview.OverScrollView

fun OverScrollView.isOutside(x: Float, y: Float): Boolean {
    val active = getController().contains(x, y)
    return !active
}
