package analytics

/** Logs one event made of its message parts; see [Analytics.trackMessages]. */
fun logMessages(eventName: String, vararg msg: String?) = Analytics.trackMessages(eventName, *msg)
