/*
 * Posts a Runnable to the main dispatcher through GlobalScope. The Runnable always runs later,
 * even when this is called from the main thread.
 */
package com.ralsato.common_utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object ThreadManager {
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        GlobalScope.launch(Dispatchers.Main) {
            runnable.run()
        }

    }
}
