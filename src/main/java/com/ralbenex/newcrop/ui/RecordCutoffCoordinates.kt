/*
 * Records the cutoff element's layout coordinates in the guide helper's highlightRect under the
 * key "cutoff".
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.layout.LayoutCoordinates

class RecordCutoffCoordinates(private val guideHelper: GuideHelper) :
    Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        guideHelper.highlightRect.put("cutoff", GuideHelper.MyLayoutCoordinates(it))
    }
}
