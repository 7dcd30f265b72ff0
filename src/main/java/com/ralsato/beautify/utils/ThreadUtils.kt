package com.ralsato.beautify.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every helper launches in GlobalScope, so work is tied to no lifecycle; cancel the returned Job
 * to stop it.
 */
object ThreadUtils {
    /**
     * Instantly posts a [Runnable] on a default maybe worker thread.
     */
    @JvmStatic
    fun runOnDefaultThread(runnable: Runnable) = GlobalScope.launch() {
        // With no dispatcher given, the block runs on Dispatchers.Default.
        runnable.run()
    }

    /**
     * Instantly posts a [Runnable] to be executed on IO thread.
     */
    @JvmStatic
    fun runOnIOThread(runnable: Runnable) = GlobalScope.launch(Dispatchers.IO) { runnable.run() }

    /**
     * Instantly posts a Runnable to be executed on main thread.
     */
    @JvmStatic
    fun runOnUIThread(runnable: Runnable) =
        GlobalScope.launch(Dispatchers.Main) { runnable.run() }


    @JvmStatic
    fun runOnDefaultThread(timeMillis: Long, runnable: Runnable): Job {
        return GlobalScope.launch() {
            // delay suspends without blocking; cancelling the Job during the wait means the
            // runnable never runs.
            delay(timeMillis)
            runnable.run()
        }
    }

    @JvmStatic
    fun runOnUIThread(timeMillis: Long, runnable: Runnable): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            delay(timeMillis)
            runnable.run()
        }
    }

}
