/*
 * Layout callback that wraps each coordinates value it receives and puts it into the guide
 * helper's highlight map under the key "customize".
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.layout.LayoutCoordinates

class GuideRectReporter(guideHelper: GuideHelper) : (LayoutCoordinates) -> Unit {
    private val guideHelper = guideHelper

    override operator fun invoke(it: LayoutCoordinates) {
        val coordinates = it
        val guideHelper = guideHelper
        guideHelper.highlightRect.put(
            key = "customize",
            value = GuideHelper.MyLayoutCoordinates(coordinates = coordinates)
        )
    }
}
