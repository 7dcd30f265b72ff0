/*
 * Describes how an interaction ad's close button is shown: whether it appears, where it is
 * anchored, its size, image and margins.
 */
package com.example.ads

import android.util.Size
import android.view.Gravity

data class InteractionConfig(
    var showCloseButton: Boolean = true,
    var closeGravity: Int = Gravity.END or Gravity.TOP,
    var interactionCloseSizeDp: Size = Size(50, 50),
    var closeImageRes: Int = R.drawable.ads_ic_interaction_close,
    var closeTopMargin: Int = 50,
    var closeRightMargin: Int = 20,
    var closeLeftMargin: Int = 20,
    var closeBottomMargin: Int = 50
){
        /**
         * These labels differ from the property names, so search logs by them; equals and copy
         * still use the constructor properties.
         */
        override fun toString(): String {
        return "ADSInteractionConfig(" +
                "showInteractionCloseBtn=$showCloseButton, " +
                "interactionCloseGravity=$closeGravity, " +
                "interactionCloseSizeDp=$interactionCloseSizeDp, " +
                "interactionCloseImageResource=$closeImageRes, " +
                "interactionCloseTopMargin=$closeTopMargin, " +
                "interactionCloseRightMargin=$closeRightMargin, " +
                "interactionCloseLeftMargin=$closeLeftMargin, " +
                "interactionCloseBottomMargin=$closeBottomMargin)"
    }

}
