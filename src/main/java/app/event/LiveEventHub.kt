/*
 * Holds three app-wide LiveEventBus channels, each keyed by string; publishers and observers must
 * use these same keys and value types.
 */
package app.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

object LiveEventHub {
    val transitionUpdate: Observable<Int> =
        LiveEventBus.get("transitionUpdate", Int::class.java)

    val replaceImage: Observable<Boolean> =
        LiveEventBus.get("replaceImage", Boolean::class.java)

    val exitController: Observable<Boolean> =
        LiveEventBus.get("exitController", Boolean::class.java)
}
