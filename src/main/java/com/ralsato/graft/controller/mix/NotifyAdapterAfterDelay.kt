/*
 * Waits one second, then asks the controller's adapter, if any, to redraw on the main thread.
 */
package com.ralsato.graft.controller.mix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun notifyAdapterAfterDelay(controller: MixController) {
    delay(1000)
    withContext(Dispatchers.Main) {
        controller.adapter?.notifyDataSetChanged()
    }
}
