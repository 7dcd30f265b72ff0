/*
 * Hides the click tip card after a ten-second delay.
 */
package com.ralsato.graft

import android.view.View
import kotlinx.coroutines.delay

suspend fun showToastClickAction(activity: BlendActivity) {
    delay(10000)
    activity.binding.cvToastClickTip.visibility = View.GONE
}
