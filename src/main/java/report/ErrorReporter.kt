package report

import analytics.Analytics

/** Hands caught failures to the app's event log. */
object ErrorReporter {
    @JvmStatic
    fun reportThrowable(throwable: Throwable) = Analytics.reportThrowable(throwable)
}
