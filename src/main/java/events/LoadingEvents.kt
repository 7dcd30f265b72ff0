/*
 * Lets Kotlin callers reach the loading channels without the object prefix; each function forwards
 * its arguments unchanged.
 */
package events

import com.ralsato.common_utils.jump.MainEvent

/** Top-level forms of the [LoadingUtils] calls. */
val hideLoadDialog get() = LoadingUtils.hideLoadDialog

fun showLoadNoMask() = LoadingUtils.showLoadNoMask()

/**
 * The default 500 repeats LoadingUtils' own default.
 */
fun delayShowLoad(delay: Long = 500L) = LoadingUtils.delayShowLoad(delay)

fun hideLoad() = LoadingUtils.hideLoad()

fun postMainEvent(event: MainEvent) = LoadingUtils.postMainEvent(event)
