/*
 * Publishes a running stopwatch as formatted text. While the LiveData has observers it owns a
 * HandlerThread, and startTicking posts a TickRunnable that loops on that thread, posting the
 * elapsed time minus paused time every interval milliseconds. Calling startTicking before any
 * observer is active only records the pattern, interval and running flag, and onActive then starts
 * the ticker on the new thread. pause and resume forward to the current ticker and do nothing
 * unless running is set.
 */
package com.ralsato.common_ui.camera.utils

import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.LiveData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class TimeLiveData() : LiveData<String>() {
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null

    private var pattern: String = "mm:ss"
    private var interval: Long = 1000
    private var ticker: TickRunnable? = null
    private var running = false

    override fun onActive() {
        super.onActive()

        handlerThread = HandlerThread("TimeLiveData").also {
            it.start()
            handler = Handler(it.looper)
        }

        if (running) {
            running = false
            start()
        }
    }

    override fun onInactive() {
        super.onInactive()

        stop()

        // stop() must come first: the ticker's loop occupies the looper thread, so quitSafely and
        // join would not finish while it keeps looping.
        handlerThread?.quitSafely()
        try {
            handlerThread?.join()
            handlerThread = null
            handler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }

    fun start() {
        startTicking(pattern, interval)
    }

    fun startTicking(filter: String, interval: Long) {

        if (running) {
            return
        }

        running = true

        this.pattern = filter
        this.interval = interval

        handler?.let { handler ->
            val sdf = SimpleDateFormat(filter, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val ticker = TickRunnable(this, sdf, interval)
            handler.post(ticker)
            this.ticker = ticker
        }
    }

    fun pause() {
        if (!running) {
            return
        }

        ticker?.let {
            it.pause()
        }
    }

    fun resume() {
        if (!running) {
            return
        }

        ticker?.let {
            it.resume()
        }
    }

    fun stop() {
        running = false
        ticker?.setRunning(false)
    }

    private class TickRunnable(
        private val timeLiveData: TimeLiveData,
        private val format: SimpleDateFormat,
        private val interval: Long
    ) : Runnable {

        @Volatile private var running = true
        @Volatile private var paused = false
        private var pausedAt = 0L
        private var totalPausedTime = 0L

        override fun run() {
            val startedAt = Date().time
            while (running) {
                if (paused) {
                    continue
                }

                val elapsed = Date().time - startedAt
                // Paused spans are subtracted, so 70000 ms since start with 5000 ms paused shows
                // 65000 ms. While paused, the loop posts nothing.
                val timeStr = format.format(elapsed - totalPausedTime)
                timeLiveData.postValue(timeStr)

                try {
                    Thread.sleep(interval)
                } catch (ignored: Exception) {

                }
            }
        }

        val isRunning
            get() = running

        fun setRunning(running: Boolean) {
            this.running = running
        }

        fun pause() {
            if (paused) {
                return
            }

            paused = true
            pausedAt = Date().time
        }

        fun resume() {
            if (!paused) {
                return
            }

            paused = false
            // Pausing at 10000 ms and resuming at 13000 ms adds 3000 to the time subtracted from
            // every later tick.
            totalPausedTime += Date().time - pausedAt
        }
    }
}
