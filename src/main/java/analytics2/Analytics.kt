/*
 * Every call forwards to analytics.Analytics except buriedPointWithKeys. That method builds its
 * own point, bound to the current logger, with a fresh param map and buffer.
 */
package analytics2

import analytics.Logger2

/** The app's analytics (analytics.Analytics) under the name these callers import. */
object Analytics {
    /** A buried point of this name; the same point as analytics.Analytics makes. */
    open class BuriedPoint(logger: Logger2?, defaultKey: String) :
        analytics.Analytics.BuriedPoint(logger, defaultKey, HashMap(), StringBuilder())

    val instance: Analytics get() = this

    @JvmStatic
    fun trackMessages(eventName: String, vararg msg: Any?) = analytics.Analytics.trackMessages(eventName, *msg)

    @JvmStatic
    fun reportThrowable(throwable: Throwable) = analytics.Analytics.reportThrowable(throwable)

    @JvmStatic
    fun logEvent(eventName: String, from: String?, module: String?, tool: String?, withTrace: Boolean) =
        analytics.Analytics.trackEvent(eventName, from, module, tool, withTrace)

    /**
     * Logs an event at once through trackEvent, without trace, and returns no point.
     */
    @JvmStatic
    fun buriedPoint(eventName: String, from: String?, module: String?, tool: String?) =
        analytics.Analytics.trackEvent(eventName, from, module, tool)

    /**
     * Unlike analytics.Analytics.buriedPoint, this never asks the logger for a printer; with no
     * logger installed, the point's commit sends nothing.
     */
    @JvmStatic
    @JvmOverloads
    fun buriedPointWithKeys(eventName: String, action: String? = null): BuriedPoint =
        BuriedPoint(analytics.Analytics.logger, eventName).apply { this.action = action }

    @JvmStatic
    fun analyticsImpl(eventName: String): BuriedPoint = buriedPointWithKeys(eventName)

    @JvmStatic
    fun getPaymentEvent() = analytics.Analytics.getPaymentEvent()

    /**
     * Renamed so that Java's getter does not clash with getPaymentEvent().
     */
    val paymentEvent
        @JvmName("paymentEventValue") get() = getPaymentEvent()
}
