/*
 * Wraps one class-keyed LiveEventBus channel behind a single lazily made instance; every accessor
 * returns that instance, so all posts and observers meet on one channel.
 */
package events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ralsato.beautify.event.BeautifyEvent

/** The beautify screens' event channel: tools post [BeautifyEvent]s, the screen observes them. */
class AppEventBus private constructor() {

    private val channel = LiveEventBus.get(BeautifyEvent::class.java)

    fun post(event: BeautifyEvent) = channel.post(event)

    fun observe(owner: LifecycleOwner, observer: Observer<BeautifyEvent?>) = channel.observe(owner, observer)

    companion object {
        // lazy is synchronized by default, so concurrent first calls still create only one
        // instance.
        private val shared by lazy { AppEventBus() }

        @JvmStatic
        fun getInstance(): AppEventBus = shared

        @JvmStatic
        fun getDefault(): AppEventBus = shared

        val instance: AppEventBus
            // Renamed because the plain getter would clash with getInstance() on the companion.
            @JvmName("instanceValue") get() = shared

        val bus: AppEventBus
            @JvmName("busValue") get() = shared
    }
}
