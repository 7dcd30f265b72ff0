/*
 * Every tracking call funnels into a few methods that check LogConfig.enabled and forward to the
 * installed logger; the many other names are aliases with the same effect. A buried point collects
 * params through put, which joins the parts into one value. commit hands the point to the logger
 * and then empties it, so the same point can be reused. Points come from the logger's printers;
 * with no logger they are detached points that keep params but never send them. trackEvent also
 * records the last non-null source, which getLastSource reads back.
 */
package analytics

/**
 * The app's event log. Events are built as [BuriedPoint]s (an event id and its key/value
 * params) and handed to the [Logger2] that the app installs; with no logger nothing leaves.
 */
object Analytics {

    /**
     * Null until the app sets it, and while it is null every call here returns without effect.
     */
    @JvmStatic
    var logger: Logger2? = null

    /**
     * Written only by trackEvent and read only by getLastSource.
     */
    private var lastSource: String? = null

    val instance: Analytics
        get() = this

    @JvmStatic
    fun getLastSource(): String? = lastSource

    /**
     * Each part becomes its toString, and a null part becomes the text null.
     */
    private fun texts(msg: Array<out Any?>): Array<String> = Array(msg.size) { msg[it].toString() }

    @JvmStatic
    fun trackMessages(eventName: String, vararg msg: Any?) {
        if (LogConfig.enabled) logger?.logInfo(eventName, *texts(msg))
    }

    @JvmStatic
    fun trackError(eventName: String, vararg msg: Any?) = trackMessages(eventName, *msg)

    @JvmStatic
    fun commitKeyValue(eventName: String, value: Any?) = trackMessages(eventName, value)

    @JvmStatic
    fun track(eventName: String, value: Any?) = commitKeyValue(eventName, value)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventName: String, from: String?, module: String?, tool: String?, withTrace: Boolean = false) {
        // The source is stored before the enabled check, so it is remembered even while logging is
        // off.
        if (from != null) lastSource = from
        if (!LogConfig.enabled) return
        if (withTrace) {
            // A null from, module or tool goes out as empty text, and the trace flag is always
            // true on this path.
            logger?.logWithTrace(eventName, from ?: "", true, module ?: "", tool ?: "")
        } else {
            // tool is passed on as given, null included.
            logger?.logEvent(eventName, from ?: "", module ?: "", tool)
        }
    }

    @JvmStatic
    fun trackUsage(eventName: String, from: String?, module: String?, tool: String?) =
        trackEvent(eventName, from, module, tool)

    @JvmStatic
    fun trackAction(eventName: String, from: String?, module: String?, tool: String?) =
        trackEvent(eventName, from, module, tool)

    @JvmStatic
    fun trackFunctionsUsageCountEvent(eventName: String, from: String?, module: String?, tool: String?) =
        trackEvent(eventName, from, module, tool)

    @JvmStatic
    fun trackWithKey(eventName: String, key: String, withTrace: Boolean, vararg msg: Any?) {
        // Unlike trackEvent, the caller chooses both the key and the trace flag here.
        if (LogConfig.enabled) logger?.logWithTrace(eventName, key, withTrace, *texts(msg))
    }

    @JvmStatic
    fun reportError(tag: String, throwable: Throwable) {
        // Errors skip the LogConfig.enabled check, so they go out while tracking is off.
        logger?.logError(tag, throwable)
    }

    @JvmStatic
    fun reportThrowable(throwable: Throwable) {
        logger?.logThrowable(throwable)
    }

    @JvmStatic
    fun reportException(throwable: Throwable) = reportThrowable(throwable)

    /** A new event; [action] is the param key that the one-value calls write under. */
    @JvmStatic
    @JvmOverloads
    fun buriedPoint(eventName: String, action: String? = null, label: String? = null): BuriedPoint {
        // With no logger the point is built with a null logger, so its commit clears the params
        // but sends nothing.
        val point = logger?.getPrinter(eventName) ?: BuriedPoint(null, eventName, HashMap(), StringBuilder())
        // The label stands in for a missing action: buriedPoint("x", null, "y") makes one-value
        // calls write under y.
        point.action = action ?: label
        return point
    }

    @JvmStatic
    @JvmOverloads
    fun buriedPointWithKeys(eventName: String, action: String? = null, label: String? = null) =
        buriedPoint(eventName, action, label)

    @JvmStatic
    @JvmOverloads
    fun createBuriedPoint(eventName: String, action: String? = null, label: String? = null) =
        buriedPoint(eventName, action, label)

    @JvmStatic
    fun getEvent(eventName: String) = buriedPoint(eventName)

    @JvmStatic
    fun create(eventName: String) = buriedPoint(eventName)

    @JvmStatic
    fun event(eventName: String) = buriedPoint(eventName)

    @JvmStatic
    fun obtain(eventName: String) = buriedPoint(eventName)

    @JvmStatic
    fun createEvent(eventName: String) = buriedPoint(eventName)

    @JvmStatic
    @JvmOverloads
    fun newEvent(eventName: String, action: String? = null) = buriedPoint(eventName, action)

    /**
     * Lets Kotlin callers write Analytics["id"] to get a new point.
     */
    operator fun get(eventName: String) = buriedPoint(eventName)

    /**
     * Without a logger each call builds a fresh detached event with an empty id, so params put on
     * one event are not seen by the next call.
     */
    @JvmStatic
    fun getPaymentEvent(): PaymentEvent =
        logger?.methodInfo ?: PaymentEvent(null, "", HashMap(), StringBuilder())

    fun paymentEvent(): PaymentEvent = getPaymentEvent()

    val paymentEvent: PaymentEvent
        /**
         * Renamed for Java, where the property getter would clash with getPaymentEvent().
         */
        @JvmName("paymentEventValue") get() = getPaymentEvent()

    @JvmStatic
    fun getPurchaseTracker(): PurchaseTracker =
        logger?.config ?: PurchaseTracker(null, HashMap(), StringBuilder())

    val purchaseTracker: PurchaseTracker
        /**
         * Renamed for the same reason, so the getter does not clash with getPurchaseTracker().
         */
        @JvmName("purchaseTrackerValue") get() = getPurchaseTracker()

    object LogConfig {
        // On by default; every track call and commit read it.
        internal var enabled = true

        fun setLogEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }

    object PageTracker {
        /**
         * The same switch as LogConfig: turning tracking off stops events but not reportError or
         * reportThrowable.
         */
        fun setTracking(tracking: Boolean) = LogConfig.setLogEnabled(tracking)
    }

    /**
     * One event: [defaultKey] is its id, [params] the key/value pairs that [commit] sends. Values
     * are their parts joined with "-".
     */
    open class BuriedPoint(
        val logger: Logger2?,
        val defaultKey: String,
        val params: HashMap<String, Any>?,
        val buffer: StringBuilder?
    ) {
        /**
         * The setter is renamed so that on the JVM it does not clash with the chaining setAction
         * below.
         */
        @set:JvmName("changeAction")
        var action: String? = null

        fun setAction(action: String?): BuriedPoint {
            this.action = action
            return this
        }

        /**
         * One-value calls write under the action when it is set, and under the event id otherwise.
         */
        private val key: String
            get() = action ?: defaultKey

        open fun put(key: String, vararg msg: Any?): BuriedPoint {
            // Null parts are dropped before joining: put("k", "a", null, 3) stores a-3, and
            // all-null parts store empty text. A second put under the same key replaces the first.
            val parts = msg.filterNotNull()
            params?.put(key, parts.joinToString("-"))
            return this
        }

        open fun commit(): BuriedPoint {
            // The point is sent only when logging is on and at least one param was put. Params are
            // cleared either way, so nothing carries over into the next event.
            if (LogConfig.enabled && params != null && params.isNotEmpty()) logger?.addPrinter(this)
            params?.clear()
            return this
        }

        fun setPageName(name: String?) = put(key, name)

        fun report() = commit()
        fun send() = commit()
        fun track() = commit()

        /**
         * Drops the params and the buffer without sending them.
         */
        fun reset(): BuriedPoint {
            params?.clear()
            buffer?.clear()
            return this
        }

        fun withSendAll(vararg msg: Any?) = put(key, *msg)
        fun event(vararg msg: Any?) = put(key, *msg)
        fun withAppend(vararg msg: Any?) = put(key, *msg)
        fun withMessages(vararg msg: Any?) = put(key, *msg)
        fun addLabels(vararg msg: Any?) = put(key, *msg)
        fun addValue(vararg msg: Any?) = put(key, *msg)
        fun putAction(vararg msg: Any?) = put(key, *msg)
        fun setEvent(vararg msg: Any?) = put(key, *msg)
        fun sendEvent(vararg msg: Any?) = put(key, *msg)
        fun withKey(vararg msg: Any?) = put(key, *msg)

        fun withDetails(key: String, vararg msg: Any?) = put(key, *msg)
        fun withAction(key: String, vararg msg: Any?) = put(key, *msg)
        fun track(key: String, vararg msg: Any?) = put(key, *msg)
        fun addParams(key: String, vararg msg: Any?) = put(key, *msg)
        fun addErrorParams(key: String, vararg msg: Any?) = put(key, *msg)
        fun addParam(key: String, vararg msg: Any?) = put(key, *msg)
        fun addLabelParams(key: String, vararg msg: Any?) = put(key, *msg)
        fun addValueParams(key: String, vararg msg: Any?) = put(key, *msg)
        fun putJoined(key: String, vararg msg: Any?) = put(key, *msg)
        fun withTag(key: String, vararg msg: Any?) = put(key, *msg)
        fun withSubKey(key: String, vararg msg: Any?) = put(key, *msg)
        fun withKeys(key: String, vararg msg: Any?) = put(key, *msg)
        fun addKeyValue(key: String, vararg msg: Any?) = put(key, *msg)
        fun putParam(key: String, vararg msg: Any?) = put(key, *msg)
        fun trackSummary(key: String, vararg msg: Any?) = put(key, *msg)
        fun trackEvent(key: String, vararg msg: Any?) = put(key, *msg)
        fun withError(key: String, vararg msg: Any?) = put(key, *msg)
        fun withEvent(key: String, vararg msg: Any?) = put(key, *msg)
        fun withPayStatus(key: String, vararg msg: Any?) = put(key, *msg)
        fun withMemberType(key: String, vararg msg: Any?) = put(key, *msg)

        /**
         * Puts and sends in one step: with no action and the id cut, cutoffSelected(2) sends {cut:
         * 2}.
         */
        fun cutoffSelected(type: Int) = put(key, type).commit()
        fun cutoffPanelOpened() = put(key, "cutoffPanelOpened").commit()
        fun cutoffPanelClosed() = put(key, "cutoffPanelClosed").commit()

        companion object {
            @JvmStatic
            fun trackEvent(point: BuriedPoint, key: String, vararg msg: Any?) =
                point.put(key, *msg).commit()
        }
    }

    /** A member's sign-up, log-in and payment, sent as one event. */
    class PaymentEvent(
        logger: Logger2?,
        defaultKey: String,
        params: HashMap<String, Any>?,
        buffer: StringBuilder?
    ) : BuriedPoint(logger, defaultKey, params, buffer) {

        /**
         * A null memberId is still sent, as empty text under register, because the key alone makes
         * the params non-empty.
         */
        @JvmOverloads
        fun register(memberId: String? = null) = put("register", memberId).commit()

        fun login(memberId: String?) = put("login", memberId).commit()

        /**
         * Only stores the parts, and finishPayment sends them: ("u1", null, "Pro", "9.99") stores
         * u1-Pro-9.99.
         */
        fun recordPayment(userId: String?, orderId: String?, productName: String?, price: String?) =
            put("payment", userId, orderId, productName, price)

        /**
         * Nullability is not part of the JVM signature, so this overload has the same signature as
         * the one above and must be renamed.
         */
        @JvmName("recordPaymentAmount")
        fun recordPayment(userId: String?, orderId: String?, productName: String, amount: String) =
            put("payment", userId, orderId, productName, amount)

        /**
         * Any extra parts follow price in the joined value.
         */
        @JvmName("recordPaymentProduct")
        fun recordPayment(userId: String?, orderId: String?, productId: String, price: String?, vararg more: Any?) =
            put("payment", userId, orderId, productId, price, *more)

        fun finishPayment() = commit()
        /**
         * Both discard the payment without sending it.
         */
        fun abortPayment() = reset()
        fun clearPayment() = reset()
    }

    /** A purchase: its product and source, then the order and payment outcome. */
    class PurchaseTracker(
        logger: Logger2?,
        params: HashMap<String, Any>?,
        buffer: StringBuilder?
    ) : BuriedPoint(logger, "", params, buffer) {

        /**
         * The overrides narrow the return type, so chained calls keep PurchaseTracker's own
         * methods.
         */
        override fun put(key: String, vararg msg: Any?): PurchaseTracker {
            super.put(key, *msg)
            return this
        }

        override fun commit(): PurchaseTracker {
            super.commit()
            return this
        }

        /**
         * recordMessages and withTags share the messages key, so the later call replaces the
         * earlier value.
         */
        fun recordMessages(vararg msg: Any?) = put("messages", *msg)
        fun withTags(vararg msg: Any?) = put("messages", *msg)
        fun recordFrom(from: String?, product: String?) = put("from", from, product)
        fun withProduct(from: String?, product: String?) = put("from", from, product)
        /**
         * The outcome comes first in the value: recordPlaceOrder(false, "timeout") stores
         * false-timeout.
         */
        fun recordPlaceOrder(success: Boolean, vararg msg: Any?) = put("order", success, *msg)
        fun recordPayment(success: Boolean, vararg msg: Any?) = put("payment", success, *msg)
        fun upload() = commit()
        fun sendPayment() = commit()
    }
}
